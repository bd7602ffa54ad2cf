/*
 * Builds a ring of circular floating action buttons from two resource arrays, one of icons and one
 * of colours, and places them evenly on a circle around the view's centre. The constructor reads
 * the XML attributes and creates one button per icon/colour pair, and onLayout positions the
 * buttons and then hides the whole view. open() labels and shows the buttons and scales up a
 * handle view. close() hides the buttons and fades the handle before setting the view to GONE.
 * isAnimate and isOpened are shared by open and close so that calls made during an animation are
 * ignored, touch drags move the whole view inside its parent, and button clicks reach the
 * EventListener as an index.
 */
package cn.drarimex.app.widget.buttons.circlebutton;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.core.content.res.ResourcesCompat;

import cn.drarimex.app.R;
import cn.drarimex.app.widget.buttons.floatbutton.FabIconPosition;
import cn.drarimex.app.widget.buttons.floatbutton.FabSize;
import cn.drarimex.app.widget.buttons.floatbutton.FabType;
import cn.drarimex.app.widget.buttons.floatbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单圆弧按钮 <br/>
 */
public class CircleMenuView extends FrameLayout {
    /**
     * 菜单按钮列表
     */
    private final List<FloatingActionButton> mButtons = new ArrayList<>();
    /**
     * button的尺寸
     */
    private final int mButtonSize;
    /**
     * 标识位移动按钮的位置的id
     */
    private final int mHandleId;

    /**
     * Radius in px from the centre slot to each button's placement, used in onLayout.
     */
    private final float mOffset;
    /**
     * Set while an open or close animator runs; both open() and close() return at once while it is
     * set.
     */
    private boolean isAnimate = false;
    private boolean isOpened = false;
    /**
     * Raw screen coordinates of the previous touch point; each drag step is measured from them.
     */
    private int lastX;
    private int lastY;
    private boolean isMoving = false;
    /**
     * Parent size, captured on ACTION_DOWN and used to keep the dragged view inside the parent.
     */
    private int parentWidth;
    private int parentHeight;
    private EventListener mListener;

    /**
     * Replaces any earlier listener; with null, clicks are not reported because
     * OnButtonClickListener checks for null.
     */
    public void setEventListener(EventListener listener) {
        this.mListener = listener;
    }

    public CircleMenuView(final Context context, final AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CircleMenuView(final Context context, final AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        List<Integer> buttonIcons;
        List<Integer> buttonColors;

        // The view needs XML attributes, since the button arrays come only from them; creating it
        // without an AttributeSet throws.
        if (attributeSet == null) {
            throw new IllegalArgumentException("No buttons icons or colors set");
        } else {
            TypedArray a = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.CircleMenuView, 0, 0);
            try {
                // The offset defaults to 210 px and the button size to 150 px.
                final int buttonIconsResId = a.getResourceId(R.styleable.CircleMenuView_cmv_buttonIcons, 0);
                final int buttonColorsResId = a.getResourceId(R.styleable.CircleMenuView_cmv_buttonColors, 0);
                mOffset = a.getDimension(R.styleable.CircleMenuView_cmv_offset, 210.0f);
                mButtonSize = a.getDimensionPixelSize(R.styleable.CircleMenuView_cmv_buttonSize, 150);
                mHandleId = a.getResourceId(R.styleable.CircleMenuView_cmv_handle, 0);
                TypedArray cbButtonsIcons = getResources().obtainTypedArray(buttonIconsResId);
                TypedArray cbButtonsColors = getResources().obtainTypedArray(buttonColorsResId);
                try {
                    // Only as many pairs as the shorter array holds are read, and extra entries
                    // are ignored; an entry that is not a resource reads as -1.
                    final int length = Math.min(cbButtonsIcons.length(), cbButtonsColors.length());
                    buttonIcons = new ArrayList<>(length);
                    buttonColors = new ArrayList<>(length);
                    for (int i = 0; i < length; i++) {
                        buttonIcons.add(cbButtonsIcons.getResourceId(i, -1));
                        buttonColors.add(cbButtonsColors.getResourceId(i, -1));
                    }
                } finally {
                    // Recycled in finally so both arrays are released even if reading an entry
                    // fails.
                    cbButtonsIcons.recycle();
                    cbButtonsColors.recycle();
                }
            } finally {
                // 释放 TypedArray
                a.recycle();
            }
        }
        // Runs after the attributes are read, because each button's layout size uses mButtonSize.
        initMenus(context, buttonIcons, buttonColors);
    }

