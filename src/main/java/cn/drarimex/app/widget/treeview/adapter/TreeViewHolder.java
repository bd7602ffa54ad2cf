/*
 * Pairs one node with the view made for it; the layout manager finds each node's view and its
 * measured size through the holder kept for that node.
 */
package cn.drarimex.app.widget.treeview.adapter;

import android.view.View;

import cn.drarimex.app.widget.treeview.model.NodeModel;

/**
 * The view shown for one node.
 */
public class TreeViewHolder<T> {

    private final View view;

    private final NodeModel<T> node;

    public TreeViewHolder(View view, NodeModel<T> node) {

        this.view = view;

        this.node = node;
    }

    public View getView() {

        return view;
    }

    public NodeModel<T> getNode() {

        return node;
    }
}
