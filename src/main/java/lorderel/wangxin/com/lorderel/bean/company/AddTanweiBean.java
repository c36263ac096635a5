/*
 * Carries a path and a list of Cd36Bean entries whose selected flag drives their on-screen text,
 * colour and selection state.
 */
package lorderel.wangxin.com.lorderel.bean.company;

import java.io.Serializable;
import java.util.List;

public class AddTanweiBean implements Serializable{


    public String path;
    public List<Cd36Bean> cd36;

    public static class Cd36Bean {

        /**
         * Local check state, separate from the server's selected flag; toggling it does not change
         * what isSelected reports.
         */
        public boolean isChecked;

        public String ecd030;
        public String aae100;
        public String acb320;
        public String acb403;
        public String eec358;
        public String acb403_name;
        public String selected;
        public String path;
        /**
         * Only the exact string "0" means unselected. Any other value, null included, makes
         * isSelected, isColor and isChiose return "已选择", "#197FEE" and true.
         */
        public String isSelected() {
            return "0".equals(selected) ? "未选择" : "已选择";
        }

        public String isColor() {
            return "0".equals(selected) ? "#757575" : "#197FEE";
        }

        public boolean isChiose() {
            return !"0".equals(selected);
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }
}
