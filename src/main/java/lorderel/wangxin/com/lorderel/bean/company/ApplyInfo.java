/*
 * Abstract base for one entry of a submission form, holding submitId, key, value and an optional
 * hint. Subclasses supply getSubmitValue and may override getSubmitMap, whose base version returns
 * a new empty HashMap on every call.
 */
package lorderel.wangxin.com.lorderel.bean.company;

import java.util.HashMap;
import java.util.Map;

public abstract class ApplyInfo {
    public String submitId;
    public String key;
    public String value;
    public String hint;


    public ApplyInfo(String submitId, String key, String value) {
        this.submitId = submitId;
        this.key = key;
        this.value = value;
    }

    /**
     * hint stays null when the three-argument constructor is used.
     */
    public ApplyInfo(String submitId, String key, String value, String hint) {
        this.submitId = submitId;
        this.key = key;
        this.value = value;
        this.hint = hint;
    }

    public String getSubmitId() {
        return submitId;
    }

    abstract public String getSubmitValue();

    public Map<String, String> getSubmitMap() {
        Map<String, String> params = new HashMap<>();
        return params;
    }
}
