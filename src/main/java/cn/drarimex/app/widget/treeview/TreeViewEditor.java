package cn.drarimex.app.widget.treeview;

import android.view.View;

import cn.drarimex.app.widget.treeview.model.NodeModel;
import cn.drarimex.app.widget.treeview.model.TreeModel;

import java.util.Collections;
import java.util.List;

/**
 * Changes the shown tree: the model and the node views together. Got from GysoTreeView.getEditor().
 */
public class TreeViewEditor {

    private final GysoTreeView treeView;

    TreeViewEditor(GysoTreeView treeView) {

        this.treeView = treeView;
    }

    /**
     * While on, a drag that starts on a node view moves that view, and its release is reported
     * through onDragMoveNodesEnd.
     */
    public void requestMoveNodeByDragging(boolean enable) {

        treeView.moveByDragging = enable;
    }

    /**
     * Puts a dragged node view back at its place.
     */
    public void onDragMoveCanceled(View view) {

        if (view != null) {

            view.setTranslationX(0);

            view.setTranslationY(0);

            treeView.relayout();
        }
    }

    /**
     * Swaps two children of the same parent, then reports onSwitch. Does nothing when either is
     * null or they are not siblings.
     */
    public void switchNodes(NodeModel<?> node, NodeModel<?> other) {

        if (node == null || other == null || node == other || node.getParentNode() == null
                || node.getParentNode() != other.getParentNode()) {

            return;
        }
        List<?> siblings = node.getParentNode().getChildNodes();

        Collections.swap(siblings, siblings.indexOf(node), siblings.indexOf(other));

        treeView.relayout();

        if (treeView.listener != null) {

            treeView.listener.onSwitch();
        }
    }

    /**
     * Removes the node with its descendants from its parent and their views. The root stays.
     */
    public void removeNode(NodeModel<?> node) {

        if (node == null || node.getParentNode() == null) {

            return;
        }
        node.getParentNode().getChildNodes().remove(node);

        treeView.removeNodeViews(node);

        treeView.relayout();
    }

    /**
     * Appends the children to the parent in the shown model and makes their views when the parent
     * is shown.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void addChildNodes(NodeModel<?> parent, NodeModel<?>... childNodes) {

        TreeModel model = treeView.getTreeModel();

        if (parent == null || model == null) {

            return;
        }
        for (NodeModel<?> child : childNodes) {

            model.addNode(parent, child);

            if (treeView.holders.containsKey(parent)) {

                treeView.addNodeViews(child);
            }
        }
        treeView.relayout();
    }
}
