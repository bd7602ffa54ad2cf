/*
 * Bean pairing an action string with a List of DMember, typed by the interface so the setter
 * accepts any List implementation.
 */
package cn.drarimex.app.response;

import cn.drarimex.app.bean.DMember;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PersonalMemberTreeIndexResult {
    private String action;

    /**
     * Gson fills this from the JSON key data.
     */
    @SerializedName("data")
    private List<DMember> members;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public List<DMember> getMembers() {
        return members;
    }

    public void setMembers(List<DMember> members) {
        this.members = members;
    }
}
