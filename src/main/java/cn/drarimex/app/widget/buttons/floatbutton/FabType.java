/*
 * Each constant carries a GradientDrawable shape that FloatingActionButton applies to its
 * background; the single constant uses OVAL.
 */
package cn.drarimex.app.widget.buttons.floatbutton;

import android.graphics.drawable.GradientDrawable;

/**
 * 按钮外形，对应 GradientDrawable 的形状
 */
public enum FabType {
    FAB_TYPE_CIRCLE(GradientDrawable.OVAL);

    private final int shape;

    FabType(int shape) {
        this.shape = shape;
    }

    public int getShape() {
        return shape;
    }
}
