/*
 * Bean pairing an action string with one DShare, read and written through plain getters and
 * setters.
 */
package cn.drarimex.app.response;

import cn.drarimex.app.bean.DShare;

import com.google.gson.annotations.SerializedName;

public class TeamworkGenealogiesJoinCheckResult {
    private String action;

    /**
     * Gson maps the JSON key data onto this share field.
     */
    @SerializedName("data")
    private DShare share;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public DShare getShare() {
        return share;
    }

    public void setShare(DShare share) {
        this.share = share;
    }
}
