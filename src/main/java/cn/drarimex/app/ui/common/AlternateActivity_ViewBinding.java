/*
 * Looks up the required FrameLayout activity_common_alternate_container in the given root and
 * assigns it to AlternateActivity.frameLayout, throwing if the view is missing or has another
 * type. unbind nulls that field and throws on a second call.
 */
package cn.drarimex.app.ui.common;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drarimex.app.R;

/**
 * 通用-网页
 */
public class AlternateActivity_ViewBinding implements Unbinder {
  private AlternateActivity target;

  public AlternateActivity_ViewBinding(AlternateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlternateActivity_ViewBinding(AlternateActivity target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.activity_common_alternate_container, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AlternateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
  }
}
