/*
 * Bean holding an action string and a DUser, read and written through plain getters and setters.
 */
package cn.drarimex.app.response;

import cn.drarimex.app.bean.DUser;

import com.google.gson.annotations.SerializedName;

public class CommonCheckResult {
    private String action;

    /**
     * Gson reads this from the JSON key data, not from user.
     */
    @SerializedName("data")
    private DUser user;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public DUser getUser() {
        return user;
    }

    public void setUser(DUser user) {
        this.user = user;
    }
}
