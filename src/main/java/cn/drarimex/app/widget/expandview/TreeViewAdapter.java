/*
 * Flattens a forest of TreeNode objects into RecyclerView rows. refresh stores the roots and
 * rebuilds displayNodes, a depth-first list that enters a node's children only when that node is
 * expanded; positions, view types and bindings all index into this list. Each content's layout id
 * serves both as the view type and as the resource to inflate, and findBinder picks the binder
 * that reports the same id. A row click may toggle its node, rebuild the list and notify the whole
 * data set.
 */
package cn.drarimex.app.widget.expandview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a tree as a list: the roots and, depth first, the children of every expanded node. A row
 * is made by the binder whose layout is the one its node's content names.
 */
public class TreeViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<? extends TreeViewBinder> viewBinders;
    private final List<TreeNode> displayNodes = new ArrayList<>();
    private List<TreeNode> roots = new ArrayList<>();
    private int[] childClickIds = new int[0];
    private OnTreeNodeListener onTreeNodeListener;

    public TreeViewAdapter(List<? extends TreeViewBinder> viewBinders) {
        this.viewBinders = viewBinders;
    }

    /**
     * Clicks on these views inside a row go to the listener's onClick with that view.
     */
    public void addChildClickIds(int... ids) {
        // The new ids replace the old ones rather than adding to them, and they reach only holders
        // created after this call, because the listeners are attached in onCreateViewHolder.
        childClickIds = ids;
    }

    public void setOnTreeNodeListener(OnTreeNodeListener onTreeNodeListener) {
        this.onTreeNodeListener = onTreeNodeListener;
    }

    public void refresh(List<TreeNode> roots) {
        this.roots = roots;
        buildDisplayNodes();
        notifyDataSetChanged();
    }

    public List<TreeNode> getDisplayNodes() {
        return displayNodes;
    }

    @Override
    public int getItemViewType(int position) {
        // Because the layout id is also the view type, onCreateViewHolder receives the resource id
        // it must inflate, and contents with the same id share one binder.
        return displayNodes.get(position).getContent().getLayoutId();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // A layout id that no binder claims throws IllegalStateException here, and again in
        // onBindViewHolder.
        RecyclerView.ViewHolder holder = findBinder(viewType).provideViewHolder(itemView);
        // The holder is captured instead of a position, because positions shift as nodes expand;
        // the current position is looked up when the click happens.
        itemView.setOnClickListener(v -> onRowClick(holder, v));
        for (int id : childClickIds) {
            View child = itemView.findViewById(id);
            if (child != null) {
                child.setOnClickListener(v -> onChildClick(holder, v));
            }
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TreeNode node = displayNodes.get(position);
        // The position given to bindView is the index in displayNodes, so it changes whenever a
        // node above it is toggled.
        findBinder(node.getContent().getLayoutId()).bindView(holder, position, node);
    }

    @Override
    public int getItemCount() {
        return displayNodes.size();
    }

    private TreeViewBinder findBinder(int layoutId) {
        for (TreeViewBinder binder : viewBinders) {
            if (binder.getLayoutId() == layoutId) {
                return binder;
            }
        }
        throw new IllegalStateException("No binder for layout " + layoutId);
    }

    private void onChildClick(RecyclerView.ViewHolder holder, View view) {
        // NO_POSITION shows up while the adapter is changing, and clicks during that time are
        // ignored.
        int position = holder.getBindingAdapterPosition();
        if (position != RecyclerView.NO_POSITION && onTreeNodeListener != null) {
            onTreeNodeListener.onClick(displayNodes.get(position), holder, view);
        }
    }

    /**
     * The listener sees the click first; unless it returns true, a node with children is
     * expanded or collapsed.
     */
    private void onRowClick(RecyclerView.ViewHolder holder, View view) {
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        TreeNode node = displayNodes.get(position);
        if (onTreeNodeListener != null && onTreeNodeListener.onClick(node, holder, view)) {
            return;
        }
        if (node.isLeaf()) {
            return;
        }
        if (node.isExpand()) {
            node.collapse();
        } else {
            node.expand();
        }
        // The whole list is rebuilt and every row is rebound; e.g. roots A (expanded, children a1
        // and a2) and B give [A, a1, a2, B], and collapsing A gives [A, B].
        buildDisplayNodes();
        notifyDataSetChanged();
        if (onTreeNodeListener != null) {
            onTreeNodeListener.onToggle(node.isExpand(), holder);
        }
    }

    private void buildDisplayNodes() {
        displayNodes.clear();
        addDisplayNodes(roots);
    }

    private void addDisplayNodes(List<TreeNode> nodes) {
        for (TreeNode node : nodes) {
            displayNodes.add(node);
            if (node.isExpand()) {
                addDisplayNodes(node.getChildList());
            }
        }
    }

    public interface OnTreeNodeListener {

        boolean onClick(TreeNode node, RecyclerView.ViewHolder holder, View view);

        void onToggle(boolean isExpand, RecyclerView.ViewHolder holder);
    }
}
