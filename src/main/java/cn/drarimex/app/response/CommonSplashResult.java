/*
 * Bean pairing an action string with a list of DSplash items, returned and stored by reference.
 */
package cn.drarimex.app.response;

import cn.drarimex.app.bean.DSplash;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommonSplashResult {
    private String action;

    /**
     * Filled from the JSON key data, and stays null if that key is absent.
     */
    @SerializedName("data")
    private ArrayList<DSplash> splashes;

    public ArrayList<DSplash> getSplashes() {
        return splashes;
    }

    public void setSplashes(ArrayList<DSplash> splashes) {
        this.splashes = splashes;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
