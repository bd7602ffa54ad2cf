package cn.drarimex.app.widget.expandview;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of an expandable tree. Its height is its depth: 0 for a root, parent's height + 1 for a
 * child.
 */
public class TreeNode<T extends LayoutItemType> {

    private final T content;
    private TreeNode parent;
    private final List<TreeNode> childList = new ArrayList<>();
    private boolean isExpand = false;

    public TreeNode(T content) {
        this.content = content;
    }

    public T getContent() {
        return content;
    }

    public TreeNode getParent() {
        return parent;
    }

    public List<TreeNode> getChildList() {
        return childList;
    }

    public TreeNode addChild(TreeNode child) {
        childList.add(child);
        child.parent = this;
        return this;
    }

    /**
     * Counted up the parents, so a subtree built before it is added gets its heights right.
     */
    public int getHeight() {
        return parent == null ? 0 : parent.getHeight() + 1;
    }

    public boolean isLeaf() {
        return childList.isEmpty();
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void expand() {
        isExpand = true;
    }

    public void collapse() {
        isExpand = false;
    }
}
