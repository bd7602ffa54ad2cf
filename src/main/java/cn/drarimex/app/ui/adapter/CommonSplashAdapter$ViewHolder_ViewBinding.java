/*
 * Links a CommonSplashAdapter.ViewHolder's image field to the ImageView with id
 * viewpager_splash_image in the row view, and breaks that link again on unbind.
 */
package cn.drarimex.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drarimex.app.R;

public class CommonSplashAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommonSplashAdapter.ViewHolder target;

  @UiThread
  public CommonSplashAdapter$ViewHolder_ViewBinding(CommonSplashAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the source view has no view with that id or if that view is not an ImageView.
    target.image = Utils.findRequiredViewAsType(source, R.id.viewpager_splash_image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonSplashAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
