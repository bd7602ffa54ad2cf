/*
 * Joins a shared lineage from a hash and code, typed in or read from a scanned QR result. Either
 * path stores the pair in mHash and mCode, starts the submit button's animation and calls check(),
 * which asks the server for the share and, on success, shows a full-screen confirmation built from
 * dialogResult with the share title. Confirming calls submit(), whose success finishes the
 * activity a second later; cancelling or any failed request reverts the button.
 */
package cn.drarimex.app.ui.teamwork;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drarimex.app.R;
import cn.drarimex.app.base.BaseActivity;
import cn.drarimex.app.base.BaseModel;
import cn.drarimex.app.network.NetworkManager;
import cn.drarimex.app.network.response.Response;
import cn.drarimex.app.network.response.ResponseTransformer;
import cn.drarimex.app.response.SimpleResult;
import cn.drarimex.app.response.TeamworkGenealogiesJoinCheckResult;
import cn.drarimex.app.response.TeamworkGenealogiesJoinIndexResult;
import cn.drarimex.app.widget.buttons.roundbutton.RoundButton;

import com.kongzue.dialogx.dialogs.FullScreenDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.maning.mlkitscanner.scan.MNScanManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class GenealogiesJoinActivity extends BaseActivity {

    @BindView(R.id.activity_teamwork_genealogies_join_button_submit)
    RoundButton buttonSubmit;

    @BindView(R.id.activity_teamwork_genealogies_join_edit_code)
    EditText editCode;

    @BindView(R.id.activity_teamwork_genealogies_join_edit_pass)
    EditText editPass;

    /**
     * Text from editCode; sent as "hash" by check() and submit().
     */
    private String mHash;
    /**
     * Text from editPass; sent as "code" by check() and submit().
     */
    private String mCode;
    /**
     * Set by check() before the dialog is shown and read when the dialog's view is bound.
     */
    private String mTitle;

    /**
     * Built once in initView() and reused for every confirmation dialog.
     */
    private OnBindView<FullScreenDialog> dialogResult;

    @Override
    public int getLayoutId() {
        return R.layout.activity_teamwork_genealogies_join;
    }

    @OnClick(R.id.activity_teamwork_genealogies_join_back)
    public void onBackClicked(View view) {
        finish();
    }

    @OnClick(R.id.activity_teamwork_genealogies_join_button_submit)
    public void onSubmitClicked(View view) {
        // Values are read now and check() runs one second later, so edits made during the delay
        // are not sent; the scan path checks at once.
        buttonSubmit.startAnimation();

        mHash = editCode.getText().toString();
        mCode = editPass.getText().toString();

        mHandler.postDelayed(() -> {
            check();
        }, 1000);
    }

    @OnClick(R.id.activity_teamwork_genealogies_join_scanner)
    public void onScannerClicked(View view) {
        // result type: 0 success, 1 error, 2 cancelled
        MNScanManager.startScan(this, (type, result) -> {
            switch (type) {
                case 0:
                    // The scanner returns its results as a string list; its toString() form is
                    // parsed as a JSON array and only the first element is used.
                    ArrayList<String> stringArrayListExtra = result.getStringArrayListExtra("INTENT_KEY_RESULT_SUCCESS");
                    try {
                        JSONArray array = new JSONArray(stringArrayListExtra.toString());
                        JSONObject object =  array.optJSONObject(0);

                        // Only a payload whose result field is TEAMWORK_JOIN is accepted; it fills
                        // both inputs and checks immediately. A null list, malformed JSON, a
                        // non-object first element or a missing field throws and ends in the same
                        // unknown-result toast as a wrong result value.
                        if (object.get("result").toString().equals("TEAMWORK_JOIN")) {
                            editCode.setText(object.get("hash").toString());
                            editPass.setText(object.get("code").toString());

                            mHash = object.getString("hash");
                            mCode = object.getString("code");

                            buttonSubmit.startAnimation();
                            check();
                        } else {
                            Toast.makeText(this, "未知的扫码结果", Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        Toast.makeText(this, "未知的扫码结果", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 1:
                    Toast.makeText(this, result.getStringExtra("INTENT_KEY_RESULT_ERROR"), Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    Toast.makeText(this, "取消扫码", Toast.LENGTH_LONG).show();
                    break;
            }
        });
    }

    @Override
    public void initView() {
        // The dialog body reads mTitle at bind time, so check() must set it before calling
        // FullScreenDialog.show.
        dialogResult = new OnBindView<FullScreenDialog>(R.layout.dialog_joincheck) {
            @Override
            public void onBind(FullScreenDialog dialog, View v) {
                TextView text = v.findViewById(R.id.dialog_joincheck_text_title);
                text.setText(mTitle);

                v.findViewById(R.id.dialog_joincheck_text_confirm).setOnClickListener(v1 -> {
                    // submit() starts before the dismiss; the button keeps animating until
                    // submit's result sets success or reverts it.
                    submit();
                    dialog.dismiss();
                });

                v.findViewById(R.id.dialog_joincheck_text_cancel).setOnClickListener(v1 -> {
                    // Cancelling reverts the button so the user can edit the inputs and try again.
                    buttonSubmit.revertAnimation();
                    dialog.dismiss();
                });
            }
        };
    }

    @Override
    public void onRetry() {
    }

    private void index() {

        Disposable disposable = NetworkManager.getRetrofit("tree.teamwork.join.index")
                .create(GenealogiesJoinActivity.Request.class)
                .index(BaseModel.build(null))
                .compose(ResponseTransformer.handleResult())
                .compose(mSchedulerProvider.applySchedulers())
                .subscribe(
                        result -> {

                        }
                );

        mDisposable.add(disposable);
    }

    /**
     * Sends the stored hash and code; on success only the share title is kept, and the
     * confirmation dialog decides whether submit() runs.
     */
    private void check() {
        HashMap<String, Object> object = new HashMap<>();
        object.put("hash", mHash);
        object.put("code", mCode);

        Disposable disposable = NetworkManager.getRetrofit("tree.teamwork.join.check")
                .create(GenealogiesJoinActivity.Request.class)
                .check(BaseModel.build(object))
                .compose(ResponseTransformer.handleResult())
                .compose(mSchedulerProvider.applySchedulers())
                .subscribe(
                        result -> {
                            mTitle = result.getShare().getTitle();
                            FullScreenDialog.show(dialogResult);
                        },
                        throwable -> {
                            buttonSubmit.revertAnimation();
                            Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_LONG).show();
                        }
                );
        mDisposable.add(disposable);
    }

    private void submit() {
        HashMap<String, Object> object = new HashMap<>();
        object.put("hash", mHash);
        object.put("code", mCode);

        Disposable disposable = NetworkManager.getRetrofit("tree.teamwork.join.submit")
                .create(GenealogiesJoinActivity.Request.class)
                .submit(BaseModel.build(object))
                .compose(ResponseTransformer.handleResult())
                .compose(mSchedulerProvider.applySchedulers())
                .subscribe(
                        result -> {
                            // The success state stays visible for one second before the activity
                            // closes.
                            buttonSubmit.setResultState(RoundButton.ResultState.SUCCESS);
                            mHandler.postDelayed(() -> {
                                // 退出
                                finish();
                            }, 1000);
                        },
                        throwable -> {
                            buttonSubmit.revertAnimation();
                            Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_LONG).show();
                        }
                );
        mDisposable.add(disposable);
    }

    /**
     * All three calls post to the same path and differ in the key passed to
     * NetworkManager.getRetrofit and in the response type.
     */
    interface Request {
        @POST("index/index")
        Observable<Response<TeamworkGenealogiesJoinIndexResult>> index(@Body RequestBody body);

        @POST("index/index")
        Observable<Response<TeamworkGenealogiesJoinCheckResult>> check(@Body RequestBody body);

        @POST("index/index")
        Observable<Response<SimpleResult>> submit(@Body RequestBody body);
    }
}
