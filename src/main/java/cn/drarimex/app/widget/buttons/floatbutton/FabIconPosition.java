/*
 * Each constant carries the compound-drawable slot index FloatingActionButton uses; top is slot 1.
 */
package cn.drarimex.app.widget.buttons.floatbutton;

/**
 * 图标相对文字的位置，对应 compound drawable 的下标（左、上、右、下）
 */
public enum FabIconPosition {
    FAB_ICON_TOP(1);

    private final int index;

    FabIconPosition(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
