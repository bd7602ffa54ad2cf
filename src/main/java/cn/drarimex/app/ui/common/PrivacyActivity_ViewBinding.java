/*
 * Wires a PrivacyActivity to its layout. The constructor looks up the agreement text view and
 * stores it in the activity, then routes clicks on the agree and disagree views to onAgreeClicked
 * and onDisagreeClicked. Those two clicked views are kept in fields so unbind can later detach
 * their listeners and drop every reference, which can happen only once.
 */
package cn.drarimex.app.ui.common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drarimex.app.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  private View view7f09007a;

  private View view7f09007c;

  @UiThread
  public PrivacyActivity_ViewBinding(PrivacyActivity target) {
    // With no source given, lookups run against the window's decor view, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
    this.target = target;

    View view;
    target.agreementView = Utils.findRequiredViewAsType(source, R.id.activity_common_privacy_textview_agreement, "field 'agreementView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_common_privacy_textview_agree, "method 'onAgreeClicked'");
    view7f09007a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreeClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_common_privacy_textview_disagree, "method 'onDisagreeClicked'");
    view7f09007c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisagreeClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyActivity target = this.target;
    // Clearing target straight after this check makes a second unbind throw instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agreementView = null;

    view7f09007a.setOnClickListener(null);
    view7f09007a = null;
    view7f09007c.setOnClickListener(null);
    view7f09007c = null;
  }
}
