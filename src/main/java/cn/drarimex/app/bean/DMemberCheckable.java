/*
 * Checkable copy of the DMember shape for an expandable list: the same member fields plus an
 * isChecked flag, with children and couples holding DMemberCheckable so the tree can nest. It
 * implements LayoutItemType, and getLayoutId ties each node to the recyclerview_member layout. The
 * constructor sets the same defaults as DMember and starts the node unchecked.
 */
package cn.drarimex.app.bean;

import cn.drarimex.app.R;
import cn.drarimex.app.widget.expandview.LayoutItemType;

import java.util.ArrayList;
import java.util.List;

public class DMemberCheckable implements LayoutItemType {

    private DFile avatar;
    private String gender;
    private int id;
    private boolean isTop;
    private boolean isCouple;//表示是否是配偶
    private String name;
    /**
     * Empty lists from the start, so a node with no relatives has no null lists to guard against.
     */
    private List<DMemberCheckable> children = new ArrayList<>();
    private List<DMemberCheckable> couples = new ArrayList<>();
    /**
     * Selection state for the row; it changes only through setChecked and is false after
     * construction.
     */
    private boolean isChecked;

    public DMemberCheckable() {
        avatar = new DFile();
        gender = "male";
        name = "";
        isCouple = false;
        isChecked = false;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public List<DMemberCheckable> getChildren() {
        return children;
    }

    public void setChildren(List<DMemberCheckable> children) {
        this.children = children;
    }

    public List<DMemberCheckable> getCouples() {
        return couples;
    }

    public void setCouples(List<DMemberCheckable> couples) {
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
     * Leaves a non-empty name untouched and otherwise sets the fixed default name.
     */
    public void setDefault(int birthOrder) {
        if (name.isEmpty()) name = "长子";
    }

    /**
     * Every node returns the same layout, whether it is a child, a couple or a top member.
     */
    @Override
    public int getLayoutId() {
        return R.layout.recyclerview_member;
    }
}
