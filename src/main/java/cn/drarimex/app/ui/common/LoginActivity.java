/*
 * Signs a user in with mobile and password, or with mobile and an SMS passcode, posting each
 * request through a Retrofit service chosen by a string key. The passcode flow starts at the
 * forget link: after a confirm dialog, code() requests an SMS, expands swipeLayout to reveal
 * codePin and starts a 30-second resend cooldown. Typing six digits then calls passcode(). On
 * success, both login paths store the user, reinitialise NetworkManager with the new session, save
 * the session, post UserLoginEvent and finish one second later. Each subscription is added to
 * mDisposable.
 */
package cn.drarimex.app.ui.common;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drarimex.app.R;
import cn.drarimex.app.base.BaseActivity;
import cn.drarimex.app.base.BaseModel;
import cn.drarimex.app.events.UserLoginEvent;
import cn.drarimex.app.network.NetworkManager;
import cn.drarimex.app.network.response.Response;
import cn.drarimex.app.network.response.ResponseTransformer;
import cn.drarimex.app.response.CommonCodeResult;
import cn.drarimex.app.response.CommonLoginResult;
import cn.drarimex.app.utils.AndroidUtils;
import cn.drarimex.app.utils.RegexUtil;
import cn.drarimex.app.utils.SPUtils;
import cn.drarimex.app.widget.PinView;
import cn.drarimex.app.widget.SwipeLayout;
import cn.drarimex.app.widget.buttons.roundbutton.RoundButton;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopNotification;
import com.kongzue.dialogx.dialogs.WaitDialog;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 通用-登陆页
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.activity_common_login_edit_mobile)
    EditText editMobile;
    @BindView(R.id.activity_common_login_edit_password)
    EditText editPassword;
    @BindView(R.id.activity_common_login_icon_visible)
    TextView iconVisible;
    @BindView(R.id.activity_common_login_button_submit)
    RoundButton buttonSubmit;
    @BindView(R.id.activity_common_login_text_forget)
    TextView textForget;
    @BindView(R.id.activity_common_login_pinview)
    PinView codePin;
    @BindView(R.id.activity_common_login_text_tips)
    TextView textTips;
    @BindView(R.id.activity_common_login_text_repeat)
    TextView textRepeat;
    @BindView(R.id.activity_common_login_swipelayout)
    SwipeLayout swipeLayout;
    @BindView(R.id.activity_common_login_button_spinner)
    RoundButton buttonSpinner;

    /**
     * True while the resend countdown runs. onRepeatClicked ignores taps until the last countdown
     * tick clears it.
     */
    private boolean coolDown = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_login;
    }

    @Override
    public void initView() {
        codePin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This runs after every edit, so reaching exactly six characters triggers the
                // login. passcode() runs two seconds later and reads codePin at that moment.
                if (editable.toString().length() == 6) {
                    buttonSpinner.startAnimation();
                    AndroidUtils.closeKeyboard(LoginActivity.this, codePin.getWindowToken());
                    mHandler.postDelayed(() -> passcode(), 2000);
                }
            }
        });
    }

    @Override
    public void onRetry() {

    }

    private void password() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", editMobile.getText().toString());
        params.put("password", editPassword.getText().toString());

        // Errors raised by ResponseTransformer.handleResult or by the network reach the second
        // lambda, which reverts buttonSubmit and shows the error message as a toast.
        Disposable disposable = NetworkManager.getRetrofit("main.login.password.index").create(Request.class)
                .login(BaseModel.build(params))
                .compose(ResponseTransformer.handleResult())
                .compose(mSchedulerProvider.applySchedulers())
                .subscribe(result -> {
                    buttonSubmit.setResultState(RoundButton.ResultState.SUCCESS);
                    mUser = result.getUser();
                    // NetworkManager is reinitialised with the new session, and the session is
                    // also saved under the key session in shared preferences.
                    NetworkManager.getInstance().init(this, result.getUser().getSession(), AndroidUtils.getAppVersonName(this));
                    SPUtils.setSharedStringData(this, "session", result.getUser().getSession());
                    // mUser is assigned before the event is built, so the posted name and avatar
                    // URL come from the user just returned.
                    EventBus.getDefault().post(new UserLoginEvent(mUser.getName(), mUser.getAvatar().getUrl()));
                    mHandler.postDelayed(this::finish, 1000);
                }, e -> {
                    buttonSubmit.revertAnimation();
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                });
        mDisposable.add(disposable);
    }

    private void passcode() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", editMobile.getText().toString());
        params.put("passcode", codePin.getText().toString());

        // Same flow as password(), but it sends the passcode under a different key and drives
        // buttonSpinner instead of buttonSubmit.
        Disposable disposable = NetworkManager.getRetrofit("main.login.passcode.index").create(Request.class)
                .login(BaseModel.build(params))
                .compose(ResponseTransformer.handleResult())
                .compose(mSchedulerProvider.applySchedulers())
                .subscribe(result -> {
                    buttonSpinner.setResultState(RoundButton.ResultState.SUCCESS);
                    mUser = result.getUser();
                    NetworkManager.getInstance().init(this, result.getUser().getSession(), AndroidUtils.getAppVersonName(this));
                    SPUtils.setSharedStringData(this, "session", result.getUser().getSession());
                    EventBus.getDefault().post(new UserLoginEvent(mUser.getName(), mUser.getAvatar().getUrl()));
                    mHandler.postDelayed(this::finish, 1000);
                }, e -> {
                    buttonSpinner.revertAnimation();
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                });
        mDisposable.add(disposable);
    }

    /**
     * Both calls post to index/index. Callers pick the service through the key they pass to
     * NetworkManager.getRetrofit.
     */
    interface Request {
        @POST("index/index")
        Observable<Response<CommonLoginResult>> login(@Body RequestBody body);

        @POST("index/index")
        Observable<Response<CommonCodeResult>> code(@Body RequestBody body);
    }

    private void code() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", editMobile.getText().toString());

        Disposable disposable = NetworkManager.getRetrofit("main.sms.index.index").create(Request.class)
                .code(BaseModel.build(params))
                .compose(ResponseTransformer.handleResult())
                .compose(mSchedulerProvider.applySchedulers())
                .subscribe(result -> {
                    // The success and error handlers both dismiss the WaitDialog shown by
                    // onForgetClicked.
                    WaitDialog.dismiss();
                    swipeLayout.smoothExpand();
                    codePin.requestFocus();
                    // Fills the tips template with the mobile and getVerno values returned by the
                    // server.
                    textTips.setText(String.format(getResources().getString(R.string.activity_login_textview_tips), result.getCode().getMobile(), result.getCode().getVerno()));
                    // Shows the returned code in a notification that stays until dismissed, then
                    // starts the resend cooldown.
                    PopNotification.show(R.drawable.raw_icon_message, "消息提醒", "您的验证码是：" + result.getCode().getVercode()).noAutoDismiss();
                    countDown();
                    // The keyboard opens one second later, after codePin has taken focus.
                    mHandler.postDelayed(() -> AndroidUtils.showKeyboard(this), 1000);
                }, e -> {
                    WaitDialog.dismiss();
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                });
        mDisposable.add(disposable);
    }

    /**
     * Posts all 31 ticks up front instead of using a repeating timer: seconds 30 down to 0 are
     * posted at delays of 1 s up to 31 s. For example, the tick at 1 s shows 30, and the tick at
     * 31 s shows 0, clears coolDown and restores the resend label and its colour.
     */
    private void countDown() {
        coolDown = true;
        int seconds = 30;
        int delay = 1000;
        while (seconds >= 0) {
            // Copies the loop counter into an effectively final local, so each lambda captures its
            // own value.
            int second = seconds;
            mHandler.postDelayed(() -> {
                textRepeat.setTextColor(getResources().getColor(R.color.C999999, getTheme()));
                textRepeat.setText(String.format(getResources().getString(R.string.activity_login_button_repeat_countdown), "" + second));

                // Only the final tick, when second is 0, enters this branch, overwriting the
                // countdown text it just set.
                if (second < 1) {
                    coolDown = false;
                    textRepeat.setText(getResources().getString(R.string.activity_login_button_repeat));
                    textRepeat.setTextColor(getResources().getColor(R.color.C0098DE, getTheme()));
                }
            }, delay);

            seconds -= 1;
            delay += 1000;
        }
    }

    @OnClick(R.id.activity_common_login_text_back)
    public void onBackClicked(View view) {
        finish();
    }

    @OnClick(R.id.activity_common_login_text_repeat)
    public void onRepeatClicked(View view) {
        // Works only after the cooldown: it collapses the code panel and empties codePin, so a new
        // code can be requested from the forget link.
        if (!coolDown) {
            swipeLayout.smoothClose();
            codePin.setText(null);
        }
    }

    @OnClick(R.id.activity_common_login_icon_visible)
    public void onVisibleClicked(View view) {
        // The view's selected state records whether the password is visible. Each tap flips it and
        // swaps the eye icon and the input type to match.
        if (view.isSelected()) {
            view.setSelected(false);
            iconVisible.setText(getResources().getString(R.string.fa_eye_slash));
            editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            view.setSelected(true);
            iconVisible.setText(getResources().getString(R.string.fa_eye));
            editPassword.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    @OnClick(R.id.activity_common_login_button_submit)
    public void onSubmitClicked(View view) {
        // Closes the keyboard for both fields, since either may hold focus.
        AndroidUtils.closeKeyboard(this, editMobile.getWindowToken());
        AndroidUtils.closeKeyboard(this, editPassword.getWindowToken());

        buttonSubmit.startAnimation();
        // password() runs two seconds after the tap, while the button animates, and reads the
        // fields at that moment.
        mHandler.postDelayed(() -> password(), 2000);
    }

    @OnClick(R.id.activity_common_login_text_forget)
    public void onForgetClicked(View view) {
        AndroidUtils.closeKeyboard(this, editMobile.getWindowToken());
        AndroidUtils.closeKeyboard(this, editPassword.getWindowToken());

        String mobile = editMobile.getText().toString();
        // Only a number accepted by RegexUtil.isMobileNumber opens the confirm dialog. Otherwise
        // the activity_login_toast_wrong_number toast appears.
        if (!RegexUtil.isMobileNumber(mobile)) {
            Toast.makeText(this, R.string.activity_login_toast_wrong_number, Toast.LENGTH_LONG).show();
        } else {
            MessageDialog.build().setTitle(getResources().getString(R.string.activity_login_dialog_title))
                    .setMessage(String.format(getResources().getString(R.string.activity_login_dialog_message), mobile))
                    .setCancelButton(getResources().getString(R.string.activity_login_dialog_button_cancel), (baseDialog, v) -> {
                        // Cancel returns focus to the mobile field and opens the keyboard.
                        // Returning false lets the dialog close normally.
                        editMobile.requestFocus();
                        AndroidUtils.showKeyboard(this);
                        return false;
                    }).setCancelTextInfo(AndroidUtils.buttonInfo(0xff888888))
                    .setOkButton(getResources().getString(R.string.activity_login_dialog_button_ok), (baseDialog, v) -> {
                        WaitDialog.show(getResources().getString(R.string.activity_login_dialog_wait_sending));
                        // The wait dialog stays up until code() completes. The request starts two
                        // seconds after the user confirms.
                        mHandler.postDelayed(this::code, 2000);
                        return false;
                    }).show();
        }
    }
}
