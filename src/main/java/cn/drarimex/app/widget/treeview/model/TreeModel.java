package cn.drarimex.app.widget.treeview.model;

/**
 * A tree given by its root node.
 */
public class TreeModel<T> {

    private final NodeModel<T> rootNode;

    public TreeModel(NodeModel<T> rootNode) {

        this.rootNode = rootNode;
    }

    public NodeModel<T> getRootNode() {

        return rootNode;
    }

    /**
     * Appends the children to the parent's child list, in the given order.
     */
    @SafeVarargs
    public final void addNode(NodeModel<T> parent, NodeModel<T>... childNodes) {

        for (NodeModel<T> child : childNodes) {

            parent.addChildNode(child);
        }
    }
}
