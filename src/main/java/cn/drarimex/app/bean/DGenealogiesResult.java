/*
 * Holds two lists of DMember, children and couples, with plain accessors; the setters store the
 * caller's list reference as given, and both fields start null.
 */
package cn.drarimex.app.bean;

import java.util.List;

public class DGenealogiesResult {

    private List<DMember> children;
    private List<DMember> couples;

    public List<DMember> getChildren() {
        return children;
    }

    public void setChildren(List<DMember> children) {
        this.children = children;
    }

    public List<DMember> getCouples() {
        return couples;
    }

    public void setCouples(List<DMember> couples) {
        this.couples = couples;
    }
}
