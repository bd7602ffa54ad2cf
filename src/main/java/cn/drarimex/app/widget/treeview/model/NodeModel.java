package cn.drarimex.app.widget.treeview.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of the tree: a value, its parent (null for the root) and its children in display order.
 */
public class NodeModel<T> {

    private final T value;

    private NodeModel<T> parentNode;

    private final List<NodeModel<T>> childNodes = new ArrayList<>();

    public NodeModel(T value) {

        this.value = value;
    }

    public T getValue() {

        return value;
    }

    public NodeModel<T> getParentNode() {

        return parentNode;
    }

    /**
     * The live child list; its order is the left to right order on screen.
     */
    public List<NodeModel<T>> getChildNodes() {

        return childNodes;
    }

    /**
     * The child just before the given child, or null when it is the first one or not a child.
     */
    public NodeModel<T> getPreviousNode(NodeModel<T> child) {

        int index = childNodes.indexOf(child);

        return index > 0 ? childNodes.get(index - 1) : null;
    }

    /**
     * The child just after the given child, or null when it is the last one or not a child.
     */
    public NodeModel<T> getNextNode(NodeModel<T> child) {

        int index = childNodes.indexOf(child);

        return index >= 0 && index < childNodes.size() - 1 ? childNodes.get(index + 1) : null;
    }

    void addChildNode(NodeModel<T> child) {

        child.parentNode = this;

        childNodes.add(child);
    }
}
