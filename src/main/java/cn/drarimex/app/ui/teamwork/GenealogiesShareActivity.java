/*
 * Fetches a share for one teamwork genealogy and displays it. initView reads the extras, covers
 * the QR image with a loading overlay and calls index. index posts the hash, unwraps the reply
 * with ResponseTransformer, fills the hash and code views, renders a bitmap of
 * BaseModel.sharedTeamworkGenealogiesQR and lifts the overlay. Each request's subscription goes
 * into mDisposable, and onRetry repeats index.
 */
package cn.drarimex.app.ui.teamwork;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drarimex.app.R;
import cn.drarimex.app.base.BaseActivity;
import cn.drarimex.app.base.BaseModel;
import cn.drarimex.app.bean.DShare;
import cn.drarimex.app.network.NetworkManager;
import cn.drarimex.app.network.response.Response;
import cn.drarimex.app.network.response.ResponseTransformer;
import cn.drarimex.app.response.TeamworkGenealogiesShareResult;
import cn.drarimex.app.widget.Gloading;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Shares the teamwork genealogy named by the "hash" extra: shows its title (the "title" extra),
 * the hash and code a joiner types, and a QR image of both that the join screen scans.
 */
public class GenealogiesShareActivity extends BaseActivity {

    /**
     * Side of the QR bitmap in pixels.
     */
    private static final int QR_SIZE = 400;

    @BindView(R.id.activity_teamwork_genealogies_share_title)
    TextView textTitle;

    @BindView(R.id.activity_teamwork_genealogies_share_hash)
    TextView textHash;

    @BindView(R.id.activity_teamwork_genealogies_share_code)
    TextView textCode;

    @BindView(R.id.activity_teamwork_genealogies_share_qrcode)
    ImageView imageQrcode;

    /**
     * Set once in initView from the intent and read by every index call, so it must be set before
     * the first request.
     */
    private String mHash;

    /**
     * The relative path index/index is resolved against whichever Retrofit instance getRetrofit
     * returns for the key used in index.
     */
    interface Request {
        @POST("index/index")
        Observable<Response<TeamworkGenealogiesShareResult>> index(@Body RequestBody body);
    }

    private void index() {
        Map<String, Object> params = new HashMap<>();
        params.put("hash", mHash);
        // The key passed to getRetrofit picks the Retrofit instance. applySchedulers delivers the
        // result on the main thread, so both lambdas may update views.
        Disposable disposable = NetworkManager.getRetrofit("tree.teamwork.share.index").create(Request.class)
                .index(BaseModel.build(params))
                .compose(ResponseTransformer.handleResult())
                .compose(mSchedulerProvider.applySchedulers())
                .subscribe(result -> {
                    // getShare() is used without a null check, so the reply must carry a share
                    // object.
                    DShare share = result.getShare();
                    textHash.setText(share.getHash());
                    textCode.setText(share.getCode());
                    try {
                        // An encoding failure only shows a toast: the hash and code texts stay set
                        // and the overlay is still lifted below.
                        imageQrcode.setImageBitmap(createQRCode(BaseModel.sharedTeamworkGenealogiesQR(share.getHash(), share.getCode())));
                    } catch (WriterException e) {
                        Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    // The overlay lifts only after the texts and QR image are in place.
                    gLoading.showLoadSuccess();
                }, error -> Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show());
        mDisposable.add(disposable);
    }

    /**
     * Draws the text as a QR code, black modules on white.
     */
    private Bitmap createQRCode(String text) throws WriterException {
        // Width and height are read back from the matrix instead of assuming QR_SIZE, because
        // ZXing may return a larger matrix when the code needs it.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major layout: the module at column x, row y lands at index y × width + x,
                // e.g. (3, 2) in a 400-wide image gives 2 × 400 + 3 = 803.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // ARGB_8888 stores each int color, here opaque black or white, at full precision.
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    @OnClick(R.id.activity_teamwork_genealogies_share_back)
    public void onBackClicked(View view) {
        finish();
    }

    @Override
    public void initView() {
        // A missing "hash" extra leaves mHash null, and index puts that null into the request map.
        mHash = getIntent().getStringExtra("hash");
        textTitle.setText(getIntent().getStringExtra("title"));

        // The overlay covers the QR image until the share arrives.
        gLoading = Gloading.getDefault().wrap(imageQrcode).withRetry(this::onRetry);
        gLoading.showLoading();

        // The first request starts here; later ones come only through onRetry.
        index();
    }

    @Override
    public void onRetry() {
        // Starts a fresh request with the same hash, and its subscription joins the others in
        // mDisposable.
        index();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teamwork_genealogies_share;
    }
}
