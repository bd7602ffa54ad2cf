/*
 * Bean pairing an action string with one DUpload, read and written through plain getters and
 * setters.
 */
package cn.drarimex.app.response;

import cn.drarimex.app.bean.DUpload;

import com.google.gson.annotations.SerializedName;

public class UploadResult {
    private String action;

    /**
     * Gson maps the JSON key data onto this upload field.
     */
    @SerializedName("data")
    private DUpload upload;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public DUpload getUpload() {
        return upload;
    }

    public void setUpload(DUpload upload) {
        this.upload = upload;
    }
}
