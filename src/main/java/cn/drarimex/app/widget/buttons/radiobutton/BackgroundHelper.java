package cn.drarimex.app.widget.buttons.radiobutton;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Thin wrapper over View.setBackground; passing null removes the current background.
 */
class BackgroundHelper {

    /**
     * 设置控件的 背景
     * 设置一个背景图片
     *
     * @param view       传入当 控件
     * @param background 背景图片
     */
    static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

}
