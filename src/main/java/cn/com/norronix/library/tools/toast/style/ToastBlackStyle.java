package cn.com.norronix.library.tools.toast.style;

/**
 * Toast colours: white text on translucent black.
 */
public class ToastBlackStyle {

    public int getBackgroundColor() {
        return 0x88000000;
    }

    public int getTextColor() {
        return 0xEEFFFFFF;
    }
}
