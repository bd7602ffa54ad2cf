package cn.drarimex.app.widget;

/**
 * A menu row: a title and an icon glyph shown by an IconTextView.
 */
public class IconMenuItem {

    private final String title;
    private final String icon;

    public IconMenuItem(String title, String icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }
}
