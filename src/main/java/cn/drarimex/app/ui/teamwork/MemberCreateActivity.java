/*
 * Lets the user add a parent, child or spouse to the member passed in the intent, then sends the
 * new member to the server. initView reads the hash, the member and the relation kind from the
 * intent, and sets up the gender and status radios, the avatar picker launcher and the date dialog
 * that both date fields share. Picking an avatar uploads it at once and keeps the returned file in
 * mFile. Confirming a date stores its shown text, raw value and type. Submit gathers these with
 * the form text into one request, posts a MemberCreateEvent on success and closes the screen a
 * second later.
 */
package cn.drarimex.app.ui.teamwork;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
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
import cn.drarimex.app.events.MemberCreateEvent;
import cn.drarimex.app.network.NetworkManager;
import cn.drarimex.app.network.response.Response;
import cn.drarimex.app.network.response.ResponseTransformer;
import cn.drarimex.app.response.TeamworkMemberCreateResult;
import cn.drarimex.app.response.UploadResult;
import cn.drarimex.app.utils.ImageLoaderUtils;
import cn.drarimex.app.widget.FocusEditText;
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

public class MemberCreateActivity extends BaseActivity {
    /**
     * Relation kinds read from the intent's relevance extra. Each equals the code getRelevance
     * returns when the current member is male and, for parent and child, the new member is male
     * too.
     */
    public static final int RELEVANCE_COUPLE = 500;
    public static final int RELEVANCE_PARENT = 105;
    public static final int RELEVANCE_CHILD = 100;

    @BindView(R.id.activity_teamwork_membercreate_title)
    TextView textTitle;
    @BindView(R.id.activity_teamwork_membercreate_avatar)
    ImageView imageAvatar;
    @BindView(R.id.activity_teamwork_membercreate_expandable)
    ExpandableLayout expandableLayout;

    @BindView(R.id.activity_teamwork_membercreate_edit_name)
    FocusEditText editName;
    @BindView(R.id.activity_teamwork_membercreate_birth_date)
    FocusEditText editBirthDate;
    @BindView(R.id.activity_teamwork_membercreate_death_date)
    FocusEditText editDeathDate;
    @BindView(R.id.activity_teamwork_membercreate_edit_description)
    FocusEditText editDescription;

    @BindView(R.id.activity_teamwork_membercreate_radio_gender)
    RadioRealButtonGroup radioGender;
    @BindView(R.id.activity_teamwork_membercreate_radio_status)
    RadioRealButtonGroup radioStatus;

    @BindView(R.id.activity_teamwork_membercreate_button_submit)
    RoundButton buttonSubmit;

    /**
     * These four are filled by the date dialog's confirm for the matching field. A date that was
     * never picked is submitted as type 0 with an empty raw value.
     */
    private int birthDateType = 0;
    private int deathDateType = 0;
    private String birthDate = "";
    private String deathDate = "";
    /**
     * Id of the date field last clicked. onConfirm fills the birth field when the id matches that
     * field, and the death field otherwise.
     */
    private int dateEdit;
    private String mHash;
    private DMember mMember;
    private int mRelevance;
    /**
     * Avatar file sent with the member. Its id is 0 until an upload succeeds, and each later
     * successful upload replaces it.
     */
    private DFile mFile = new DFile(0, "");
    /**
     * One dialog binding serves both date fields; dateEdit tells it which one to fill.
     */
    private OnBindView<FullScreenDialog> dialogDatePicker;
    private ActivityResultLauncher<Intent> mActivityLauncher;


    /**
     * Both calls answer with the shared Response envelope, which handleResult unwraps to its data
     * or turns into an ApiException.
     */
    interface Request {
        @POST("index/index")
        Observable<Response<TeamworkMemberCreateResult>> submit(@Body RequestBody body);

        @POST("upload/index")
        Observable<Response<UploadResult>> upload(@Body RequestBody body);
    }

