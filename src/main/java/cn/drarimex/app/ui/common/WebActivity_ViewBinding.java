/*
 * Binds a WebActivity to its layout. The swipe-refresh layout, the web container and the title
 * view go into the activity's fields. The back and refresh views get click listeners that call
 * onBackClicked and onRefreshClicked. Only those two clicked views are kept here, because unbind
 * must remove their listeners; the three fields live on the activity and are nulled there.
 */
package cn.drarimex.app.ui.common;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drarimex.app.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View view7f09007f;

  private View view7f090081;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_common_webview_swiperefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.activity_common_webview_container, "field 'frameLayout'", FrameLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.activity_common_webview_title, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_common_webview_back, "method 'onBackClicked'");
    view7f09007f = view;
    // The debouncing listener drops a click that follows too closely after another, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_common_webview_refresh, "method 'onRefreshClicked'");
    view7f090081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    // Throws on a second call because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.frameLayout = null;
    target.titleView = null;

    // Listeners are removed before the views are dropped, so the views no longer reach the
    // activity through them.
    view7f09007f.setOnClickListener(null);
    view7f09007f = null;
    view7f090081.setOnClickListener(null);
    view7f090081 = null;
  }
}
