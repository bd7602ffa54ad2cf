package cn.drarimex.app.widget.treeview.adapter;

import android.view.ViewGroup;

import cn.drarimex.app.widget.treeview.line.BaseLine;
import cn.drarimex.app.widget.treeview.model.NodeModel;
import cn.drarimex.app.widget.treeview.model.TreeModel;

/**
 * Makes one view per node of the tree model and tells the tree view when the model or a node's
 * view changes.
 */
public abstract class TreeViewAdapter<T> {

    private TreeModel<T> treeModel;

    private OnTreeChangedListener onTreeChangedListener;

    /**
     * Set by the tree view that shows this adapter.
     */
    public interface OnTreeChangedListener {

        void onTreeModelChanged();

        void onItemViewChanged(NodeModel<?> node);
    }

    public abstract TreeViewHolder<T> onCreateViewHolder(ViewGroup viewGroup, NodeModel<T> node);

    public abstract void onBindViewHolder(TreeViewHolder<T> holder);

    /**
     * Called for a node whose value changed; binds the holder again unless overridden.
     */
    public void onBindViewChange(TreeViewHolder<T> holder) {

        onBindViewHolder(holder);
    }

    /**
     * The line from info's parent to its child; null draws the layout manager's line.
     */
    public BaseLine onDrawLine(DrawInfo info) {

        return null;
    }

    /**
     * Shows a new model: the tree view drops every node view and makes them again.
     */
    public void setTreeModel(TreeModel<T> treeModel) {

        this.treeModel = treeModel;

        if (onTreeChangedListener != null) {

            onTreeChangedListener.onTreeModelChanged();
        }
    }

    public TreeModel<T> getTreeModel() {

        return treeModel;
    }

    /**
     * Rebinds the node's view through onBindViewChange and lays the tree out again.
     */
    public void notifyItemViewChange(NodeModel<T> node) {

        if (onTreeChangedListener != null) {

            onTreeChangedListener.onItemViewChanged(node);
        }
    }

    public void setOnTreeChangedListener(OnTreeChangedListener listener) {

        this.onTreeChangedListener = listener;
    }
}
