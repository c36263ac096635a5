/*
 * Light toast style that keeps the parent's settings but uses a pale gray background and
 * translucent black text.
 */
package cn.com.norronix.library.tools.toast.style;

public class ToastWhiteStyle extends ToastBlackStyle {

    @Override
    public int getBackgroundColor() {
        return 0xFFEAEAEA;
    }

    @Override
    public int getTextColor() {
        return 0xBB000000;
    }
}
