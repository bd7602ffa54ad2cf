/*
 * Binds a SplashActivity to its layout by setting the viewPager2 field. The counter view serves
 * both as the counterView field and as the click target that calls onCounterClicked. It is also
 * kept here so unbind can remove its listener. unbind clears both activity fields and works only
 * once.
 */
package cn.drarimex.app.ui.common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drarimex.app.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View view7f09007d;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.activity_common_splash_viewpager2, "field 'viewPager2'", ViewPager2.class);
    // One lookup feeds both the field and the listener, and castView checks that this same view is
    // a TextView.
    view = Utils.findRequiredView(source, R.id.activity_common_splash_counter, "field 'counterView' and method 'onCounterClicked'");
    target.counterView = Utils.castView(view, R.id.activity_common_splash_counter, "field 'counterView'", TextView.class);
    view7f09007d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCounterClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager2 = null;
    target.counterView = null;

    view7f09007d.setOnClickListener(null);
    view7f09007d = null;
  }
}