    /**
     * Reads the form as it stands at the tap. An avatar upload still running is not waited for, so
     * the mFile id held at that moment is the one sent.
     */
    private void submit() {
        Map<String, Object> model = new HashMap<>();
        // The radio positions index these resource arrays, so each group's button order has to
        // match its array's order.
        String[] stringMemberStatus = getResources().getStringArray(R.array.activity_genealogies_member_status_values);
        String[] stringMemberGender = getResources().getStringArray(R.array.activity_genealogies_member_gender_values);
        model.put("hash", mHash);
        model.put("current", mMember.getId());
        model.put("file", mFile.getId());
        model.put("name", editName.getText().toString());
        model.put("gender", stringMemberGender[radioGender.getPosition()]);
        model.put("status", stringMemberStatus[radioStatus.getPosition()]);
        model.put("description", editDescription.getText().toString());
        model.put("birth_type", birthDateType);
        // birth_time takes the text shown in the field and birth_date the raw value the picker
        // returned; the death pair works the same way.
        model.put("birth_time", editBirthDate.getText().toString());
        model.put("birth_date", birthDate);
        model.put("death_type", deathDateType);
        model.put("death_time", editDeathDate.getText().toString());
        model.put("death_date", deathDate);
        // The gender picked here, together with the current member's gender, decides the relation
        // code.
        model.put("relevance", getRelevance(stringMemberGender[radioGender.getPosition()]));

        Disposable disposable = NetworkManager.getRetrofit("tree.teamwork.member.submit")
                .create(Request.class).submit(BaseModel.build(model))
                .compose(ResponseTransformer.handleResult())
                .compose(mSchedulerProvider.applySchedulers())
                .subscribe(result -> {
                    // Tells other screens about the new member using the server's copy of it, not
                    // the form values.
                    EventBus.getDefault().post(new MemberCreateEvent(result.getMember().getId(),
                            result.getMember().getName(),
                            result.getMember().getGender(),
                            result.getMember().getAvatar().getUrl()));
                    // The success state shows half a second after the reply and the screen closes
                    // half a second after that, so the user sees the result before it goes.
                    mHandler.postDelayed(() -> buttonSubmit.setResultState(RoundButton.ResultState.SUCCESS), 500);
                    mHandler.postDelayed(() -> finish(), 1000);
                }, error -> {
                    // Stopping the animation lets onSubmitClicked accept another tap. For a
                    // rejected envelope the message shown is the server's msgs.
                    buttonSubmit.revertAnimation();
                    Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
                });
        mDisposable.add(disposable);
    }

    /**
     * Sends the picked image as a multipart form, under the part name file, and keeps the returned
     * upload id and path in mFile. A failure only shows a toast and leaves mFile as it was.
     */
    private void upload(Uri uri) {
        File file = new File(uri.getPath());
        RequestBody fileBody = RequestBody.create(file, MediaType.parse("multipart/form-data"));
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("session", "test")
                .addFormDataPart("file", file.getName(), fileBody).build();

        Disposable disposable = NetworkManager.getRetrofit("main.home.upload.index")
                .create(Request.class).upload(body)
                .compose(ResponseTransformer.handleResult())
                .compose(mSchedulerProvider.applySchedulers())
                .subscribe(result -> mFile = new DFile(result.getUpload().getId(), result.getUpload().getFile()),
                        error -> Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show()
                );
        mDisposable.add(disposable);
    }

    // Relation code sent to the server, derived from the relation kind and both members' genders
    private int getRelevance(String gender) {
        // For example, adding a child with a male current member and a female new member gives
        // 200, and a female current member with a male child gives 400. A spouse depends only on
        // the current member's gender, and any other relation kind gives 1. Any gender other than
        // exactly "male" takes the second branch.
        switch (mRelevance) {
            case RELEVANCE_CHILD:
                return mMember.getGender().equals("male") ? (gender.equals("male") ? 100 : 200)
                        : (gender.equals("male") ? 400 : 403);
            case RELEVANCE_PARENT:
                return mMember.getGender().equals("male") ? (gender.equals("male") ? 105 : 205)
                        : (gender.equals("male") ? 406 : 409);
            case RELEVANCE_COUPLE:
                return mMember.getGender().equals("male") ? 500 : 501;
            default:
                return 1;
        }
    }

    @OnClick(R.id.activity_teamwork_membercreate_back)
    public void onBackClicked(View view) {
        finish();
    }

    /**
     * Both date fields open the same dialog. The clicked view's id is saved first so that
     * onConfirm writes to the right field.
     */
    @OnClick(R.id.activity_teamwork_membercreate_birth_date)
    public void onBirthClicked(View view) {
        dateEdit = view.getId();
        FullScreenDialog.show(dialogDatePicker);
    }

