/*
 * Looks up the required ImageView activity_common_launch_image and assigns it to
 * LaunchActivity.launchImage, throwing if it is missing or of another type. unbind clears that
 * field and throws on a second call.
 */
package cn.drarimex.app.ui.common;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drarimex.app.R;

/**
 * 通用-欢迎页
 */
public class LaunchActivity_ViewBinding implements Unbinder {
  private LaunchActivity target;

  public LaunchActivity_ViewBinding(LaunchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LaunchActivity_ViewBinding(LaunchActivity target, View source) {
    this.target = target;

    target.launchImage = Utils.findRequiredViewAsType(source, R.id.activity_common_launch_image, "field 'launchImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    LaunchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.launchImage = null;
  }
}
