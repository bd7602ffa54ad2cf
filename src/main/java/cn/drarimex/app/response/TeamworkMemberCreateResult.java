/*
 * Bean pairing an action string with one DMember, read and written through plain getters and
 * setters.
 */
package cn.drarimex.app.response;

import cn.drarimex.app.bean.DMember;

import com.google.gson.annotations.SerializedName;

public class TeamworkMemberCreateResult {
    private String action;

    /**
     * Gson maps the JSON key data onto this member field.
     */
    @SerializedName("data")
    private DMember member;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public DMember getMember() {
        return member;
    }

    public void setMember(DMember member) {
        this.member = member;
    }
}
