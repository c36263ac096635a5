/*
 * Holds the title and subtitle text of one plain row.
 */
package cn.com.norronix.dfjy.model;

public class PureRowText {
    public String title;
    public String subTitle;

    public PureRowText(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }
}
