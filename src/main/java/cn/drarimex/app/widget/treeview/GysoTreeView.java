/*
 * Shows a tree of NodeModel objects as child views of one ContentView that can be panned and
 * scaled. setAdapter subscribes to the adapter's changes, and rebuild recreates every node view
 * through the adapter and records it in holders. Measuring asks the layout manager for a Rect per
 * node and stores the result in places; layout applies those Rects, and drawing walks the model to
 * draw a line from each parent view to each child view. Touches are intercepted once a gesture
 * passes the slop or a second finger lands.
 */
package cn.drarimex.app.widget.treeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.drarimex.app.widget.treeview.adapter.DrawInfo;
import cn.drarimex.app.widget.treeview.adapter.TreeViewAdapter;
import cn.drarimex.app.widget.treeview.adapter.TreeViewHolder;
import cn.drarimex.app.widget.treeview.layout.DownTreeLayoutManager;
import cn.drarimex.app.widget.treeview.line.BaseLine;
import cn.drarimex.app.widget.treeview.listener.TreeViewControlListener;
import cn.drarimex.app.widget.treeview.model.NodeModel;
import cn.drarimex.app.widget.treeview.model.TreeModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the adapter's tree: one content view, whose children are exactly the node views, placed by
 * the layout manager with the lines drawn under them. A drag on empty space moves the content, a
 * pinch scales it; while the editor allows it, a drag that starts on a node view moves that view.
 */
public class GysoTreeView extends FrameLayout {

    private static final float MIN_SCALE = 0.3f;

    private static final float MAX_SCALE = 3f;

    private final ContentView contentView;

    private final TreeViewEditor editor;

    private final ScaleGestureDetector scaleDetector;

    private final int touchSlop;

    /**
     * Every node that has a view has an entry here; onLayout places only these views, and nodeOf
     * searches this map for a view's node.
     */
    final Map<NodeModel<?>, TreeViewHolder<?>> holders = new HashMap<>();

    /**
     * The layout manager's latest result, replaced on each measure; a node with no Rect is laid
     * out at the content's top-left corner.
     */
    private Map<NodeModel<?>, Rect> places = new HashMap<>();

    private TreeViewAdapter<?> adapter;

    private DownTreeLayoutManager layoutManager;

    TreeViewControlListener listener;

    /**
     * Read by startMoving: when true, a drag that began on a node view moves that view instead of
     * the content.
     */
    boolean moveByDragging;

    private float downX;

    private float downY;

    private float lastX;

    private float lastY;

    private boolean moving;

    /**
     * The node view under ACTION_DOWN, or null; once the slop is passed it decides between
     * dragging a node and panning.
     */
    private View touchedView;

    private View draggingView;

    /**
     * The last node view found under the finger during a drag; it lets a hit be reported once for
     * each node entered.
     */
    private View hittingView;

    public GysoTreeView(Context context) {

        this(context, null);
    }

    public GysoTreeView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public GysoTreeView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        contentView = new ContentView(context);

        // The pivot at the content's top-left corner is what the translation formula in scale
        // relies on.
        contentView.setPivotX(0);

