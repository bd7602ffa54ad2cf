/*
 * Connects the back view in a MessengerActivity's window to its onBackClicked handler, and undoes
 * that on unbind. The one-argument constructor searches the window's decor view. The lookup throws
 * if the view is absent, and the found view is kept in view7f0900af so unbind can remove its
 * listener.
 */
package cn.drarimex.app.ui.messenger;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drarimex.app.R;

public class MessengerActivity_ViewBinding implements Unbinder {
  private MessengerActivity target;

  private View view7f0900af;

  public MessengerActivity_ViewBinding(MessengerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessengerActivity_ViewBinding(final MessengerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_messenger_back, "method 'onBackClicked'");
    view7f0900af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0900af.setOnClickListener(null);
    view7f0900af = null;
  }
}
