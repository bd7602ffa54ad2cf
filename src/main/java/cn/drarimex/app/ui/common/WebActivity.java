/*
 * Loads the page named by the "link" intent extra into an AgentWeb view placed in the layout's
 * container, and shows the page title in the header. The SwipeRefreshLayout serves only as a
 * loading spinner. Its pull gesture is disabled; it spins at start and when the refresh button is
 * tapped, and page progress reaching 100 hides it. Pause, resume and destroy are passed on to
 * AgentWeb, so they rely on initView having created mAgentWeb first.
 */
package cn.drarimex.app.ui.common;

import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drarimex.app.R;
import cn.drarimex.app.base.BaseActivity;
import cn.drarimex.app.utils.AndroidUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;

public class WebActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
  @BindView(R.id.activity_common_webview_swiperefresh)
  SwipeRefreshLayout swipeRefreshLayout;

  @BindView(R.id.activity_common_webview_container)
  FrameLayout frameLayout;

  @BindView(R.id.activity_common_webview_title)
  TextView titleView;

  private AgentWeb mAgentWeb;

  @OnClick(R.id.activity_common_webview_back)
  public void onBackClicked(View view) {
    finish();
  }

  @OnClick(R.id.activity_common_webview_refresh)
  public void onRefreshClicked(View view) {
    swipeRefreshLayout.setRefreshing(true);
    mAgentWeb.getUrlLoader().reload();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_common_webview;
  }

  @Override
  public void onRetry() {
  }

  @Override
  public void initView() {
    String link = getIntent().getStringExtra("link");

    ImmersionBar.with(this).statusBarColor(R.color.C9DFFFFFF).autoDarkModeEnable(false).statusBarDarkFont(true).init();

    // Sets where the spinner comes to rest: 100 dp, converted to pixels for this screen's density.
    swipeRefreshLayout.setProgressViewEndTarget(false, (int) AndroidUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics()));
    swipeRefreshLayout.setOnRefreshListener(this);
    // Disabling the layout blocks the pull-to-refresh gesture, yet setRefreshing still shows the
    // spinner while the first page loads.
    swipeRefreshLayout.setEnabled(false);
    swipeRefreshLayout.setRefreshing(true);

    mAgentWeb = AgentWeb.with(this).
        setAgentWebParent(frameLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)).
        useDefaultIndicator(0, 0).
        setWebChromeClient(new WebChromeClient() {
          @Override
          public void onReceivedTitle(WebView view, String title) {
            titleView.setText(title);
          }

          @Override
          public void onProgressChanged(WebView view, int newProgress) {
            // The 1.5 s delay keeps the spinner up briefly after loading ends, including after a
            // reload from the refresh button.
            if (newProgress == 100) {
              mHandler.postDelayed(() -> swipeRefreshLayout.setRefreshing(false), 1500);
            }
          }
        }).
        interceptUnkownUrl().
        createAgentWeb().
        ready().
        go(link);
  }

  @Override
  public void onRefresh() {
    // Unlike the refresh button, this hides the spinner at once rather than when progress reaches
    // 100.
    mAgentWeb.getUrlLoader().reload();
    swipeRefreshLayout.setRefreshing(false);
  }

  @Override
  public void onPause() {
    mAgentWeb.getWebLifeCycle().onPause();
    super.onPause();
  }

  @Override
  public void onResume() {
    mAgentWeb.getWebLifeCycle().onResume();
    super.onResume();
  }

  @Override
  public void onDestroy() {
    mAgentWeb.getWebLifeCycle().onDestroy();
    super.onDestroy();
  }
}
