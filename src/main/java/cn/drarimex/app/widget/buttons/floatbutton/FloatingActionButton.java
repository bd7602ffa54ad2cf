/*
 * A TextView styled as a floating button, with its state held in the type, size, icon position,
 * icon and colour fields. Each setter stores one value and then rebuilds either the background
 * (shape, colour, ripple colour) or the compound icon (icon, position, tint, size). Construction
 * builds only the background, because no icon is set yet. show and hide animate the view's scale,
 * but only show changes its visibility.
 */
package cn.drarimex.app.widget.buttons.floatbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 悬浮按钮：着色的图标与文字，背景为按钮颜色的圆形，点击时有水波纹；show/hide 以缩放显示和隐藏。
 */
public class FloatingActionButton extends AppCompatTextView {

    private FabType mFabType = FabType.FAB_TYPE_CIRCLE;
    private FabSize mFabSize = FabSize.FAB_SIZE_MINI;
    private FabIconPosition mFabIconPosition = FabIconPosition.FAB_ICON_TOP;
    private Drawable mFabIcon;
    private int mFabIconColor = 0xFF0098DE;
    private int mFabColor = 0xFFFFFFFF;
    private int mFabRippleColor = 0xFFEEEEEE;

    public FloatingActionButton(Context context) {
        super(context);
        createView();
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        createView();
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView();
    }

    private void createView() {
        setGravity(Gravity.CENTER);
        updateBackground();
    }

    public void setFabType(FabType fabType) {
        mFabType = fabType;
        updateBackground();
    }

    public void setFabColor(int color) {
        mFabColor = color;
        updateBackground();
    }

    public void setFabRippleColor(int color) {
        mFabRippleColor = color;
        updateBackground();
    }

    public void setFabIcon(Drawable icon) {
        // mutate gives this view its own drawable state, so the tint and bounds set in updateIcon
        // do not change other users of the same drawable resource.
        mFabIcon = icon == null ? null : icon.mutate();
        updateIcon();
    }

    public void setFabIconPosition(FabIconPosition position) {
        mFabIconPosition = position;
        updateIcon();
    }

    public void setFabIconColor(int color) {
        mFabIconColor = color;
        updateIcon();
    }

    public void setFabSize(FabSize fabSize) {
        mFabSize = fabSize;
        updateIcon();
    }

    public void setFabElevation(float elevation) {
        setElevation(elevation);
    }

    /**
     * 显示：缩放 0 → 1
     */
    public void show() {
        // The scale animates from its current value, so after hide the button grows from 0; hide
        // itself leaves the view VISIBLE at scale 0.
        setVisibility(VISIBLE);
        animate().cancel();
        animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).start();
    }

    /**
     * 隐藏：缩放 1 → 0
     */
    public void hide() {
        animate().cancel();
        animate().scaleX(0.0f).scaleY(0.0f).setDuration(200).start();
    }

    private void updateBackground() {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(mFabType.getShape());
        shape.setColor(mFabColor);
        // The shape is the ripple's content and the mask is null, so the ripple is masked by the
        // shape.
        setBackground(new RippleDrawable(ColorStateList.valueOf(mFabRippleColor), shape, null));
    }

    private void updateIcon() {
        // A fresh array is built on each call, so the icon sits in only one slot and the other
        // three are cleared; with no icon, all four slots are null.
        Drawable[] drawables = new Drawable[4];
        if (mFabIcon != null) {
            // Gives the icon edge in px: the mini size of 20 dp at density 3 gives 60 px.
            int size = Math.round(mFabSize.getIconSize() * getResources().getDisplayMetrics().density);
            mFabIcon.setBounds(0, 0, size, size);
            mFabIcon.setTint(mFabIconColor);
            drawables[mFabIconPosition.getIndex()] = mFabIcon;
        }
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
