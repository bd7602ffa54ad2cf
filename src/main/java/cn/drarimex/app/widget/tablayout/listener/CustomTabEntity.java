/*
 * Describes one tab: its title, its selected and unselected icons, and its weight.
 */
package cn.drarimex.app.widget.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();

    float getTabWeight();
}