    private void initMenus(final Context context,
                           final List<Integer> buttonIcons,
                           final List<Integer> buttonColors) {
        final int size = Math.min(buttonIcons.size(), buttonColors.size());
        for (int i = 0; i < size; i++) {
            FloatingActionButton actionButton = new FloatingActionButton(context);
            // Each button is a fixed mButtonSize square, which matches the half-size offset used
            // to centre it in onLayout.
            actionButton.setLayoutParams(new ViewGroup.LayoutParams(mButtonSize, mButtonSize));
            actionButton.setFabType(FabType.FAB_TYPE_CIRCLE);
            actionButton.setFabIcon(ResourcesCompat.getDrawable(context.getResources(), buttonIcons.get(i), context.getTheme()));
            actionButton.setFabIconPosition(FabIconPosition.FAB_ICON_TOP);
            // The same colour resource tints both the icon and the label text.
            actionButton.setFabIconColor(context.getResources().getColor(buttonColors.get(i), context.getTheme()));
            actionButton.setFabColor(context.getResources().getColor(R.color.CFFFFFF, context.getTheme()));
            actionButton.setFabSize(FabSize.FAB_SIZE_MINI);
            actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            actionButton.setFabRippleColor(context.getResources().getColor(R.color.CEEEEEE, context.getTheme()));
            actionButton.setFabElevation(10);
            actionButton.setText("按钮");
            actionButton.setTextColor(context.getResources().getColor(buttonColors.get(i), context.getTheme()));
            actionButton.setClickable(true);
            actionButton.setOnClickListener(new OnButtonClickListener());
            // Buttons start at scale 0, so they stay invisible until show() is called in open().
            actionButton.setScaleX(0.0f);
            actionButton.setScaleY(0.0f);
            // The order in mButtons is the index reported on click and the slot on the circle.
            addView(actionButton);
            mButtons.add(actionButton);
        }
    }