        contentView.setPivotY(0);

        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));

        editor = new TreeViewEditor(this);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {

            @Override
            public boolean onScale(ScaleGestureDetector detector) {

                scale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());

                return true;
            }
        });
    }

    public void setAdapter(TreeViewAdapter<?> adapter) {

        // The old adapter's listener is cleared, so its changes stop rebuilding this view.
        if (this.adapter != null) {

            this.adapter.setOnTreeChangedListener(null);
        }
        this.adapter = adapter;

        if (adapter != null) {

            adapter.setOnTreeChangedListener(new TreeViewAdapter.OnTreeChangedListener() {

                @Override
                public void onTreeModelChanged() {

                    rebuild();
                }

                @Override
                public void onItemViewChanged(NodeModel<?> node) {

                    rebind(node);
                }
            });
        }
        rebuild();
    }

    public void setTreeLayoutManager(DownTreeLayoutManager layoutManager) {

        this.layoutManager = layoutManager;

        // relayout only requests a new measure and layout; the layout manager itself is called
        // from ContentView.onMeasure.
        relayout();
    }

    public void setTreeViewControlListener(TreeViewControlListener listener) {

        this.listener = listener;
    }

    public TreeViewEditor getEditor() {

        return editor;
    }

    TreeModel<?> getTreeModel() {

        return adapter == null ? null : adapter.getTreeModel();
    }

    void relayout() {

        contentView.requestLayout();

        contentView.invalidate();
    }

    /**
     * Drops every node view and makes one per node of the adapter's model.
     */
    private void rebuild() {

        contentView.removeAllViews();

        holders.clear();

        places = new HashMap<>();

        TreeModel<?> model = getTreeModel();

        if (model != null && model.getRootNode() != null) {

            addNodeViews(model.getRootNode());
        }
        relayout();
    }

    /**
     * Makes and binds the views of the node and its descendants.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void addNodeViews(NodeModel<?> node) {

        // The raw type lets a node of unknown type reach an adapter of unknown type; the unchecked
        // calls are suppressed above.
        TreeViewAdapter raw = adapter;

        TreeViewHolder<?> holder = raw.onCreateViewHolder(contentView, node);

        raw.onBindViewHolder(holder);

        // Each node's view is added before its descendants' views, so the child order is
        // depth-first: descendants draw above their ancestors, and findNodeView, which scans from
        // the last child, prefers them where views overlap.
        holders.put(node, holder);

        contentView.addView(holder.getView());

        for (NodeModel<?> child : node.getChildNodes()) {

            addNodeViews(child);
        }
    }

    /**
     * Drops the views of the node and its descendants.
     */
    void removeNodeViews(NodeModel<?> node) {

        TreeViewHolder<?> holder = holders.remove(node);

        if (holder != null) {

            contentView.removeView(holder.getView());
        }
        for (NodeModel<?> child : node.getChildNodes()) {

            removeNodeViews(child);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void rebind(NodeModel<?> node) {

        TreeViewHolder holder = holders.get(node);

        if (holder != null) {

            ((TreeViewAdapter) adapter).onBindViewChange(holder);

            relayout();
        }
    }

    private NodeModel<?> nodeOf(View view) {

        for (Map.Entry<NodeModel<?>, TreeViewHolder<?>> entry : holders.entrySet()) {

            if (entry.getValue().getView() == view) {

                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * The node view under a point of this view, leaving out the given view.
     */
    private View findNodeView(float x, float y, View except) {

        // Converts a point from this view's coordinates into content coordinates: the content's
        // layout position is subtracted, then its translation and scale are undone through the
        // inverted matrix. E.g. with left 0, translation 100 and scale 2, x = 300 maps to (300 −
        // 100) / 2 = 100.
        float[] point = {x - contentView.getLeft(), y - contentView.getTop()};

        Matrix inverse = new Matrix();

        contentView.getMatrix().invert(inverse);

        inverse.mapPoints(point);

        // Scanning starts from the last child, which is drawn on top, so the topmost view under
        // the point wins.
        for (int i = contentView.getChildCount() - 1; i >= 0; i--) {

            View child = contentView.getChildAt(i);

            // getX and getY include a node view's own translation, so a dragged view is hit where
            // it appears, not where it was laid out.
            if (child != except && point[0] >= child.getX() && point[0] < child.getX() + child.getWidth()
                    && point[1] >= child.getY() && point[1] < child.getY() + child.getHeight()) {

                return child;
            }
        }
        return null;
    }

    private void scale(float factor, float focusX, float focusY) {

        float old = contentView.getScaleX();

        // E.g. at scale 2.5 a factor of 1.5 gives min(3, 3.75) = 3 and a ratio of 1.2; once the
        // scale sits at a bound, the ratio is 1 and the translation stays the same.
        float scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, old * factor));

        float ratio = scale / old;

        // The content's point under the focus stays under it (the pivot is the content's corner).
        float x = focusX - contentView.getLeft();

        float y = focusY - contentView.getTop();

        // With x = 200, a translation of 50 and a ratio of 2, the focus point lies 150 px from the
        // content origin; the new translation is 200 − 2 × 150 = −100, which keeps that point
        // under the focus.
        contentView.setTranslationX(x - ratio * (x - contentView.getTranslationX()));

        contentView.setTranslationY(y - ratio * (y - contentView.getTranslationY()));

        contentView.setScaleX(scale);

        contentView.setScaleY(scale);

        if (listener != null) {

            listener.onScaling(Math.round(contentView.getWidth() * scale), Math.round(contentView.getHeight() * scale));
        }
    }

    /**
     * The touch went past the slop: drag the touched node view when the editor allows it,
     * otherwise move the content.
     */
    private void startMoving() {

        moving = true;

        // The content is panned when moveByDragging is off or when the touch began on empty space.
        if (moveByDragging && touchedView != null) {

            draggingView = touchedView;

            hittingView = null;

        } else if (listener != null) {

            listener.onMove();
        }
    }

    private void move(float x, float y) {

        float dx = x - lastX;

        float dy = y - lastY;

        if (draggingView != null) {

            // The finger's movement is divided by the content scale because the view moves inside
            // the scaled content; at scale 2 a 40 px move shifts the view 20 content px, which
            // shows on screen as 40 px.
            draggingView.setTranslationX(draggingView.getTranslationX() + dx / contentView.getScaleX());

            draggingView.setTranslationY(draggingView.getTranslationY() + dy / contentView.getScaleY());

            contentView.invalidate();

            View hit = findNodeView(x, y, draggingView);

            // A hit is reported only when the finger reaches a different node view, not on every
            // move over the same one.
            if (hit != null && hit != hittingView && listener != null) {

                listener.onDragMoveNodesHit(nodeOf(draggingView), nodeOf(hit), draggingView, hit);
            }
            hittingView = hit;

        } else {

            // Pan moves are not divided by the scale, because translation is applied outside the
            // content's scale.
            contentView.setTranslationX(contentView.getTranslationX() + dx);

            contentView.setTranslationY(contentView.getTranslationY() + dy);
        }
    }

    /**
     * A drop over another node's view is a hit; any other drop puts the view back.
     */
    private void endDragging(float x, float y, boolean canceled) {

        View view = draggingView;

        draggingView = null;

        hittingView = null;

        View target = canceled ? null : findNodeView(x, y, view);

        if (target == null) {

            // Only a miss goes back to the editor; on a hit, this method leaves the view's
            // translation where it was dropped.
            editor.onDragMoveCanceled(view);
        }
        if (listener != null) {

            listener.onDragMoveNodesEnd(target != null, nodeOf(view), target == null ? null : nodeOf(target), view);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:

                downX = lastX = event.getX();

                downY = lastY = event.getY();

                moving = false;

                draggingView = null;

                // A child may take the down, and then onTouchEvent never sees it, so the gesture
                // state is also recorded here.
                touchedView = findNodeView(downX, downY, null);

                scaleDetector.onTouchEvent(event);

                return false;

            case MotionEvent.ACTION_POINTER_DOWN:

                scaleDetector.onTouchEvent(event);

                // A second finger takes the gesture from any child at once, so the pinch reaches
                // the detector in onTouchEvent.
                return true;

            case MotionEvent.ACTION_MOVE:

                // The slop is compared with the straight-line distance from the down point; e.g. a
                // move of 6 px right and 8 px down is 10 px.
                if (Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {

                    startMoving();

                    return true;
                }
                return false;

            default:

                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        scaleDetector.onTouchEvent(event);

        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:

                downX = lastX = event.getX();

                downY = lastY = event.getY();

                moving = false;

                draggingView = null;

                touchedView = findNodeView(downX, downY, null);

                break;

            case MotionEvent.ACTION_POINTER_UP:

                // The pointer that stays is the one the moves follow from now on.
                int index = event.getActionIndex() == 0 ? 1 : 0;

                // If pointer index 0 lifts, index 1 is followed; any other lift leaves index 0.
                // Resetting the last point here stops the next move from jumping.
                lastX = event.getX(index);

                lastY = event.getY(index);

                break;

            case MotionEvent.ACTION_MOVE:

                // While several fingers are down or a pinch is running, moves only update the last
                // point, so a pan picks up smoothly when one finger remains.
                if (event.getPointerCount() > 1 || scaleDetector.isInProgress()) {

                    lastX = event.getX();

                    lastY = event.getY();

                    break;
                }
                if (!moving) {

                    if (Math.hypot(event.getX() - downX, event.getY() - downY) <= touchSlop) {

                        break;
                    }
                    startMoving();
                }
                move(event.getX(), event.getY());

                lastX = event.getX();

                lastY = event.getY();

                break;

            case MotionEvent.ACTION_UP:

            case MotionEvent.ACTION_CANCEL:

                if (draggingView != null) {

                    endDragging(event.getX(), event.getY(), event.getActionMasked() == MotionEvent.ACTION_CANCEL);
                }
                moving = false;

                touchedView = null;

                break;
        }
        return true;
    }

    /**
     * Holds the node views; measures them as they wish, places them by the layout manager and draws
     * the lines before them.
     */
    private class ContentView extends ViewGroup {

        ContentView(Context context) {

            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

            for (int i = 0; i < getChildCount(); i++) {

                View child = getChildAt(i);

                ViewGroup.LayoutParams params = child.getLayoutParams();

                // Sizes of zero or more become exact specs; MATCH_PARENT, WRAP_CONTENT and missing
                // params are all measured without a bound.
                child.measure(spec(params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.width),
                        spec(params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height));
            }
            TreeModel<?> model = getTreeModel();

            // The children are measured first, so their measured sizes are ready when the layout
            // manager receives holders; with no manager or no root, places is empty and the
            // content measures 0 by 0.
            places = layoutManager == null || model == null || model.getRootNode() == null
                    ? new HashMap<NodeModel<?>, Rect>() : layoutManager.performLayout(model.getRootNode(), holders);

            int width = 0;

            int height = 0;

            // The content's size is the furthest right edge and the furthest bottom edge, with
            // gaps on the left and top kept; e.g. Rects ending at (300, 200) and (500, 120) give
            // 500 by 200.
            for (Rect rect : places.values()) {

                width = Math.max(width, rect.right);

                height = Math.max(height, rect.bottom);
            }
            setMeasuredDimension(width, height);
        }

        private int spec(int size) {

            return size >= 0 ? MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {

            for (Map.Entry<NodeModel<?>, TreeViewHolder<?>> entry : holders.entrySet()) {

                View view = entry.getValue().getView();

                Rect rect = places.get(entry.getKey());

                if (rect == null) {

                    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                } else {

                    view.layout(rect.left, rect.top, rect.right, rect.bottom);
                }
            }
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {

            TreeModel<?> model = getTreeModel();

            if (model != null && model.getRootNode() != null) {

                // The lines are drawn before super.dispatchDraw, so the node views cover their
                // ends.
                drawLines(canvas, model.getRootNode());
            }
            super.dispatchDraw(canvas);
        }

        private void drawLines(Canvas canvas, NodeModel<?> node) {

            TreeViewHolder<?> from = holders.get(node);

            for (NodeModel<?> child : node.getChildNodes()) {

                TreeViewHolder<?> to = holders.get(child);

                if (from != null && to != null) {

                    DrawInfo info = new DrawInfo(canvas, from.getView(), to.getView());

                    // The adapter's line comes first, and the layout manager's line is used only
                    // when the adapter returns null.
                    BaseLine line = adapter.onDrawLine(info);

                    if (line == null && layoutManager != null) {

                        line = layoutManager.getLine();
                    }
                    if (line != null) {

                        line.draw(info);
                    }
                }
                drawLines(canvas, child);
            }
        }
    }
}
