/*
 * Lays the tree out in two recursive passes over the same node maps. The measure pass walks depth
 * first, records each subtree's band width per node and keeps the tallest view height per depth.
 * Row tops are then summed from those heights. The place pass walks again, reading the stored
 * widths to centre each view and its children inside the band. Measuring must come first, since
 * placing looks up a width for every node.
 */
package cn.drarimex.app.widget.treeview.layout;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import cn.drarimex.app.widget.treeview.adapter.TreeViewHolder;
import cn.drarimex.app.widget.treeview.line.BaseLine;
import cn.drarimex.app.widget.treeview.model.NodeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Root on top, each generation one row below the one before, siblings side by side. Every subtree
 * gets a band as wide as its own view or its children's bands together, whichever is wider, and a
 * parent is centred over its children. Spaces are in dp.
 */
public class DownTreeLayoutManager {

    private final int spaceParentToChild;

    private final int spacePeerToPeer;

    private final BaseLine line;

    public DownTreeLayoutManager(Context context, int spaceParentToChild, int spacePeerToPeer, BaseLine line) {

        float density = context.getResources().getDisplayMetrics().density;

        // Converts dp to pixels once, rounding; for example, 16 dp at density 2.75 gives 44 px.
        this.spaceParentToChild = Math.round(spaceParentToChild * density);

        this.spacePeerToPeer = Math.round(spacePeerToPeer * density);

        this.line = line;
    }

    /**
     * The line drawn where the adapter gives none.
     */
    public BaseLine getLine() {

        return line;
    }

    /**
     * The place of each node's measured view, the tree starting at (0, 0). A node without a view
     * takes no room.
     */
    public Map<NodeModel<?>, Rect> performLayout(NodeModel<?> root, Map<NodeModel<?>, TreeViewHolder<?>> holders) {

        Map<NodeModel<?>, Integer> widths = new HashMap<>();

        List<Integer> rowHeights = new ArrayList<>();

        measure(root, 0, holders, widths, rowHeights);

        int[] rowTops = new int[rowHeights.size()];

        // Row 0 stays at top 0, and each later row starts below the tallest view of the row above
        // plus the gap; heights 40 and 60 with a 20 px gap give tops 0, 60 and 140.
        for (int i = 1; i < rowTops.length; i++) {

            rowTops[i] = rowTops[i - 1] + rowHeights.get(i - 1) + spaceParentToChild;
        }
        Map<NodeModel<?>, Rect> places = new HashMap<>();

        place(root, 0, 0, holders, widths, rowTops, places);

        return places;
    }

    private int measure(NodeModel<?> node, int depth, Map<NodeModel<?>, TreeViewHolder<?>> holders,
                        Map<NodeModel<?>, Integer> widths, List<Integer> rowHeights) {

        View view = viewOf(node, holders);

        int own = view == null ? 0 : view.getMeasuredWidth();

        int height = view == null ? 0 : view.getMeasuredHeight();

        // Depths are reached one level at a time, so the first visit to a new depth appends it and
        // later visits only raise its height.
        if (rowHeights.size() <= depth) {

            rowHeights.add(height);

        } else if (rowHeights.get(depth) < height) {

            rowHeights.set(depth, height);
        }
        int children = childrenWidth(node, depth, holders, widths, rowHeights);

        // With a 100 px view over two 60 px children and a 10 px gap, the band is max(100, 130) =
        // 130.
        int width = Math.max(own, children);

        widths.put(node, width);

        return width;
    }

    private int childrenWidth(NodeModel<?> node, int depth, Map<NodeModel<?>, TreeViewHolder<?>> holders,
                              Map<NodeModel<?>, Integer> widths, List<Integer> rowHeights) {

        int sum = 0;

        for (int i = 0; i < node.getChildNodes().size(); i++) {

            // The gap goes only between siblings, so a leaf's children sum is 0.
            sum += (i == 0 ? 0 : spacePeerToPeer) + measure(node.getChildNodes().get(i), depth + 1, holders, widths, rowHeights);
        }
        return sum;
    }

    private void place(NodeModel<?> node, int left, int depth, Map<NodeModel<?>, TreeViewHolder<?>> holders,
                       Map<NodeModel<?>, Integer> widths, int[] rowTops, Map<NodeModel<?>, Rect> places) {

        int band = widths.get(node);

        View view = viewOf(node, holders);

        if (view != null) {

            // Centres the view in its band; a band of 130 and a view of 100 put it 15 px in, with
            // odd remainders rounded down.
            int viewLeft = left + (band - view.getMeasuredWidth()) / 2;

            places.put(node, new Rect(viewLeft, rowTops[depth],
                    viewLeft + view.getMeasuredWidth(), rowTops[depth] + view.getMeasuredHeight()));
        }
        int children = 0;

        for (int i = 0; i < node.getChildNodes().size(); i++) {

            // Sums the children's stored bands again, without measuring them a second time.
            children += (i == 0 ? 0 : spacePeerToPeer) + widths.get(node.getChildNodes().get(i));
        }
        // When the children are narrower than the band, the group is centred; when they set the
        // band, the offset is 0.
        int childLeft = left + (band - children) / 2;

        for (NodeModel<?> child : node.getChildNodes()) {

            place(child, childLeft, depth + 1, holders, widths, rowTops, places);

            // Steps past this child's band and one gap to reach the next child's left edge.
            childLeft += widths.get(child) + spacePeerToPeer;
        }
    }

    private View viewOf(NodeModel<?> node, Map<NodeModel<?>, TreeViewHolder<?>> holders) {

        // A node with no holder counts as zero width and height but its children are still
        // measured and placed.
        TreeViewHolder<?> holder = holders.get(node);

        return holder == null ? null : holder.getView();
    }
}
