/*
 * Collects the details of a new family record and posts them to the server: title, name, gender,
 * living status, description, and optional birth and death dates. Tapping either date field stores
 * that field's id in dateEdit and opens one shared full-screen date picker. The picker's confirm
 * callback writes the chosen text, type and value back to that field and its state. Submit starts
 * the button animation and waits one second, then builds the request from the views and the date
 * state. Success posts a FamilyCreatedEvent and closes the screen; failure reverts the button and
 * shows the error.
 */
package cn.drarimex.app.ui.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drarimex.app.R;
import cn.drarimex.app.base.BaseActivity;
import cn.drarimex.app.base.BaseModel;
import cn.drarimex.app.events.FamilyCreatedEvent;
import cn.drarimex.app.network.NetworkManager;
import cn.drarimex.app.network.response.Response;
import cn.drarimex.app.network.response.ResponseTransformer;
import cn.drarimex.app.response.SimpleResult;
import cn.drarimex.app.widget.FocusEditText;
import cn.drarimex.app.widget.buttons.radiobutton.RadioRealButtonGroup;
import cn.drarimex.app.widget.buttons.roundbutton.RoundButton;
import cn.drarimex.app.widget.calendar.CalendarWebView;
import cn.drarimex.app.widget.expandablelayout.ExpandableLayout;

