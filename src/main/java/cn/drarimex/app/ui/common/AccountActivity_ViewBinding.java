/*
 * Uses ButterKnife to wire AccountActivity's activity_account_back view to onBackClicked, and
 * releases the listener and view in unbind. Either constructor throws if that view is missing from
 * the root it searches. unbind throws when called a second time.
 */
package cn.drarimex.app.ui.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drarimex.app.R;

/**
 * 通用-帐户
 */
public class AccountActivity_ViewBinding implements Unbinder {
  private AccountActivity target;

  private View backView;

  public AccountActivity_ViewBinding(AccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    backView = Utils.findRequiredView(source, R.id.activity_account_back, "method 'onBackClicked'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
