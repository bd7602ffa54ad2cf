/*
 * Bean pairing an action string with one DDocumentIndex, read and written through plain getters
 * and setters.
 */
package cn.drarimex.app.response;

import cn.drarimex.app.bean.DDocumentIndex;

import com.google.gson.annotations.SerializedName;

public class CreativeDocumentResult {
    private String action;

    /**
     * Gson maps the JSON key data onto this document field.
     */
    @SerializedName("data")
    private DDocumentIndex document;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public DDocumentIndex getDocument() {
        return document;
    }

    public void setDocument(DDocumentIndex document) {
        this.document = document;
    }
}
