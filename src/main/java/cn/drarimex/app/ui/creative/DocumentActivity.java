/*
 * Shows one document, chosen by the int extra "item" (0 if absent), fetched with a POST and shown
 * as title, time and content inside a scroll view under a loading overlay. initView reads the
 * item, shows loading and calls index. A successful answer swaps the overlay for the content, and
 * a failure shows the retry view, whose retry runs onRetry to show loading and fetch again. The
 * More button opens CreativeActivity. Each request's Disposable is added to mDisposable.
 */
package cn.drarimex.app.ui.creative;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drarimex.app.R;
import cn.drarimex.app.base.BaseActivity;
import cn.drarimex.app.base.BaseModel;
import cn.drarimex.app.network.NetworkManager;
import cn.drarimex.app.network.response.Response;
import cn.drarimex.app.network.response.ResponseTransformer;
import cn.drarimex.app.response.CreativeDocumentResult;
import cn.drarimex.app.utils.ImageLoaderUtils;
import cn.drarimex.app.widget.Gloading;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class DocumentActivity extends BaseActivity {


    @BindView(R.id.activity_creative_document_author_avatar)
    ImageView imageAvatar;

    @BindView(R.id.activity_creative_document_container)
    ScrollView scrollView;

    @BindView(R.id.activity_creative_document_title)
    TextView textTitle;

    @BindView(R.id.activity_creative_document_content)
    TextView textContent;

    @BindView(R.id.activity_creative_document_time)
    TextView textTime;

    @OnClick(R.id.activity_creative_document_back)
    public void onBackClicked(View view) {
        finish();
    }

    @OnClick(R.id.activity_creative_document_more)
    public void onMoreClicked(View view) {
        startActivity(CreativeActivity.class);
    }

    /**
     * Document number sent as "item" in every request. It is set once in initView, before the
     * first index call.
     */
    private int mItem;

    /**
     * Retrofit interface for the single document request. Its body comes from BaseModel.build with
     * the params map.
     */
    interface Request{
        @POST("index/index")
        Observable<Response<CreativeDocumentResult>> index(@Body RequestBody requestBody);
    }

    private void index(){
        Map<String, Object> params = new HashMap<>();
        params.put("item", mItem);
        // The route string given to getRetrofit is what names this request, since the POST path
        // alone is the generic index/index.
        Disposable disposable = NetworkManager.getRetrofit("main.document.index.one").create(Request.class)
                .index(BaseModel.build(params))
                .compose(ResponseTransformer.handleResult())
                .compose(mSchedulerProvider.applySchedulers())
                .subscribe(result -> {
                    textTitle.setText(result.getDocument().getTitle());
                    textTime.setText(result.getDocument().getTime());
                    StringBuffer stringBuffer = result.getDocument().contentsToBuffer();
                    // An empty buffer is replaced by a fixed message, centered, light gray and
                    // padded 100 px left and right and 200 px top and bottom (setPadding takes
                    // left, top, right, bottom).
                    if (stringBuffer.length() == 0){
                        stringBuffer.append("获取内容失败");
                        textContent.setPadding(100,200,100,200);
                        textContent.setGravity(Gravity.CENTER);
                        textContent.setTextColor(Color.LTGRAY);
                    }
                    // The StringBuffer is passed as a CharSequence, so it needs no toString.
                    textContent.setText(stringBuffer);

                    // The overlay is swapped for content here, and for the retry view on an error.
                    gLoading.showLoadSuccess();
                }, throwable -> gLoading.showLoadFailed());
        mDisposable.add(disposable);
    }

    @Override
    public void onRetry() {
        // The overlay is showing the retry view at this point, so loading is shown again before
        // the fetch.
        gLoading.showLoading();
        index();
    }

    @Override
    public void initView() {

        // Read before index is called, since index sends this value.
        mItem = getIntent().getIntExtra("item", 0);

        gLoading = Gloading.getDefault().wrap(scrollView).withRetry(this::onRetry);
        gLoading.showLoading();

        // The author avatar is a fixed drawable, drawn as a circle.
        ImageLoaderUtils.displayCircle(this, imageAvatar, R.drawable.raw_image_oldbook);

        // The first fetch starts only after the overlay is up, so its answer always finds gLoading
        // set.
        index();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_creative_document;
    }
}
