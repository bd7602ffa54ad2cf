/*
 * Looks up MainActivity's ViewPager2 and tab bar under the given root, which is the window's decor
 * view by default, and assigns them to its fields. No click listeners are bound, so no views are
 * kept here. unbind nulls both fields and may run only once.
 */
package cn.drarimex.app.ui.common;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drarimex.app.R;
import cn.drarimex.app.widget.tablayout.CommonTabLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.activity_common_main_viewpager2, "field 'viewPager2'", ViewPager2.class);
    target.commonTabLayout = Utils.findRequiredViewAsType(source, R.id.activity_common_main_tablayout, "field 'commonTabLayout'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager2 = null;
    target.commonTabLayout = null;
  }
}
