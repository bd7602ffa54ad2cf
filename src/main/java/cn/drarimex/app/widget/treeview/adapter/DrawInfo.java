package cn.drarimex.app.widget.treeview.adapter;

import android.graphics.Canvas;
import android.view.View;

import cn.drarimex.app.widget.treeview.model.NodeModel;

/**
 * What a line between a parent and one of its children is drawn from. The views' positions are in
 * the coordinates of the canvas.
 */
public class DrawInfo {

    private final Canvas canvas;

    private final NodeModel<?> fromNode;

    private final NodeModel<?> toNode;

    private final View fromView;

    private final View toView;

    public DrawInfo(Canvas canvas, NodeModel<?> fromNode, NodeModel<?> toNode, View fromView, View toView) {

        this.canvas = canvas;

        this.fromNode = fromNode;

        this.toNode = toNode;

        this.fromView = fromView;

        this.toView = toView;
    }

    public Canvas getCanvas() {

        return canvas;
    }

    public NodeModel<?> getFromNode() {

        return fromNode;
    }

    public NodeModel<?> getToNode() {

        return toNode;
    }

    public View getFromView() {

        return fromView;
    }

    public View getToView() {

        return toView;
    }
}