import com.kongzue.dialogx.dialogs.FullScreenDialog;
import com.kongzue.dialogx.interfaces.OnBindView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class GenealogiesCreateActivity extends BaseActivity {
    @BindView(R.id.activity_personal_genealogies_create_edit_title)
    EditText editTitle;
    @BindView(R.id.activity_personal_genealogies_create_edit_name)
    EditText editName;
    @BindView(R.id.activity_personal_genealogies_create_expandablelayout)
    ExpandableLayout expandableLayout;
    @BindView(R.id.activity_personal_genealogies_create_birth_date)
    FocusEditText editBirthDate;
    @BindView(R.id.activity_personal_genealogies_create_death_date)
    FocusEditText editDeathDate;
    /**
     * Set in initView, so the date click handlers rely on initView having run before any tap.
     */
    private OnBindView<FullScreenDialog> dialogDatePicker;
    @BindView(R.id.activity_personal_genealogies_create_edit_description)
    EditText editDescription;
    @BindView(R.id.activity_personal_genealogies_create_radio_gender)
    RadioRealButtonGroup radioGender;
    @BindView(R.id.activity_personal_genealogies_create_radio_status)
    RadioRealButtonGroup radioStatus;

    @BindView(R.id.activity_personal_genealogies_create_button_submit)
    RoundButton buttonSubmit;

    /**
     * View id of the date field that opened the picker. onConfirm fills the birth field only when
     * this equals the birth field's id, and fills the death field in every other case.
     */
    private int dateEdit;
    /**
     * Type and value from the picker's last confirm for the birth date. If no date was picked,
     * they are sent as 0 and an empty string.
     */
    private int birthDateType = 0;
    private String birthDate = "";
    /**
     * Same pair for the death date, filled only when dateEdit is not the birth field's id.
     */
    private int deathDateType = 0;
    private String deathDate = "";

    /**
     * The relative path is resolved against whichever Retrofit instance getRetrofit returns for
     * the key passed in submit.
     */
    interface Request {
        @POST("index/index")
        Observable<Response<SimpleResult>> submit(@Body RequestBody body);
    }

    private void submit() {
        Map<String, Object> model = new HashMap<>();
        // Gender and status are sent as the entries of these arrays at each radio group's selected
        // position, so the array order must match the button order. For example, position 1 in the
        // gender group sends the second gender value.
        String[] stringMemberStatus = getResources().getStringArray(R.array.activity_genealogies_member_status_values);
        String[] stringMemberGender = getResources().getStringArray(R.array.activity_genealogies_member_gender_values);
        model.put("title", editTitle.getText().toString());
        model.put("name", editName.getText().toString());
        model.put("gender", stringMemberGender[radioGender.getPosition()]);
        model.put("status", stringMemberStatus[radioStatus.getPosition()]);
        model.put("description", editDescription.getText().toString());
        model.put("birth_type", birthDateType);
        // Sends the field's shown text as birth_time and the picker's value as birth_date; one
        // confirm call sets both.
        model.put("birth_time", editBirthDate.getText().toString());
        model.put("birth_date", birthDate);
        model.put("death_type", deathDateType);
        model.put("death_time", editDeathDate.getText().toString());
        model.put("death_date", deathDate);

        // The result passes through handleResult and the activity's scheduler provider. The
        // Disposable is kept in mDisposable with the activity's other subscriptions.
        Disposable disposable = NetworkManager.getRetrofit("family.personal.submit.index")
                .create(Request.class).submit(BaseModel.build(model))
                .compose(ResponseTransformer.handleResult())
                .compose(mSchedulerProvider.applySchedulers())
                .subscribe(result -> {
                    // The button shows success, a FamilyCreatedEvent goes to the default EventBus,
                    // and finish is delayed one second so the success state stays on screen.
                    buttonSubmit.setResultState(RoundButton.ResultState.SUCCESS);
                    EventBus.getDefault().post(new FamilyCreatedEvent());
                    mHandler.postDelayed(this::finish, 1000);
                }, error -> {
                    // Reverting ends the animation, so isAnimating becomes false and a later tap
                    // on submit can retry.
                    buttonSubmit.revertAnimation();
                    Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
                });
        mDisposable.add(disposable);
    }

    @OnClick(R.id.activity_personal_genealogies_create_back)
    public void onBackClicked(View view) {
        finish();
    }

    @OnClick(R.id.activity_personal_genealogies_create_birth_date)
    public void onBirthDateClicked(View view) {
        // The clicked view's id tells the shared picker callback which field to fill.
        dateEdit = view.getId();
        FullScreenDialog.show(dialogDatePicker);
    }

    @OnClick(R.id.activity_personal_genealogies_create_death_date)
    public void onDeathDateClicked(View view) {
        dateEdit = view.getId();
        FullScreenDialog.show(dialogDatePicker);
    }

    @OnClick(R.id.activity_personal_genealogies_create_button_submit)
    public void onSubmitClicked(View view) {
        // Taps while the button animates are ignored, which keeps one request in flight. submit
        // runs on mHandler one second after the animation starts.
        if (!buttonSubmit.isAnimating()) {
            buttonSubmit.startAnimation();
            mHandler.postDelayed(this::submit, 1000);
        }
    }

    @Override
    public void initView() {
        // The dialog layout is bound when the dialog is shown. onConfirm receives the picker's
        // type, value and display text.
        dialogDatePicker = new OnBindView<FullScreenDialog>(R.layout.dialog_datepicker) {
            @Override
            public void onBind(FullScreenDialog dialog, View rootView) {
                CalendarWebView calendarWebView = rootView.findViewById(R.id.dialog_datepicker_calendar_webview);
                calendarWebView.setClickListener(new CalendarWebView.OnClickListener() {
                    @Override
                    public void onConfirm(int type, String value, String date) {
                        if (dateEdit == R.id.activity_personal_genealogies_create_birth_date) {
                            // The text and state updates are posted to mHandler rather than run
                            // inside the picker callback, so they run on mHandler's thread
                            // whatever thread the picker calls back on.
                            mHandler.post(() -> {
                                editBirthDate.setText(date);
                                editBirthDate.onTextChange();
                                birthDateType = type;
                                birthDate = value;
                            });
                        } else {
                            mHandler.post(() -> {
                                editDeathDate.setText(date);
                                editDeathDate.onTextChange();
                                deathDateType = type;
                                deathDate = value;
                            });
                        }
                        // The dialog is dismissed at once, before the posted updates run.
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
            }
        };

        // Status position 0 collapses the expandable section; any other position expands it,
        // animated.
        radioStatus.setOnClickedButtonListener((button, position) -> {
            if (position == 0) {
                expandableLayout.collapse(true);
            } else {
                expandableLayout.expand(true);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_genealogies_create;
    }

    @Override
    public void onRetry() {

    }
}
