/*
 * Connects MemberTreeActivity's annotated fields and click methods to the views in its layout, and
 * releases them again. The constructor looks up each view and wires the back and share buttons to
 * onBackClicked and onExportClicked through debouncing listeners, which filter rapid repeat
 * clicks. unbind clears these links.
 */
package cn.drarimex.app.ui.teamwork;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drarimex.app.R;
import cn.drarimex.app.widget.buttons.circlebutton.CircleMenuView;
import cn.drarimex.app.widget.treeview.GysoTreeView;

public class MemberTreeActivity_ViewBinding implements Unbinder {
  private MemberTreeActivity target;

  private View backView;
  private View shareView;

  public MemberTreeActivity_ViewBinding(MemberTreeActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MemberTreeActivity_ViewBinding(MemberTreeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has the wrong type, and the message names the
    // field.
    target.treeContainer = Utils.findRequiredViewAsType(source, R.id.activity_teamwork_membertree_container, "field 'treeContainer'", FrameLayout.class);
    target.treeView = Utils.findRequiredViewAsType(source, R.id.activity_teamwork_membertree_treeview, "field 'treeView'", GysoTreeView.class);
    target.menuView = Utils.findRequiredViewAsType(source, R.id.activity_teamwork_membertree_menu, "field 'menuView'", CircleMenuView.class);
    target.menuAvatarView = Utils.findRequiredViewAsType(source, R.id.activity_teamwork_membertree_menuavatar, "field 'menuAvatarView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.activity_teamwork_membertree_title, "field 'titleView'", TextView.class);
    
    View view;
    view = Utils.findRequiredView(source, R.id.activity_teamwork_membertree_back, "method 'onBackClicked'");
    // Kept so that unbind can detach the click listeners later.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_teamwork_membertree_share, "method 'onExportClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExportClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberTreeActivity target = this.target;
    // target is cleared first, so a second unbind fails here instead of dereferencing released
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.treeContainer = null;
    target.treeView = null;
    target.menuView = null;
    target.menuAvatarView = null;
    target.titleView = null;

    // Detaching the listeners drops their references to the activity held by the anonymous
    // listeners.
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
