/*
 * Holds only a title, readable through its getter.
 */
package cn.drarimex.app.bean;

public class DGenealogiesCheck {

    private String title;

    public String getTitle() {
        return title;
    }
}
