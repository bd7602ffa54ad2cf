/*
 * Holds a genealogy's hash, title, total count and file list. Only the title has a setter, and
 * files stays null until something fills it.
 */
package cn.drarimex.app.bean;

import java.util.List;

public class DGenealogies {

    private String hash;
    private String title;
    private int total;
    private List<DFile> files;

    public String getHash() {
        return hash;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotal() {
        return total;
    }

    public List<DFile> getFiles() {
        return files;
    }
}
