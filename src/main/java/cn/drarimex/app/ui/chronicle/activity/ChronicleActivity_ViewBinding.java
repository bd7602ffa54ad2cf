/*
 * Uses ButterKnife to wire ChronicleActivity's back view to onBackClicked, and undoes that wiring
 * in unbind. The one-argument constructor searches the window's decor view, and the two-argument
 * one takes any root view.
 */
package cn.drarimex.app.ui.chronicle.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drarimex.app.R;

public class ChronicleActivity_ViewBinding implements Unbinder {
  private ChronicleActivity target;

  private View backView;

  public ChronicleActivity_ViewBinding(ChronicleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChronicleActivity_ViewBinding(final ChronicleActivity target, View source) {
    this.target = target;

    // findRequiredView throws if R.id.back is absent from source. The description string only
    // names the target method in that error.
    backView = Utils.findRequiredView(source, R.id.back, "method 'onBackClicked'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // unbind may run only once, because target is the marker that bindings are live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
