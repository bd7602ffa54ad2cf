package cn.drarimex.app.widget.treeview.line;

import cn.drarimex.app.widget.treeview.adapter.DrawInfo;

/**
 * Draws the connector from a parent's view to one child's view.
 */
public abstract class BaseLine {

    public abstract void draw(DrawInfo info);
}
