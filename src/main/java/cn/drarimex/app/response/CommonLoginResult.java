/*
 * Bean pairing an action string with a DUser, accessed through plain getters and setters.
 */
package cn.drarimex.app.response;

import cn.drarimex.app.bean.DUser;

import com.google.gson.annotations.SerializedName;

public class CommonLoginResult {
    private String action;

    /**
     * Gson fills this from the JSON key data, and the Java name user is not used as a key.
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
