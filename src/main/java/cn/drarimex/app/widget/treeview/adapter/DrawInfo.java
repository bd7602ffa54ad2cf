package cn.drarimex.app.widget.treeview.adapter;

import android.graphics.Canvas;
import android.view.View;

/**
 * What a line between a parent and one of its children is drawn from. The views' positions are in
 * the coordinates of the canvas.
 */
public class DrawInfo {

    private final Canvas canvas;

    private final View fromView;

    private final View toView;

    public DrawInfo(Canvas canvas, View fromView, View toView) {

        this.canvas = canvas;

        this.fromView = fromView;

        this.toView = toView;
    }

    public Canvas getCanvas() {

        return canvas;
    }

    public View getFromView() {

        return fromView;
    }

    public View getToView() {

        return toView;
    }
}