    @OnClick(R.id.activity_teamwork_membercreate_death_date)
    public void onDeathClicked(View view) {
        dateEdit = view.getId();
        FullScreenDialog.show(dialogDatePicker);
    }

    @OnClick(R.id.activity_teamwork_membercreate_button_submit)
    public void onSubmitClicked(View view) {
        // While the button animates, a request is running, so extra taps are ignored until the
        // error path reverts the animation or the screen closes.
        if (!buttonSubmit.isAnimating()) {
            buttonSubmit.startAnimation();
            submit();
        }
    }

    @OnClick(R.id.activity_teamwork_membercreate_avatar)
    public void onAvatarClicked(View view) {
        // Opens the gallery picker with an oval crop and a result of at most 512 by 512. The
        // outcome arrives in the launcher callback registered in initView.
        mActivityLauncher.launch(ImagePicker.Companion.with(this)
                .crop()
                .cropOval()
                .maxResultSize(512, 512, true)
                .provider(ImageProvider.GALLERY)
                .createIntent());
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        mHash = intent.getStringExtra("hash");
        mMember = (DMember) intent.getSerializableExtra("member");
        // Without a relevance extra the screen adds a child. A value other than the three kinds
        // leaves the title as the layout sets it.
        mRelevance = intent.getIntExtra("relevance", RELEVANCE_CHILD);
        switch (mRelevance) {
            case RELEVANCE_PARENT:
                textTitle.setText("添加" + mMember.getName() + "的父母");
                break;
            case RELEVANCE_CHILD:
                textTitle.setText("添加" + mMember.getName() + "的子女");
                break;
            case RELEVANCE_COUPLE:
                textTitle.setText("添加" + mMember.getName() + "的配偶");
                break;
        }
        // Starts on the male placeholder and then follows the gender radio: position 0 shows the
        // male image, any other position the female one.
        ImageLoaderUtils.displayCircle(this, imageAvatar, R.drawable.raw_avatar_male);
        radioGender.setOnClickedButtonListener((button, position) -> {
            if (position == 0) {
                ImageLoaderUtils.displayCircle(this, imageAvatar, R.drawable.raw_avatar_male);
            } else {
                ImageLoaderUtils.displayCircle(this, imageAvatar, R.drawable.raw_avatar_female);
            }
        });
        // Position 0 collapses the expandable section and any other position expands it. The birth
        // and death values are submitted whatever the section's state.
        radioStatus.setOnClickedButtonListener((button, position) -> {
            if (position == 0) {
                expandableLayout.collapse(true);
            } else {
                expandableLayout.expand(true);
            }
        });

        // Result launchers have to be registered before the activity is started, so this one is
        // made here and only used later by onAvatarClicked.
        mActivityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                // On success the upload starts and the local image is previewed at once, without
                // waiting for the server.
                Uri uri = result.getData().getData();
                upload(uri);
                ImageLoaderUtils.displayCircle(this, imageAvatar, uri);
            } else if (result.getResultCode() == ImagePicker.RESULT_ERROR) {
                // image picker reported an error
                Toast.makeText(this, ImagePicker.Companion.getError(result.getData()), Toast.LENGTH_LONG).show();
            }
        });

        dialogDatePicker = new OnBindView<FullScreenDialog>(R.layout.dialog_datepicker) {
            @Override
            public void onBind(FullScreenDialog dialog, View rootView) {
                CalendarWebView calendarWebView = rootView.findViewById(R.id.dialog_datepicker_calendar_webview);
                calendarWebView.setClickListener(new CalendarWebView.OnClickListener() {
                    @Override
                    public void onConfirm(int type, String value, String date) {
                        // The date argument becomes the field's shown text and value becomes the
                        // raw value kept for submit. The changes are posted to mHandler, so they
                        // run after this callback returns, while dismiss runs right away.
                        if (dateEdit == R.id.activity_teamwork_membercreate_birth_date) {
                            mHandler.post(() -> {
                                editBirthDate.setText(date);
                                editBirthDate.onTextChange();
                                birthDate = value;
                                birthDateType = type;
                            });
                        } else {
                            mHandler.post(() -> {
                                editDeathDate.setText(date);
                                editDeathDate.onTextChange();
                                deathDate = value;
                                deathDateType = type;
                            });
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        // Cancel changes nothing, so the field keeps its earlier date.
                        dialog.dismiss();
                    }
                });
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teamwork_member_create;
    }

    @Override
    public void onRetry() {

    }
}
