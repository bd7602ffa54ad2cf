/*
 * Holds a tab's title, its selected and unselected icon ids and its layout weight in final fields,
 * and hands them to the tab layout through the CustomTabEntity getters.
 */
package cn.drarimex.app.widget;

import cn.drarimex.app.widget.tablayout.listener.CustomTabEntity;

/**
 * One tab of a CommonTabLayout. An icon of 0 means no icon.
 */
public class TabView implements CustomTabEntity {

    private final String title;
    private final int selectedIcon;
    private final int unselectedIcon;
    private final float weight;

    public TabView(String title, int selectedIcon, int unselectedIcon) {
        // Tabs built without an explicit weight get a weight of 1.0.
        this(title, selectedIcon, unselectedIcon, 1.0f);
    }

    public TabView(String title, int selectedIcon, int unselectedIcon, float weight) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
        this.weight = weight;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }

    @Override
    public float getTabWeight() {
        return weight;
    }
}
