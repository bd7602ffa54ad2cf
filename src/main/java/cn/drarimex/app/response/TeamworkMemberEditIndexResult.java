/*
 * Bean pairing an action string with one DMemberEdit, read and written through plain getters and
 * setters.
 */
package cn.drarimex.app.response;

import cn.drarimex.app.bean.DMemberEdit;

import com.google.gson.annotations.SerializedName;

public class TeamworkMemberEditIndexResult {

    private String action;

    /**
     * Taken from the JSON key data when Gson deserializes the object.
     */
    @SerializedName("data")
    private DMemberEdit member;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public DMemberEdit getMember() {
        return member;
    }

    public void setMember(DMemberEdit member) {
        this.member = member;
    }
}
