package cn.drarimex.app.widget.treeview.listener;

import android.view.View;

import cn.drarimex.app.widget.treeview.model.NodeModel;

/**
 * What the tree view reports while it is moved, scaled or edited.
 */
public interface TreeViewControlListener {

    /**
     * Two siblings were swapped by the editor's switchNodes.
     */
    void onSwitch();

    /**
     * The canvas started to move.
     */
    void onMove();

    /**
     * A dragged node's view came over another node's view.
     */
    void onDragMoveNodesHit(NodeModel<?> draggingNode, NodeModel<?> hittingNode, View draggingView, View hittingView);

    /**
     * A dragged node's view was released: over another node's view (hit, with that node) or not.
     */
    void onDragMoveNodesEnd(boolean hit, NodeModel<?> draggingNode, NodeModel<?> targetNode, View draggingView);

    /**
     * The canvas was scaled; the size the tree has now.
     */
    void onScaling(int width, int height);
}
