/*
 * Holds an upload result's id and file string, readable only through getters.
 */
package cn.drarimex.app.bean;

public class DUpload {

    private int id;
    private String file;

    public int getId() {
        return id;
    }

    public String getFile() {
        return file;
    }
}
