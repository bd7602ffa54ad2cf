/*
 * Binds CreativeActivity's three view fields and its back button's click listener, and undoes both
 * in unbind. The one-argument constructor looks the views up from the activity window's decor
 * view, and the two-argument one uses any root view it is given. unbind may run once only.
 */
package cn.drarimex.app.ui.creative;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drarimex.app.R;
import cn.drarimex.app.widget.tablayout.CommonTabLayout;

public class CreativeActivity_ViewBinding implements Unbinder {
  private CreativeActivity target;

  /**
   * Holds the back button so unbind can detach its listener later.
   */
  private View view7f090087;

  public CreativeActivity_ViewBinding(CreativeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreativeActivity_ViewBinding(final CreativeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source has no view with this id or the view is of another
    // class. The quoted text names the member in that error.
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.activity_creative_creative_avatar, "field 'imageAvatar'", ImageView.class);
    target.commonTabLayout = Utils.findRequiredViewAsType(source, R.id.activity_creative_creative_tablayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_creative_creative_recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.activity_creative_creative_back, "method 'onBackClicked'");
    view7f090087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CreativeActivity target = this.target;
    // target is cleared before the fields, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageAvatar = null;
    target.commonTabLayout = null;
    target.recyclerView = null;

    // Clearing the listener stops a later click from calling back into the activity.
    view7f090087.setOnClickListener(null);
    view7f090087 = null;
  }
}
