/*
 * Shows the privacy agreement as HTML and makes one phrase in it open WebActivity on the privacy
 * link. Agreeing requests a set of permissions chosen by SDK level through PermissionX. If all of
 * them are granted, SplashActivity starts and this screen finishes; otherwise every tracked
 * activity is finished. Disagreeing opens a confirmation dialog: its cancel button finishes every
 * activity, and its OK button takes no further action.
 */
package cn.drarimex.app.ui.common;

import android.Manifest;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drarimex.app.R;
import cn.drarimex.app.app.AppConstants;
import cn.drarimex.app.app.AppManager;
import cn.drarimex.app.base.BaseActivity;
import cn.drarimex.app.utils.AndroidUtils;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.util.TextInfo;
import com.permissionx.guolindev.PermissionX;

/**
 * 隐私政策确认页
 */
public class PrivacyActivity extends BaseActivity {
    /**
     * 服务条款链接 TextView
     */
    @BindView(R.id.activity_common_privacy_textview_agreement)
    TextView agreementView;

    /**
     * 按钮同意和继续
     */
    @OnClick(R.id.activity_common_privacy_button_agree)
    public void onAgreeClicked(View view) {
        // Agreeing leads straight to the permission request; moving on to the splash screen
        // happens only in its callback.
        requestPermissions();
    }

    /**
     * 按钮拒绝退出
     */
    @OnClick(R.id.activity_common_privacy_button_disagree)
    public void onDisagreeClicked(View view) {
        TextInfo cancelText = new TextInfo();
        // Only the cancel button's text is recoloured gray; OK keeps the dialog's default style.
        cancelText.setFontColor(Color.GRAY);
        MessageDialog.build()
                .setTitle(getResources().getString(R.string.activity_privacy_dialog_title))
                .setMessage(getResources().getString(R.string.activity_privacy_dialog_message))
                .setCancelButton(getResources().getString(R.string.activity_privacy_dialog_button_cancel), (dialog, v) -> {
                    // The cancel button is the one that exits, by finishing every activity
                    // AppManager tracks. Returning false lets DialogX close the dialog as usual.
                    AppManager.getAppManager().finishAllActivity();
                    return false;
                })
                .setCancelTextInfo(cancelText)
                .setOkButton(getResources().getString(R.string.activity_privacy_dialog_button_confirm), (dialog, v) -> {
                    // OK does nothing else, so the user stays on this screen.
                    return false;
                })
                .show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_privacy;
    }

    @Override
    public void initView() {
        String htmlText = getResources().getString(R.string.activity_privacy_agreement);
        // The agreement string is parsed as HTML in legacy mode, so its tags are rendered as
        // styling instead of shown as text.
        agreementView.setText(Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY));
        // A tap on the clickable phrase passes LINK_DOCUMENT_PRIVACY under the key "link" to
        // WebActivity.
        AndroidUtils.clickify(agreementView, getResources().getString(R.string.activity_privacy_clickable_text), () -> {
            Bundle bundle = new Bundle();
            bundle.putString("link", AppConstants.LINK_DOCUMENT_PRIVACY);
            startActivity(WebActivity.class, bundle);
        });
    }

    @Override
    public void onRetry() {

    }

    /**
     * 主动请求必要的系统权限
     */
    private void requestPermissions() {
        String[] permission;
        // The permission list depends on the SDK level. API 28 and below ask for external storage.
        // API 33 and above ask for the media read permissions. Every other level gets only the
        // base five.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            permission = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.INTERNET,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS,
                    Manifest.permission.RECORD_AUDIO
            };
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.INTERNET,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS,
                    Manifest.permission.RECORD_AUDIO
            };
        } else {
            permission = new String[]{
                    Manifest.permission.INTERNET,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS,
                    Manifest.permission.RECORD_AUDIO
            };
        }

        // explainReasonBeforeRequest shows the reason dialog before the system prompt.
        // onForwardToSettings covers permissions the system will no longer prompt for and offers
        // the settings screen instead.
        PermissionX.init(this)
                .permissions(permission)
                .onExplainRequestReason((scope, deniedList) -> {
                    scope.showRequestReasonDialog(deniedList,
                            getResources().getString(R.string.app_permission_reason_explain),
                            getResources().getString(R.string.app_confirm_to_permission),
                            getResources().getString(R.string.app_deny_to_permission)
                    );
                })
                .explainReasonBeforeRequest()
                .onForwardToSettings((scope, deniedList) -> {
                    scope.showForwardToSettingsDialog(deniedList,
                            getResources().getString(R.string.app_permission_reason_explain_granted),
                            getResources().getString(R.string.app_confirm_to_permission),
                            getResources().getString(R.string.app_deny_to_permission)
                    );
                })
                .request((allGranted, grantedList, deniedList) -> {
                    // allGranted holds only if every listed permission was granted, so on API 30
                    // all five are needed; denying any one, for example CAMERA, finishes every
                    // activity. finish drops this screen so that back from the splash screen does
                    // not return here.
                    if (allGranted) {
                        startActivity(SplashActivity.class);
                        finish();
                    } else {
                        AppManager.getAppManager().finishAllActivity();
                    }
                });
    }
}
