/*
 * Connects a MemberEditActivity to the views of its layout, filling ten of its view fields and
 * sending taps on five views to its click methods. The constructor looks up, casts and wires
 * everything from one root view. unbind clears the fields and listeners and rejects a second call.
 * Each listener holds the activity, so unbind is what lets the kept views stop pointing at it.
 */
package cn.drarimex.app.ui.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drarimex.app.R;
import cn.drarimex.app.widget.FocusEditText;
import cn.drarimex.app.widget.buttons.radiobutton.RadioRealButtonGroup;
import cn.drarimex.app.widget.buttons.roundbutton.RoundButton;
import cn.drarimex.app.widget.expandablelayout.ExpandableLayout;

public class MemberEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and then checks for that value
   * to refuse a repeat call.
   */
  private MemberEditActivity target;

  /**
   * These five fields keep the views that received click listeners, so unbind can remove them. The
   * back view has no activity field and is kept only here.
   */
  private View view7f0900c9;

  private View view7f0900c6;

  private View view7f0900c8;

  private View view7f0900ca;

  private View view7f0900c7;

  /**
   * Uses the window's decor view as the search root, which works only once the activity's layout
   * has been set.
   */
  public MemberEditActivity_ViewBinding(MemberEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a missing id or a view of the wrong type fails here, while the
   * screen is being set up rather than later.
   */
  public MemberEditActivity_ViewBinding(final MemberEditActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup feeds both the buttonSubmit field and its click listener. The message string
    // names both, so a failure says which binding needed the view.
    view = Utils.findRequiredView(source, R.id.activity_personal_memberedit_button_submit, "field 'buttonSubmit' and method 'onSubmitClicked'");
    target.buttonSubmit = Utils.castView(view, R.id.activity_personal_memberedit_button_submit, "field 'buttonSubmit'", RoundButton.class);
    view7f0900c9 = view;
    // The debouncing listener ignores a tap that arrives while an earlier one is still being
    // processed, so a double tap reaches onSubmitClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked(p0);
      }
    });
    target.viewContainer = Utils.findRequiredViewAsType(source, R.id.activity_personal_memberedit_loading_view, "field 'viewContainer'", ScrollView.class);
    target.expandableLayout = Utils.findRequiredViewAsType(source, R.id.activity_personal_memberedit_expandablelayout, "field 'expandableLayout'", ExpandableLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_personal_memberedit_avatar, "field 'imageAvatar' and method 'onAvatarClicked'");
    target.imageAvatar = Utils.castView(view, R.id.activity_personal_memberedit_avatar, "field 'imageAvatar'", ImageView.class);
    view7f0900c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClicked(p0);
      }
    });
    target.editName = Utils.findRequiredViewAsType(source, R.id.activity_personal_memberedit_edit_name, "field 'editName'", FocusEditText.class);
    target.editDescription = Utils.findRequiredViewAsType(source, R.id.activity_personal_memberedit_edit_description, "field 'editDescription'", FocusEditText.class);
    target.radioGender = Utils.findRequiredViewAsType(source, R.id.activity_personal_memberedit_radio_gender, "field 'radioGender'", RadioRealButtonGroup.class);
    target.radioStatus = Utils.findRequiredViewAsType(source, R.id.activity_personal_memberedit_radio_status, "field 'radioStatus'", RadioRealButtonGroup.class);
    view = Utils.findRequiredView(source, R.id.activity_personal_memberedit_birth_date, "field 'editBirthDate' and method 'onBirthClicked'");
    target.editBirthDate = Utils.castView(view, R.id.activity_personal_memberedit_birth_date, "field 'editBirthDate'", FocusEditText.class);
    view7f0900c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBirthClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_personal_memberedit_death_date, "field 'editDeathDate' and method 'onDeathClicked'");
    target.editDeathDate = Utils.castView(view, R.id.activity_personal_memberedit_death_date, "field 'editDeathDate'", FocusEditText.class);
    view7f0900ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeathClicked(p0);
      }
    });
    // Only a listener is bound here, since the activity declares no field for the back view.
    view = Utils.findRequiredView(source, R.id.activity_personal_memberedit_back, "method 'onBackClicked'");
    view7f0900c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns any later unbind into an IllegalStateException instead of a null
    // dereference below.
    this.target = null;

    // The activity's view fields are set to null so the views can be released even if the activity
    // object outlives them.
    target.buttonSubmit = null;
    target.viewContainer = null;
    target.expandableLayout = null;
    target.imageAvatar = null;
    target.editName = null;
    target.editDescription = null;
    target.radioGender = null;
    target.radioStatus = null;
    target.editBirthDate = null;
    target.editDeathDate = null;

    // Removing the listeners drops the only references these views hold to the activity through
    // the captured target.
    view7f0900c9.setOnClickListener(null);
    view7f0900c9 = null;
    view7f0900c6.setOnClickListener(null);
    view7f0900c6 = null;
    view7f0900c8.setOnClickListener(null);
    view7f0900c8 = null;
    view7f0900ca.setOnClickListener(null);
    view7f0900ca = null;
    view7f0900c7.setOnClickListener(null);
    view7f0900c7 = null;
  }
}
