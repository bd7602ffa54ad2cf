/*
 * Each constant carries an icon edge in dp, which FloatingActionButton multiplies by the screen
 * density.
 */
package cn.drarimex.app.widget.buttons.floatbutton;

/**
 * 按钮尺寸，决定图标边长（dp）
 */
public enum FabSize {
    FAB_SIZE_MINI(20);

    private final int iconSize;

    FabSize(int iconSize) {
        this.iconSize = iconSize;
    }

    public int getIconSize() {
        return iconSize;
    }
}
