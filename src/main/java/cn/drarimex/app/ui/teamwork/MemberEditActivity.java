/*
 * Loads one member of a shared tree from the server into an edit form, lets the user change its
 * avatar, name, description, gender, status and birth and death dates, and posts the result back.
 * `initView` reads the hash and member from the intent, shows the loading view, registers the
 * image picker callback, the status listener and the date dialog binder, and only then calls
 * `index`, which fills the form. A picked image is shown at once and uploaded, and a successful
 * upload replaces `mFile`. The single date dialog writes into the birth or death field according
 * to `dateEdit`. `submit` sends every field, posts a `MemberEditEvent` and closes the screen after
 * a delay.
 */
package cn.drarimex.app.ui.teamwork;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drarimex.app.R;
import cn.drarimex.app.base.BaseActivity;
import cn.drarimex.app.base.BaseModel;
import cn.drarimex.app.bean.DFile;
import cn.drarimex.app.bean.DMember;
import cn.drarimex.app.bean.DMemberEdit;
import cn.drarimex.app.events.MemberEditEvent;
import cn.drarimex.app.network.NetworkManager;
import cn.drarimex.app.network.response.Response;
import cn.drarimex.app.network.response.ResponseTransformer;
import cn.drarimex.app.response.SimpleResult;
import cn.drarimex.app.response.TeamworkMemberEditIndexResult;
import cn.drarimex.app.response.UploadResult;
import cn.drarimex.app.utils.ImageLoaderUtils;
import cn.drarimex.app.widget.FocusEditText;
import cn.drarimex.app.widget.Gloading;
import cn.drarimex.app.widget.buttons.radiobutton.RadioRealButtonGroup;
import cn.drarimex.app.widget.buttons.roundbutton.RoundButton;
import cn.drarimex.app.widget.calendar.CalendarWebView;
import cn.drarimex.app.widget.expandablelayout.ExpandableLayout;