    /**
     * 显示菜单按钮
     *
     * @param menuString 按钮名称
     */
    public void open(String[] menuString) {
        // Ignored while an animation runs; a call while already open and idle runs again and
        // re-labels the buttons.
        if (isAnimate) {
            return;
        }
        setVisibility(VISIBLE);

        // The handle view is looked up by mHandleId. Its alpha is reset to 1 because close() fades
        // it to 0, then it scales from 0 to 1 over 300 ms.
        View view = findViewById(mHandleId);
        if (view != null) {
            view.setAlpha(1);
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final Animator animation) {
                    super.onAnimationEnd(animation);
                    isAnimate = false;
                }
            });
            valueAnimator.addUpdateListener(animation -> {
                final float value = (float) animation.getAnimatedValue();
                view.setScaleX(value);
                view.setScaleY(value);
            });
            valueAnimator.setDuration(300);
            valueAnimator.start();
        }

        int size = mButtons.size();
        for (int i = 0; i < size; i++) {
            // menuString needs at least one entry per button; label i goes to button i, the i-th
            // slot clockwise from the top.
            mButtons.get(i).setText(menuString[i]);
            mButtons.get(i).show();
        }
        isOpened = true;
        // Only the handle's animator clears isAnimate; without a handle view none runs.
        isAnimate = view != null;
    }

    public void close() {
        // Close runs only after a completed open, and not while an animation is still running.
        if (!isOpened) {
            return;
        }
        if (isAnimate) {
            return;
        }

        int size = mButtons.size();
        for (int i = 0; i < size; i++) {
            mButtons.get(i).hide();
        }

        // A single 200 ms animator fades the handle and, when it ends, sets the view to GONE and
        // clears isAnimate; it runs even when there is no handle.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0f);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                setVisibility(GONE);
                isAnimate = false;
            }
        });
        View view = findViewById(mHandleId);
        if (view != null) {
            valueAnimator.addUpdateListener(animation -> {
                final float value = (float) animation.getAnimatedValue();
                view.setAlpha(value);
            });
        }
        valueAnimator.setDuration(200);
        valueAnimator.start();

        // Set after start(); the listener clears it when the animation ends.
        isAnimate = true;
        isOpened = false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!changed) {
            return;
        }
        // This is the top-left a button needs so that its centre lands on the view's centre; for
        // example, width 600 and button size 150 give 300 - 75 = 225.
        final float centerX = (getWidth() / 2.0f) - (float) mButtonSize / 2;
        final float centerY = (getHeight() / 2.0f) - (float) mButtonSize / 2;
        float angle;
        float x;
        float y;

        // Angular step between buttons; 4 buttons give 90 degrees.
        final float degrees = (float) 360 / mButtons.size();

        int size = mButtons.size();
        for (int i = 0; i < size; i++) {
            // Subtracting 90 puts button 0 at the top, and since screen y grows downward, later
            // buttons go clockwise. With 4 buttons and an offset of 210, the angles -90, 0, 90 and
            // 180 give offsets (0,-210), (210,0), (0,210) and (-210,0).
            angle = degrees * i - 90;

            x = (float) Math.cos(Math.toRadians(angle)) * mOffset;
            y = (float) Math.sin(Math.toRadians(angle)) * mOffset;

            mButtons.get(i).setX(x + centerX);
            mButtons.get(i).setY(y + centerY);
        }
        // Every layout that changes the view's bounds hides it, so it stays hidden until open() is
        // called.
        setVisibility(GONE);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates keep the deltas correct even though the view moves under the
        // finger.
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            /**
             * 给父控件一个锁定不让自控件拦截询问
             */
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                isMoving = false;
                // Stops ancestors from taking over the rest of this gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = rawX;
                lastY = rawY;
                if ((getParent()) != null) {
                    ViewGroup viewGroup = (ViewGroup) getParent();
                    parentHeight = viewGroup.getHeight();
                    parentWidth = viewGroup.getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Before the parent has a size (0), the view is not dragged.
                if (parentHeight <= 0.2 || parentWidth <= 0.2) {
                    isMoving = false;
                } else {
                    isMoving = true;
                    int dx = rawX - lastX;
                    int dy = rawY - lastY;

                    // The distance is only used to skip moves of zero length.
                    int distance = (int) Math.sqrt(dx * dx + dy * dy);
                    if (distance == 0) {
                        isMoving = false;
                        break;
                    }
                    float x = getX() + dx;
                    float y = getY() + dy;
                    // Clamps so the view stays inside the parent; for example, with parent width
                    // 1080 and view width 400, x = 700 becomes 680, and a negative x becomes 0.
                    x = x < 0 ? 0 : x > parentWidth - getWidth() ? parentWidth - getWidth() : x;
                    y = y < 0 ? 0 : y + getHeight() > parentHeight ? parentHeight - getHeight() : y;
                    setX(x);
                    setY(y);
                    // The reference point moves only after a move has been applied.
                    lastX = rawX;
                    lastY = rawY;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                break;
            default:
                break;
        }
        // 消费全部触摸事件
        return true;
    }


    /**
     * Its method does nothing by default; subclasses override it to receive clicks.
     */
    public static class EventListener {
        public void onButtonClicked(final CircleMenuView circleMenuView, final int buttonIndex) {
        }
    }

    private class OnButtonClickListener implements OnClickListener {
        @Override
        public void onClick(final View v) {
            if (mListener != null) {
                // indexOf gives the button's creation order, which is also its slot on the circle.
                mListener.onButtonClicked(CircleMenuView.this, mButtons.indexOf(v));
            }
        }
    }
}
