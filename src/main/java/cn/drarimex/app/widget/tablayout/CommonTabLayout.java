/*
 * Builds a horizontal strip of tabs in code from a list of CustomTabEntity objects and keeps one
 * of them highlighted. setTabData copies the list, rebuilds every tab view and calls updateTabs.
 * updateTabs matches each tab to the entity at the same index, so mTabEntities and the container's
 * children must stay in step. Clicks go through onTabClick: a click on the current tab is reported
 * as a reselect, and any other click moves the highlight and reports the new position.
 */
package cn.drarimex.app.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.drarimex.app.widget.tablayout.listener.CustomTabEntity;
import cn.drarimex.app.widget.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A row of tabs, one per entity, each weighted by the entity's weight: an icon (none when 0)
 * above a title. Tab i is the i-th child of the inner LinearLayout.
 */
public class CommonTabLayout extends FrameLayout {

    private static final int COLOR_SELECTED = 0xFF0098DE;
    private static final int COLOR_UNSELECTED = 0xFF999999;

    private final LinearLayout mTabsContainer;
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private OnTabSelectListener mListener;
    /**
     * Not checked against the tab count; an index that has no tab leaves every tab unselected.
     */
    private int mCurrentTab = 0;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        mTabEntities.clear();
        // The list is copied, so adding or removing items in the caller's list does not reach the
        // tabs until setTabData runs again.
        mTabEntities.addAll(tabEntities);
        mTabsContainer.removeAllViews();
        Context context = getContext();
        // 24 dp in pixels, e.g. 72 px at density 3; it sets both the width and the height of each
        // icon.
        int iconSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics()));
        for (int i = 0; i < mTabEntities.size(); i++) {
            CustomTabEntity entity = mTabEntities.get(i);
            LinearLayout tab = new LinearLayout(context);
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            // A tab gets an icon view when either resource is non-zero; updateTabs then sets
            // whichever one applies, so a tab with only a selected icon is given resource 0 while
            // it is unselected.
            boolean hasIcon = entity.getTabSelectedIcon() != 0 || entity.getTabUnselectedIcon() != 0;
            if (hasIcon) {
                ImageView icon = new ImageView(context);
                icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                tab.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
            }
            TextView title = new TextView(context);
            title.setText(entity.getTabTitle());
            title.setGravity(Gravity.CENTER);
            // The title is 12 sp when it shares the tab with an icon and 14 sp when it stands
            // alone.
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, hasIcon ? 12 : 14);
            tab.addView(title, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // A per-iteration copy of i is needed for the lambda, and it gives each tab its own
            // index.
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(position));
            // A width of 0 with a weight splits the strip by weight, e.g. weights 1, 1 and 2 give
            // a quarter, a quarter and a half.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, entity.getTabWeight()));
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /**
     * Moves the highlight only; the listener is not called.
     */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabs();
    }

    private void onTabClick(int position) {
        // A click on the current tab does not run updateTabs.
        if (position == mCurrentTab) {
            if (mListener != null) {
                mListener.onTabReselect(position);
            }
        } else {
            // The highlight moves first, so the listener may move it again.
            mCurrentTab = position;
            updateTabs();
            if (mListener != null) {
                mListener.onTabSelect(position);
            }
        }
    }

    private void updateTabs() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            // The cast holds only while every container child is a tab built by setTabData.
            LinearLayout tab = (LinearLayout) mTabsContainer.getChildAt(i);
            CustomTabEntity entity = mTabEntities.get(i);
            boolean selected = i == mCurrentTab;
            for (int j = 0; j < tab.getChildCount(); j++) {
                View child = tab.getChildAt(j);
                // Only the icon resource and the title colour change with selection; the text size
                // stays as it was built.
                if (child instanceof ImageView) {
                    ((ImageView) child).setImageResource(selected
                            ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
                } else if (child instanceof TextView) {
                    ((TextView) child).setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
                }
            }
        }
    }
}
