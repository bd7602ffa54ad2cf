/*
 * Shows a splash pager filled from the network, then moves on to the next screen after a timed
 * count-down or a tap on the counter. initView starts the request, queues the count-down on
 * mHandler and stores an "installed" flag. The response fills the pager and caches the splash
 * list. The count-down, a drag on the pager and a tap on the counter all share mHandler, and
 * removing its callbacks is what stops the automatic hand-off.
 */
package cn.drarimex.app.ui.common;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drarimex.app.R;
import cn.drarimex.app.app.AppConstants;
import cn.drarimex.app.base.BaseActivity;
import cn.drarimex.app.base.BaseModel;
import cn.drarimex.app.bean.DSplash;
import cn.drarimex.app.network.NetworkManager;
import cn.drarimex.app.network.response.Response;
import cn.drarimex.app.network.response.ResponseTransformer;
import cn.drarimex.app.response.CommonSplashResult;
import cn.drarimex.app.ui.adapter.CommonSplashAdapter;
import cn.drarimex.app.utils.SPUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class SplashActivity extends BaseActivity {
  @BindView(R.id.activity_common_splash_viewpager2)
  ViewPager2 viewPager2;

  @BindView(R.id.activity_common_splash_counter)
  TextView counterView;

  /**
   * Posts an empty model to the splash endpoint. On success the list is saved under "splashes" and
   * handed to the pager, and the drag callback is registered.
   */
  private void index() {
    Disposable disposable = NetworkManager.getRetrofit("main.splash.index.index").create(Request.class).
        index(BaseModel.build(null)).
        compose(ResponseTransformer.handleResult()).
        compose(mSchedulerProvider.applySchedulers()).
        subscribe(response -> {
          ArrayList<DSplash> splashes = response.getSplashes();
          SPUtils.setArrayListData(this, "splashes", splashes);
          viewPager2.setAdapter(new CommonSplashAdapter(this, splashes));
          viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
              super.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
              switch (state) {
                // Once the user drags, every pending count-down callback is removed, so the screen stays
                // until the counter is tapped.
                case ViewPager2.SCROLL_STATE_DRAGGING:
                  counterView.setText(getString(R.string.activity_splash_counter_finish));
                  mHandler.removeCallbacksAndMessages(null);
                  break;
              }
            }
          });
        }, throwable -> {
        });

    mDisposable.add(disposable);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_common_splash;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @OnClick(R.id.activity_common_splash_counter)
  public void onCounterClicked(View view) {
    mHandler.removeCallbacksAndMessages(null);
    // This is the same target choice as at the end of the count-down: AlternateActivity when
    // AppConstants.ALTERNATE_ENABLED is set, otherwise MainActivity.
    startActivity(AppConstants.ALTERNATE_ENABLED ? AlternateActivity.class : MainActivity.class);
    finish();
  }

  public void onRetry() {
  }

  @Override
  public void initView() {
    index();

    countDown();

    SPUtils.setSharedBooleanData(this, "installed", true);
  }

  /**
   * Queues six callbacks one second apart. i counts down from 5 to 0 while j grows from 1000 to
   * 6000 ms, so the counter shows 5 at 1 s and 1 at 5 s. At 6 s second is 0 and the next screen
   * opens.
   */
  private void countDown() {
    for (int i = 5, j = 1000; i >= 0; i--, j += 1000) {
      // Copied into an effectively final local because the lambda cannot capture the loop
      // variable, which changes.
      int second = i;

      mHandler.postDelayed(() -> {
        if (second <= 0) {
          startActivity(AppConstants.ALTERNATE_ENABLED ? AlternateActivity.class : MainActivity.class);
          finish();
        } else {
          counterView.setText(String.format(getString(R.string.activity_splash_counter_format), second));

          // The pager advances every two seconds: page 0 at 5, page 1 at 3 and page 2 at 1.
          if (second == 5) {
            viewPager2.setCurrentItem(0, true);
          } else if (second == 3) {
            viewPager2.setCurrentItem(1, true);
          } else if (second == 1) {
            viewPager2.setCurrentItem(2, true);
          }
        }
      }, j);
    }
  }

  interface Request {
    @POST("index/index")
    Observable<Response<CommonSplashResult>> index(@Body RequestBody requestBody);
  }
}
