/*
 * Bean pairing an action string with a list of DGenealogies, and the getter returns the stored
 * list itself, not a copy.
 */
package cn.drarimex.app.response;

import cn.drarimex.app.bean.DGenealogies;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FragmentMainFamilyGenealogiesResult {

    private String action;

    /**
     * Filled by Gson from the JSON key data, and null when that key is missing.
     */
    @SerializedName("data")
    private ArrayList<DGenealogies> genealogies;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public ArrayList<DGenealogies> getGenealogies() {
        return genealogies;
    }

    public void setGenealogies(ArrayList<DGenealogies> genealogies) {
        this.genealogies = genealogies;
    }
}