import com.github.drjacky.imagepicker.ImagePicker;
import com.github.drjacky.imagepicker.constant.ImageProvider;
import com.kongzue.dialogx.dialogs.FullScreenDialog;
import com.kongzue.dialogx.interfaces.OnBindView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class MemberEditActivity extends BaseActivity {

    /**
     * Registered in `initView`; the Activity Result API requires registration before the activity
     * is started, so launching happens only from the avatar click.
     */
    private ActivityResultLauncher<Intent> mActivityLauncher;
    /**
     * Read from the intent and sent as "hash" with both the load and the save request.
     */
    private String mHash;
    private DMember mMember;
    /**
     * Avatar file currently chosen: set by `index` from the server and replaced by each successful
     * upload; `submit` sends its id and the event carries its URL.
     */
    private DFile mFile;
    /**
     * View id of the date field last clicked, so the one shared date dialog knows which field to
     * fill.
     */
    private int dateEdit;
    /**
     * Type and date code come only from the picker's `onConfirm`; `index` fills just the display
     * text, so these stay 0 and "" unless the user confirms a date.
     */
    private int birthDateType = 0;
    private int deathDateType = 0;
    private String birthDate = "";
    private String deathDate = "";

    @BindView(R.id.activity_teamwork_memberedit_loading_view)
    ScrollView viewContainer;
    @BindView(R.id.activity_teamwork_memberedit_radio_status)
    RadioRealButtonGroup radioStatus;
    @BindView(R.id.activity_teamwork_memberedit_expandablelayout)
    ExpandableLayout expandableLayout;
    @BindView(R.id.activity_teamwork_memberedit_avatar)
    ImageView imageAvatar;
    @BindView(R.id.activity_teamwork_memberedit_edit_name)
    FocusEditText editName;
    @BindView(R.id.activity_teamwork_memberedit_edit_description)
    FocusEditText editDescription;
    @BindView(R.id.activity_teamwork_memberedit_radio_gender)
    RadioRealButtonGroup radioGender;
    @BindView(R.id.activity_teamwork_memberedit_birth_date)
    FocusEditText editBirthDate;
    @BindView(R.id.activity_teamwork_memberedit_death_date)
    FocusEditText editDeathDate;
    @BindView(R.id.activity_teamwork_memberedit_button_submit)
    RoundButton buttonSubmit;
    private OnBindView<FullScreenDialog> dialogDatePicker;

    /**
     * `index` and `submit` post to the same path and differ only in result type and in the key
     * given to `NetworkManager.getRetrofit`; `upload` takes a multipart body.
     */
    interface Request{
        @POST("index/index")
        Observable<Response<TeamworkMemberEditIndexResult>> index(@Body RequestBody body);
        @POST("index/index")
        Observable<Response<SimpleResult>> submit(@Body RequestBody body);
        @POST("upload/index")
        Observable<Response<UploadResult>> upload(@Body RequestBody body);
    }

    private void index() {
        Map<String, Object> args = new HashMap<>();
        args.put("hash",mHash);
        args.put("item", mMember.getId());
        // Every request passes through `handleResult` and then the scheduler transformer, and its
        // disposable is added to `mDisposable`.
        Disposable disposable = NetworkManager.getRetrofit("tree.teamwork.member.one").create(Request.class)
                .index(BaseModel.build(args))
                .compose(ResponseTransformer.handleResult())
                .compose(mSchedulerProvider.applySchedulers())
                .subscribe(res -> {
                    DMemberEdit memberEdit = res.getMember();
                    mFile = memberEdit.getAvatar();
                    editName.setText(memberEdit.getName());
                    // In this class every programmatic `setText` is followed by `onTextChange`,
                    // including in the date dialog callbacks.
                    editName.onTextChange();
                    editDescription.setText(memberEdit.getRemark());
                    editDescription.onTextChange();
                    editBirthDate.setText(memberEdit.getBirthDate().getString());
                    editBirthDate.onTextChange();
                    editDeathDate.setText(memberEdit.getDeathDate().getString());
                    editDeathDate.onTextChange();
                    // Only "female" selects gender position 1; any other value keeps the default
                    // position and the male placeholder. The placeholder is drawn first so it
                    // remains when the avatar URL is empty.
                    if (memberEdit.getGender().equals("female")) {
                        radioGender.setPosition(1,true);
                        ImageLoaderUtils.displayCircle(this, imageAvatar, R.drawable.raw_avatar_female);
                    } else {
                        ImageLoaderUtils.displayCircle(this, imageAvatar, R.drawable.raw_avatar_male);
                    }
                    // "gone" selects status position 1 and expands the date section without
                    // animation, matching the listener, which expands for every position except 0.
                    if (memberEdit.getStatus().equals("gone")) {
                        radioStatus.setPosition(1,true);
                        expandableLayout.expand(false);
                    }
                    // A non-empty server URL overrides the placeholder drawn just above.
                    if (!memberEdit.getAvatar().getUrl().isEmpty()) {
                        ImageLoaderUtils.displayCircle(this, imageAvatar, memberEdit.getAvatar().getUrl());
                    }
                    // The loading view is dismissed only on success; on failure it shows the
                    // failed state, whose retry calls `onRetry`.
                    gLoading.showLoadSuccess();
                }, error -> gLoading.showLoadFailed());
        mDisposable.add(disposable);
    }

    private void submit() {
        Map<String, Object> args = new HashMap<>();
        // Radio positions index straight into these arrays, so their order must match the button
        // order: gender position 1 sends element 1 of the gender values.
        String[] memberStatusValues = getResources().getStringArray(R.array.activity_genealogies_member_status_values);
        String[] memberGenderValues = getResources().getStringArray(R.array.activity_genealogies_member_gender_values);
        args.put("hash",mHash);
        args.put("item", mMember.getId());
        // Id from the loaded avatar, or from the latest successful upload if the user picked a new
        // image.
        args.put("file", mFile.getId());
        args.put("name", editName.getText().toString());
        args.put("gender", memberGenderValues[radioGender.getPosition()]);
        args.put("status", memberStatusValues[radioStatus.getPosition()]);
        args.put("description", editDescription.getText().toString());
        args.put("birth_type", birthDateType);
        // For each date the shown text, the picker's date code and its type are sent as three
        // separate fields.
        args.put("birth_time", editBirthDate.getText().toString());
        args.put("birth_date", birthDate);
        args.put("death_type", deathDateType);
        args.put("death_time", editDeathDate.getText().toString());
        args.put("death_date", deathDate);
        Disposable disposable = NetworkManager.getRetrofit("tree.teamwork.member.edit").create(Request.class)
                .submit(BaseModel.build(args))
                .compose(ResponseTransformer.handleResult())
                .compose(mSchedulerProvider.applySchedulers())
                .subscribe(res -> {
                    // Listeners receive the new name, the gender value and the avatar URL.
                    EventBus.getDefault().post(new MemberEditEvent(editName.getText().toString(),memberGenderValues[radioGender.getPosition()],mFile.getUrl()));
                    // The success state appears after 500 ms and the screen closes at 1000 ms, so
                    // the success state stays visible for about half a second.
                    mHandler.postDelayed(() -> buttonSubmit.setResultState(RoundButton.ResultState.SUCCESS), 500);
                    mHandler.postDelayed(() -> finish(), 1000);
                }, error-> {
                    // Reverting clears the animating state, which `onSubmitClicked` checks, so the
                    // user can submit again.
                    buttonSubmit.revertAnimation();
                    Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
                });
        mDisposable.add(disposable);
    }

    /**
     * On success `mFile` becomes the uploaded file's id and URL; on failure `mFile` keeps its
     * previous value while the preview already shows the picked image.
     */
    private void upload(Uri uri) {
        File file = new File(uri.getPath());
        RequestBody requestBody = RequestBody.create(file, MediaType.parse("multipart/form-data"));
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("session", "test")
                .addFormDataPart("file", file.getName(), requestBody)
                .build();
        Disposable disposable = NetworkManager.getRetrofit("main.home.upload.index").create(Request.class)
                .upload(multipartBody)
                .compose(ResponseTransformer.handleResult())
                .compose(mSchedulerProvider.applySchedulers())
                .subscribe(res -> mFile = new DFile(res.getUpload().getId(), res.getUpload().getFile()),
                        error -> Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show());
        mDisposable.add(disposable);
    }

    @OnClick(R.id.activity_teamwork_memberedit_back)
    public void onBackClicked(View view) {
        finish();
    }

    @OnClick(R.id.activity_teamwork_memberedit_avatar)
    public void onAvatarClicked(View view) {
        // Gallery only, oval crop, result limited to 512 by 512; the outcome arrives in the
        // callback registered in `initView`.
        mActivityLauncher.launch(ImagePicker.Companion.with(MemberEditActivity.this)
                .crop()
                .cropOval()
                .maxResultSize(512, 512, true)
                .provider(ImageProvider.GALLERY)
                .createIntent());
    }

    @OnClick(R.id.activity_teamwork_memberedit_birth_date)
    public void onBirthClicked(View view) {
        // Stores this field's id before showing the shared dialog so `onConfirm` writes to the
        // birth fields.
        dateEdit = view.getId();
        FullScreenDialog.show(dialogDatePicker);
    }

    @OnClick(R.id.activity_teamwork_memberedit_death_date)
    public void onDeathClicked(View view) {
        dateEdit = view.getId();
        FullScreenDialog.show(dialogDatePicker);
    }

    @OnClick(R.id.activity_teamwork_memberedit_button_submit)
    public void onSubmitClicked(View view) {
        // While the button animates a request is in flight, so repeated taps do not send duplicate
        // saves.
        if (!buttonSubmit.isAnimating()) {
            buttonSubmit.startAnimation();
            submit();
        }
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // `mMember` must not be null, because `index` and `submit` both read its id.
        mHash = intent.getStringExtra("hash");
        mMember = (DMember) intent.getSerializableExtra("member");

        gLoading = Gloading.getDefault().wrap(viewContainer).withRetry(this::onRetry);
        gLoading.showLoading();

        // `RESULT_OK` previews and uploads the image, `RESULT_ERROR` shows the picker's message,
        // and any other code such as a cancel is ignored.
        mActivityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Uri uri = result.getData().getData();
                upload(uri);
                ImageLoaderUtils.displayCircle(this, imageAvatar, uri);
            } else if (result.getResultCode() == ImagePicker.RESULT_ERROR) {
                Toast.makeText(this, ImagePicker.Companion.getError(result.getData()), Toast.LENGTH_LONG).show();
            }
        });

        // Position 0 collapses the date section and any other position expands it, both animated.
        radioStatus.setOnClickedButtonListener((button, position) -> {
            if (position == 0) {
                expandableLayout.collapse(true);
            } else {
                expandableLayout.expand(true);
            }
        });

        dialogDatePicker = new OnBindView<FullScreenDialog>(R.layout.dialog_datepicker) {
            @Override
            public void onBind(FullScreenDialog dialog, View v) {
                CalendarWebView calendarWebView = v.findViewById(R.id.dialog_datepicker_calendar_webview);
                calendarWebView.setClickListener(new CalendarWebView.OnClickListener() {
                    @Override
                    public void onConfirm(int type, String date, String displayText) {
                        // Only the birth field's id selects the birth branch; any other value of
                        // `dateEdit` writes to the death fields.
                        if (dateEdit == R.id.activity_teamwork_memberedit_birth_date) {
                            // Text and state are updated in a runnable posted to `mHandler`, not
                            // directly inside the dialog callback.
                            mHandler.post(() -> {
                                editBirthDate.setText(displayText);
                                editBirthDate.onTextChange();
                                birthDate = date;
                                birthDateType = type;
                            });
                        } else {
                            mHandler.post(() -> {
                                editDeathDate.setText(displayText);
                                editDeathDate.onTextChange();
                                deathDate = date;
                                deathDateType = type;
                            });
                        }
                        // The dialog is dismissed at once; the posted field update runs
                        // afterwards.
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                });
            }
        };

        // Called last so the listeners and picker exist before the loaded data arrives. onRetry
        // shows the loading view again and repeats only this step.
        index();
    }

    @Override
    public void onRetry() {
        // Shows the loading view again and repeats only the load; listeners and the picker
        // registered in `initView` stay in place.
        gLoading.showLoading();
        index();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teamwork_member_edit;
    }
}
