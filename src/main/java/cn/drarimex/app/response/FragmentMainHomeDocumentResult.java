/*
 * Bean pairing an action string with a list of DDocument entries, handed out and replaced by
 * reference through its accessors.
 */
package cn.drarimex.app.response;

import cn.drarimex.app.bean.DDocument;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FragmentMainHomeDocumentResult {

    private String action;

    /**
     * Gson fills this from the JSON key data, leaving it null if absent.
     */
    @SerializedName("data")
    private ArrayList<DDocument> documents;

    public ArrayList<DDocument> getDocuments() {
        return documents;
    }

    public void setDocuments(ArrayList<DDocument> documents) {
        this.documents = documents;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
