package lorderel.wangxin.com.lorderel.utils.entity;

/**
 * One label of a LabelListView. Colours are hex without '#', such as "9dc9f8"; select is "1" for a
 * selected label.
 */
public class GameLabel {

    public String name;
    public String select;
    public String textColor;
    public String backgroudColor;
    public String strokeColor;
}
