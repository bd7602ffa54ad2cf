/*
 * Bean pairing an action string with a List of DMemberCheckable, exchanged by reference through
 * its getter and setter.
 */
package cn.drarimex.app.response;

import cn.drarimex.app.bean.DMemberCheckable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeamworkGenealogiesCreateIndexResult {
    private String action;

    /**
     * Gson fills this members list from the JSON key data, and leaves it null if absent.
     */
    @SerializedName("data")
    private List<DMemberCheckable> members;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public List<DMemberCheckable> getMembers() {
        return members;
    }

    public void setMembers(List<DMemberCheckable> members) {
        this.members = members;
    }
}
