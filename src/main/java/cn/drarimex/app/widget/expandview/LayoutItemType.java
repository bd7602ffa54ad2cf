package cn.drarimex.app.widget.expandview;

/**
 * Content of a TreeNode: names the row layout it is shown with.
 */
public interface LayoutItemType {

    int getLayoutId();
}
