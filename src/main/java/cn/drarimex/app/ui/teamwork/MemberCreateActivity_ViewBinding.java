/*
 * Connects the member-creation screen's views to the activity. The constructor finds each view by
 * id under a root view and stores it in the activity's fields. It also gives the avatar, birth
 * date, death date, submit and back views click listeners that call the activity's handler
 * methods. Those clickable views are kept in this object as well, so unbind can detach their
 * listeners. Construct it only after the layout holding these ids is in place, and call unbind at
 * most once, because a second call throws.
 */
package cn.drarimex.app.ui.teamwork;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drarimex.app.R;
import cn.drarimex.app.widget.FocusEditText;
import cn.drarimex.app.widget.buttons.radiobutton.RadioRealButtonGroup;
import cn.drarimex.app.widget.buttons.roundbutton.RoundButton;
import cn.drarimex.app.widget.expandablelayout.ExpandableLayout;

public class MemberCreateActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear this activity's fields; unbind sets it to null, which marks the
   * binding as cleared.
   */
  private MemberCreateActivity target;

  private View viewBack;

  private View viewBirthDate;

  private View viewSubmit;

  private View viewAvatar;

  private View viewDeathDate;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public MemberCreateActivity_ViewBinding(MemberCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberCreateActivity_ViewBinding(final MemberCreateActivity target, View source) {
    this.target = target;

    // One reused slot: each clickable view is fetched as a plain View, cast for the activity's
    // field, and saved in its own field below before the slot is reassigned.
    View view;
    // The quoted text only feeds the error thrown when the id is missing under source or the view
    // has another type; the lookup itself goes by id.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.activity_teamwork_membercreate_title, "field 'textTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_teamwork_membercreate_avatar, "field 'imageAvatar' and method 'onAvatarClicked'");
    target.imageAvatar = Utils.castView(view, R.id.activity_teamwork_membercreate_avatar, "field 'imageAvatar'", ImageView.class);
    viewAvatar = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks; doClick passes the clicked view
    // on to the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClicked(p0);
      }
    });
    target.editName = Utils.findRequiredViewAsType(source, R.id.activity_teamwork_membercreate_edit_name, "field 'editName'", FocusEditText.class);
    target.editDescription = Utils.findRequiredViewAsType(source, R.id.activity_teamwork_membercreate_edit_description, "field 'editDescription'", FocusEditText.class);
    target.radioGender = Utils.findRequiredViewAsType(source, R.id.activity_teamwork_membercreate_radio_gender, "field 'radioGender'", RadioRealButtonGroup.class);
    target.radioStatus = Utils.findRequiredViewAsType(source, R.id.activity_teamwork_membercreate_radio_status, "field 'radioStatus'", RadioRealButtonGroup.class);
    target.expandableLayout = Utils.findRequiredViewAsType(source, R.id.activity_teamwork_membercreate_expandable, "field 'expandableLayout'", ExpandableLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_teamwork_membercreate_birth_date, "field 'editBirthDate' and method 'onBirthClicked'");
    target.editBirthDate = Utils.castView(view, R.id.activity_teamwork_membercreate_birth_date, "field 'editBirthDate'", FocusEditText.class);
    viewBirthDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBirthClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_teamwork_membercreate_death_date, "field 'editDeathDate' and method 'onDeathClicked'");
    target.editDeathDate = Utils.castView(view, R.id.activity_teamwork_membercreate_death_date, "field 'editDeathDate'", FocusEditText.class);
    viewDeathDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeathClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_teamwork_membercreate_button_submit, "field 'buttonSubmit' and method 'onSubmitClicked'");
    target.buttonSubmit = Utils.castView(view, R.id.activity_teamwork_membercreate_button_submit, "field 'buttonSubmit'", RoundButton.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked(p0);
      }
    });
    // The back view has no field in the activity, so viewBack here is the only reference kept to
    // it.
    view = Utils.findRequiredView(source, R.id.activity_teamwork_membercreate_back, "method 'onBackClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field first makes any later unbind reach the exception
    // instead of clearing everything twice.
    MemberCreateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets the views be released while the activity object itself
    // lives on.
    target.textTitle = null;
    target.imageAvatar = null;
    target.editName = null;
    target.editDescription = null;
    target.radioGender = null;
    target.radioStatus = null;
    target.expandableLayout = null;
    target.editBirthDate = null;
    target.editDeathDate = null;
    target.buttonSubmit = null;

    // Each listener captures the activity, so removing it stops these views from keeping the
    // activity reachable.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewBirthDate.setOnClickListener(null);
    viewBirthDate = null;
    viewDeathDate.setOnClickListener(null);
    viewDeathDate = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
