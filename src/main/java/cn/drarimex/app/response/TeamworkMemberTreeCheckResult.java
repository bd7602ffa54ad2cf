/*
 * Bean pairing an action string with one DGenealogiesCheck, read and written through plain getters
 * and setters.
 */
package cn.drarimex.app.response;

import cn.drarimex.app.bean.DGenealogiesCheck;

import com.google.gson.annotations.SerializedName;

public class TeamworkMemberTreeCheckResult {
    private String action;

    /**
     * Gson fills this result field from the JSON key data.
     */
    @SerializedName("data")
    private DGenealogiesCheck result;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public DGenealogiesCheck getResult() {
        return result;
    }

    public void setResult(DGenealogiesCheck result) {
        this.result = result;
    }
}
