/*
 * Serializable tree node for a family member: each DMember keeps its own children and couples
 * lists of DMember, so a whole family tree nests under one root node. The constructor fills in
 * defaults, so a new node has an avatar object, a gender of "male", an empty name and a false
 * couple flag, while id stays 0 and isTop stays false.
 */
package cn.drarimex.app.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DMember implements Serializable {

    private DFile avatar;
    private String gender;
    private int id;
    private boolean isTop;
    private boolean isCouple;//表示是否是配偶
    private String name;
    /**
     * Both lists start empty rather than null, so callers can add to them at once; setChildren and
     * setCouples replace the list reference itself.
     */
    private List<DMember> children = new ArrayList<>();
    private List<DMember> couples = new ArrayList<>();

    public DMember() {
        avatar = new DFile();
        gender = "male";
        name = "";
        isCouple = false;
    }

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

    public DFile getAvatar() {
        return avatar;
    }

    public void setAvatar(DFile avatar) {
        this.avatar = avatar;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCouple() {
        return isCouple;
    }

    public void setCouple(boolean couple) {
        isCouple = couple;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    /**
     * Sets the fixed default name only when the name is still empty, so a name that is already set
     * is kept.
     */
    public void setDefault(int birthOrder) {
        if (name.isEmpty()) name = "长子";
    }

}
