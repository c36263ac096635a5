/*
 * A code/name entry for picker views and selection lists. getPickerViewText returns code_name as
 * the label, children can nest further entries, and selected, code_count and isChecked carry
 * selection state alongside the code.
 */
package lorderel.wangxin.com.lorderel.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class CodeNameAndCodeValueBean implements IPickerViewData {

    public String code_name;
    public String code_value;

    public  String selected = "0";
    public  int code_count = 0;

    public List<CodeNameAndCodeValueBean> children;

    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public String getPickerViewText() {
        return code_name;
    }
}
