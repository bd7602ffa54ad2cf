/*
 * Screen for editing an existing member, whose form starts hidden behind a loading state until the
 * member's current data arrives. initView reads the member and hash from the intent, registers the
 * image-picker result, sets up the shared date dialog and calls index, which fills the form.
 * Picking an avatar uploads it at once and replaces mFile. The date dialog writes into the field
 * named by dateEdit. submit sends every form value plus mFile's id, then on success broadcasts a
 * MemberEditEvent and closes the screen.
 */
package cn.drarimex.app.ui.personal;

import android.content.Intent;
import android.content.res.Resources;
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
import cn.drarimex.app.response.PersonalMemberEditIndexResult;
import cn.drarimex.app.response.SimpleResult;
import cn.drarimex.app.response.UploadResult;
import cn.drarimex.app.utils.ImageLoaderUtils;
import cn.drarimex.app.widget.FocusEditText;
import cn.drarimex.app.widget.Gloading;
import cn.drarimex.app.widget.buttons.radiobutton.RadioRealButton;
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
  @BindView(R.id.activity_personal_memberedit_loading_view)
  ScrollView viewContainer;

  @BindView(R.id.activity_personal_memberedit_button_submit)
  RoundButton buttonSubmit;

  @BindView(R.id.activity_personal_memberedit_expandablelayout)
  ExpandableLayout expandableLayout;

  @BindView(R.id.activity_personal_memberedit_avatar)
  ImageView imageAvatar;

  @BindView(R.id.activity_personal_memberedit_edit_name)
  FocusEditText editName;

  @BindView(R.id.activity_personal_memberedit_edit_description)
  FocusEditText editDescription;

  @BindView(R.id.activity_personal_memberedit_birth_date)
  FocusEditText editBirthDate;

  @BindView(R.id.activity_personal_memberedit_death_date)
  FocusEditText editDeathDate;

  @BindView(R.id.activity_personal_memberedit_radio_status)
  RadioRealButtonGroup radioStatus;

  @BindView(R.id.activity_personal_memberedit_radio_gender)
  RadioRealButtonGroup radioGender;

  /**
   * A single dialog binder serves both date fields; dateEdit tells it which field to update when a
   * date is confirmed.
   */
  private OnBindView<FullScreenDialog> dialogDatePicker;

  /**
   * Taken from the intent extra "hash" and sent as "hash" by both index and submit.
   */
  private String mHash;
  /**
   * Only the member's id is used here, as the "item" parameter of both requests.
   */
  private DMember mMember;
  /**
   * The avatar file, first set from the loaded member and then replaced by each successful upload.
   * submit sends its id and the edit event carries its url.
   */
  private DFile mFile;
  private ActivityResultLauncher<Intent> mActivityLauncher;

  /**
   * The date type and date values change only when a date is confirmed in the calendar dialog. If
   * the user never picks a date, submit sends 0 and "" for them while still sending the field text
   * loaded by index.
   */
  private int birthDateType = 0;
  private int deathDateType = 0;
  private String birthDate = "";
  private String deathDate = "";
  /**
   * Holds the view id of the date field last tapped; any id other than the birth field counts as
   * the death field.
   */
  private int dateEdit;

  /**
   * index and submit post to the same path with the same body type and differ only in the response
   * type parsed. Each call also passes a different key to NetworkManager.getRetrofit.
   */
  interface Request {
    @POST("index/index")
    Observable<Response<PersonalMemberEditIndexResult>> index(@Body RequestBody body);

    @POST("index/index")
    Observable<Response<SimpleResult>> submit(@Body RequestBody body);

    @POST("upload/index")
    Observable<Response<UploadResult>> upload(@Body RequestBody body);
  }

  /**
   * Loads the member's current data for the loading view. Success reveals the form, and failure
   * shows the failed state, whose retry runs onRetry.
   */
  private void index() {
    Map<String, Object> params = new HashMap<>();
    params.put("hash", mHash);
    params.put("item", mMember.getId());

    Disposable disposable = NetworkManager.getRetrofit("tree.personal.member.one")
        .create(Request.class)
        .index(BaseModel.build(params))
        .compose(ResponseTransformer.handleResult())
        .compose(mSchedulerProvider.applySchedulers())
        .subscribe(result -> {
          DMemberEdit data = result.getMember();

          mFile = data.getAvatar();

          editName.setText(data.getName());
          editName.onTextChange();
          editDescription.setText(data.getRemark());
          editDescription.onTextChange();
          editBirthDate.setText(data.getBirthDate().getString());
          editBirthDate.onTextChange();
          editDeathDate.setText(data.getDeathDate().getString());
          editDeathDate.onTextChange();
          // Any gender other than "female" keeps the radio's default position and the male
          // placeholder. The placeholder is drawn first so a member without an uploaded avatar
          // still shows a picture.
          if (data.getGender().equals("female")) {
            radioGender.setPosition(1, true);
            ImageLoaderUtils.displayCircle(this, imageAvatar, R.drawable.raw_avatar_female);
          } else {
            ImageLoaderUtils.displayCircle(this, imageAvatar, R.drawable.raw_avatar_male);
          }
          // Only "gone" opens the section at position 1. For any other status the section keeps
          // its default state and the radio its default position.
          if (data.getStatus().equals("gone")) {
            radioStatus.setPosition(1, true);
            expandableLayout.expand(false);
          }
          // A non-empty avatar url replaces the placeholder drawn above.
          if (!data.getAvatar().getUrl().isEmpty()) {
            ImageLoaderUtils.displayCircle(this, imageAvatar, data.getAvatar().getUrl());
          }

          gLoading.showLoadSuccess();
        }, error -> gLoading.showLoadFailed());
    mDisposable.add(disposable);
  }

  /**
   * The gender and status values are picked by radio position, so each array must list its values
   * in the order of the radio buttons. For example, index puts a "female" member at position 1, so
   * genderValues[1] is what gets sent back.
   */
  private void submit() {
    Map<String, Object> params = new HashMap<>();
    Resources resource = getResources();
    String[] statusValues = resource.getStringArray(R.array.activity_genealogies_member_status_values);
    String[] genderValues = resource.getStringArray(R.array.activity_genealogies_member_gender_values);

    params.put("hash", mHash);
    params.put("item", mMember.getId());
    params.put("file", mFile.getId());
    params.put("name", editName.getText().toString());
    params.put("gender", genderValues[radioGender.getPosition()]);
    params.put("status", statusValues[radioStatus.getPosition()]);
    params.put("description", editDescription.getText().toString());
    params.put("birth_type", birthDateType);
    // The text shown in the date field goes as birth_time, and the value from the calendar
    // callback goes as birth_date; the death fields follow the same pattern.
    params.put("birth_time", editBirthDate.getText().toString());
    params.put("birth_date", birthDate);
    params.put("death_type", deathDateType);
    params.put("death_time", editDeathDate.getText().toString());
    params.put("death_date", deathDate);

    Disposable disposable = NetworkManager.getRetrofit("tree.personal.member.edit")
        .create(Request.class)
        .submit(BaseModel.build(params))
        .compose(ResponseTransformer.handleResult())
        .compose(mSchedulerProvider.applySchedulers())
        .subscribe(result -> {
          EventBus.getDefault().post(new MemberEditEvent(
              editName.getText().toString(),
              genderValues[radioGender.getPosition()],
              mFile.getUrl())
          );

          // The success state shows after 500 ms and the activity closes after 1000 ms, so the
          // result is visible for about half a second. The button keeps animating, which blocks
          // another submit in the meantime.
          mHandler.postDelayed(() -> {
            buttonSubmit.setResultState(RoundButton.ResultState.SUCCESS);
          }, 500);
          mHandler.postDelayed(() -> {
            finish();
          }, 1000);
        }, error -> {
          // Reverting the animation clears isAnimating, so onSubmitClicked accepts a new attempt
          // after an error.
          buttonSubmit.revertAnimation();
          Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
        });
    mDisposable.add(disposable);
  }

  /**
   * Sends the picked image as a multipart form and, on success, swaps mFile for the uploaded file.
   * submit reads mFile when tapped, so the new avatar is sent only if this call has already
   * finished. A failed upload keeps the previous mFile.
   */
  private void upload(Uri uri) {
    File file = new File(uri.getPath());
    RequestBody imageBody = RequestBody.create(file, MediaType.parse("multipart/form-data"));
    MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
        .addFormDataPart("session", "test")
        .addFormDataPart("file", file.getName(), imageBody)
        .build();

    Disposable disposable = NetworkManager.getRetrofit("main.home.upload.index")
        .create(Request.class)
        .upload(body)
        .compose(ResponseTransformer.handleResult())
        .compose(mSchedulerProvider.applySchedulers())
        .subscribe(result -> {
          mFile = new DFile(result.getUpload().getId(), result.getUpload().getFile());
        }, error -> {
          Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
        });
    mDisposable.add(disposable);
  }

  @OnClick(R.id.activity_personal_memberedit_back)
  public void onBackClicked(View view) {
    finish();
  }

  @OnClick(R.id.activity_personal_memberedit_avatar)
  public void onAvatarClicked(View view) {
    // Opens the gallery picker with an oval crop and a result of at most 512 by 512. The result
    // arrives in the launcher callback registered in initView.
    mActivityLauncher.launch(ImagePicker.Companion.with(this)
        .crop()
        .cropOval()
        .maxResultSize(512, 512, true)
        .provider(ImageProvider.GALLERY)
        .createIntent()
    );
  }

  @OnClick(R.id.activity_personal_memberedit_birth_date)
  public void onBirthClicked(View view) {
    // Records which field opened the shared dialog, so onConfirm writes the date back to this
    // field.
    dateEdit = view.getId();
    FullScreenDialog.show(dialogDatePicker);
  }

  @OnClick(R.id.activity_personal_memberedit_death_date)
  public void onDeathClicked(View view) {
    dateEdit = view.getId();
    FullScreenDialog.show(dialogDatePicker);
  }

  @OnClick(R.id.activity_personal_memberedit_button_submit)
  public void onSubmitClicked(View view) {
    // While the button animates, a request is already in flight, so further taps are ignored until
    // an error reverts the animation.
    if (!buttonSubmit.isAnimating()) {
      buttonSubmit.startAnimation();
      submit();
    }
  }

  @Override
  public void initView() {
    Intent intent = getIntent();
    mHash = intent.getStringExtra("hash");
    mMember = (DMember) intent.getSerializableExtra("member");

    gLoading = Gloading.getDefault().wrap(viewContainer).withRetry(this::onRetry);
    gLoading.showLoading();

    // AndroidX needs result launchers registered before the activity is started, so this happens
    // during setup rather than in the click handler. On success the preview is shown at once,
    // before the upload has returned.
    mActivityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
        result -> {
          if (result.getResultCode() == RESULT_OK) {
            Uri fileUri = result.getData().getData();
            upload(fileUri);
            ImageLoaderUtils.displayCircle(this, imageAvatar, fileUri);
          } else if (result.getResultCode() == ImagePicker.RESULT_ERROR) {
            Toast.makeText(this, ImagePicker.Companion.getError(result.getData()),
                Toast.LENGTH_LONG).show();
          }
        }
    );

    // Position 0 collapses the expandable section and any other position expands it. This keeps
    // the section in step with the status choice that index sets at load.
    radioStatus.setOnClickedButtonListener((RadioRealButton button, int position) -> {
      if (position == 0) expandableLayout.collapse(true);
      else expandableLayout.expand(true);
    });

    dialogDatePicker = new OnBindView<FullScreenDialog>(R.layout.dialog_datepicker) {
      @Override
      public void onBind(FullScreenDialog dialog, View v) {
        CalendarWebView calendarView = v.findViewById(R.id.dialog_datepicker_calendar_webview);
        calendarView.setClickListener(new CalendarWebView.OnClickListener() {
          @Override
          public void onConfirm(int type, String time, String date) {
            if (dateEdit == R.id.activity_personal_memberedit_birth_date) {
              // The field text and the values submit reads are updated together through mHandler,
              // not directly inside the calendar callback.
              mHandler.post(() -> {
                editBirthDate.setText(date);
                editBirthDate.onTextChange();
                birthDate = time;
                birthDateType = type;
              });
            } else {
              mHandler.post(() -> {
                editDeathDate.setText(date);
                editDeathDate.onTextChange();
                deathDate = time;
                deathDateType = type;
              });
            }

            dialog.dismiss();
          }

          @Override
          public void onCancel() {
            dialog.dismiss();
          }
        });
      }
    };

    // Called last, after the launcher, listener and dialog exist, because a fast response fills
    // views that this setup has already configured.
    index();
  }

  @Override
  public void onRetry() {
    gLoading.showLoading();
    index();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_personal_member_edit;
  }
}
