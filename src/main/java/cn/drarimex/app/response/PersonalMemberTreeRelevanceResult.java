/*
 * Bean pairing an action string with a List of DGenealogiesRelevance, and its accessors pass that
 * list by reference, so changes made through either side are shared.
 */
package cn.drarimex.app.response;

import cn.drarimex.app.bean.DGenealogiesRelevance;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PersonalMemberTreeRelevanceResult {
    private String action;

    /**
     * Gson reads this from the JSON key data, and it stays null if that key is absent.
     */
    @SerializedName("data")
    private List<DGenealogiesRelevance> relevances;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public List<DGenealogiesRelevance> getRelevances() {
        return relevances;
    }

    public void setRelevances(List<DGenealogiesRelevance> relevances) {
        this.relevances = relevances;
    }
}
