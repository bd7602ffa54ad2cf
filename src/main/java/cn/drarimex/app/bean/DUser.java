/*
 * Holds a signed-in user's hash, session, name and avatar. The constructor fills every field with
 * an empty string or an empty DFile, so a fresh instance returns no nulls.
 */
package cn.drarimex.app.bean;

public class DUser {

    private String hash;
    private String session;
    private String name;
    private DFile avatar;

    public DUser() {
        hash = "";
        session = "";
        name = "";
        avatar = new DFile();
    }

    public String getHash() {
        return hash;
    }

    public String getSession() {
        return session;
    }

    public String getName() {
        return name;
    }

    public DFile getAvatar() {
        return avatar;
    }
}
