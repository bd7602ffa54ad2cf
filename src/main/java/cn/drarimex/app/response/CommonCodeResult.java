/*
 * Bean holding an action string and a DCode, read and written through plain getters and setters.
 */
package cn.drarimex.app.response;

import cn.drarimex.app.bean.DCode;

import com.google.gson.annotations.SerializedName;

public class CommonCodeResult {
    private String action;

    /**
     * Gson maps the JSON key data onto this field named code.
     */
    @SerializedName("data")
    private DCode code;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public DCode getCode() {
        return code;
    }

    public void setCode(DCode code) {
        this.code = code;
    }
}
