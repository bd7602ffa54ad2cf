/*
 * Describes a stored file by id and URL. The no-arg constructor leaves id 0 and an empty URL, and
 * the class is Serializable.
 */
package cn.drarimex.app.bean;

import java.io.Serializable;

public class DFile implements Serializable {

    private int id;
    private String url;

    public DFile() {
        url = "";
    }

    public DFile(int id, String url) {
        this.id = id;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
