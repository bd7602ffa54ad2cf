/*
 * Holds a share reply's hash, code and title; GenealogiesShareActivity shows the hash and code.
 */
package cn.drarimex.app.bean;

public class DShare {

    private String hash;
    private String code;
    private String title;

    public String getHash() {
        return hash;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }
}
