/*
 * Binds GenealogiesShareActivity's views and back-button click for ButterKnife. The constructor
 * looks up each required view by id and assigns it to the activity's fields, and unbind clears
 * them again. The one-argument constructor searches the window's decor view, so it must run after
 * the layout is set.
 */
package cn.drarimex.app.ui.teamwork;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drarimex.app.R;

public class GenealogiesShareActivity_ViewBinding implements Unbinder {
  private GenealogiesShareActivity target;

  /**
   * Kept so unbind can remove the click listener the constructor installed.
   */
  private View viewBack;

  public GenealogiesShareActivity_ViewBinding(GenealogiesShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GenealogiesShareActivity_ViewBinding(final GenealogiesShareActivity target, View source) {
    this.target = target;

    View view;
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.activity_teamwork_genealogies_share_title, "field 'textTitle'", TextView.class);
    target.textHash = Utils.findRequiredViewAsType(source, R.id.activity_teamwork_genealogies_share_hash, "field 'textHash'", TextView.class);
    target.textCode = Utils.findRequiredViewAsType(source, R.id.activity_teamwork_genealogies_share_code, "field 'textCode'", TextView.class);
    target.imageQrcode = Utils.findRequiredViewAsType(source, R.id.activity_teamwork_genealogies_share_qrcode, "field 'imageQrcode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_teamwork_genealogies_share_back, "method 'onBackClicked'");
    viewBack = view;
    // DebouncingOnClickListener drops rapid repeat taps before forwarding to onBackClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GenealogiesShareActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.textHash = null;
    target.textCode = null;
    target.imageQrcode = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
