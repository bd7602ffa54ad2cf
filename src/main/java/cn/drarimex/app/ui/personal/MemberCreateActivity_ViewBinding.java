/*
 * Connects a MemberCreateActivity to the views of its layout, filling ten of its view fields and
 * routing taps on five views to its click methods. The constructor does all of the lookup, casting
 * and listener wiring in one pass from a root view. unbind undoes that work and may run only once.
 * It must be called before the activity's destroyed views can be dropped.
 */
package cn.drarimex.app.ui.personal;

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
   * The activity whose fields are filled. It stays non-null until unbind runs, and unbind uses the
   * null value to detect a second call.
   */
  private MemberCreateActivity target;

  /**
   * Each of the five view fields keeps a view that was given a click listener, so that unbind can
   * take the listener off again. The back view is kept only here, because the activity has no
   * field for it.
   */
  private View view7f0900bb;

  private View view7f0900bc;

  private View view7f0900be;

  private View view7f0900ba;

  private View view7f0900bd;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set;
   * otherwise every required lookup fails.
   */
  public MemberCreateActivity_ViewBinding(MemberCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberCreateActivity_ViewBinding(final MemberCreateActivity target, View source) {
    this.target = target;

    View view;
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.activity_personal_membercreate_title, "field 'textTitle'", TextView.class);
    // One lookup serves both the field and the click binding. The description string names both,
    // so a missing view reports which field and method needed it.
    view = Utils.findRequiredView(source, R.id.activity_personal_membercreate_avatar, "field 'imageAvatar' and method 'onAvatarClicked'");
    target.imageAvatar = Utils.castView(view, R.id.activity_personal_membercreate_avatar, "field 'imageAvatar'", ImageView.class);
    view7f0900ba = view;
    // ButterKnife's debouncing listener drops a tap that arrives while an earlier tap is still
    // being handled, so fast double taps do not call onAvatarClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClicked(p0);
      }
    });
    target.editName = Utils.findRequiredViewAsType(source, R.id.activity_personal_membercreate_edit_name, "field 'editName'", FocusEditText.class);
    target.editDescription = Utils.findRequiredViewAsType(source, R.id.activity_personal_membercreate_edit_description, "field 'editDescription'", FocusEditText.class);
    target.radioGender = Utils.findRequiredViewAsType(source, R.id.activity_personal_membercreate_radio_gender, "field 'radioGender'", RadioRealButtonGroup.class);
    target.radioStatus = Utils.findRequiredViewAsType(source, R.id.activity_personal_membercreate_radio_status, "field 'radioStatus'", RadioRealButtonGroup.class);
    target.expandableLayout = Utils.findRequiredViewAsType(source, R.id.activity_personal_membercreate_expandable, "field 'expandableLayout'", ExpandableLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_personal_membercreate_birth_date, "field 'editBirthDate' and method 'onBirthClicked'");
    target.editBirthDate = Utils.castView(view, R.id.activity_personal_membercreate_birth_date, "field 'editBirthDate'", FocusEditText.class);
    view7f0900bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBirthClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_personal_membercreate_death_date, "field 'editDeathDate' and method 'onDeathClicked'");
    target.editDeathDate = Utils.castView(view, R.id.activity_personal_membercreate_death_date, "field 'editDeathDate'", FocusEditText.class);
    view7f0900be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeathClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_personal_membercreate_button_submit, "field 'buttonSubmit' and method 'onSubmitClicked'");
    target.buttonSubmit = Utils.castView(view, R.id.activity_personal_membercreate_button_submit, "field 'buttonSubmit'", RoundButton.class);
    view7f0900bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked(p0);
      }
    });
    // The back view only gets a listener and is never stored on the activity, so only this class's
    // field keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.activity_personal_membercreate_back, "method 'onBackClicked'");
    view7f0900bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberCreateActivity target = this.target;
    // this.target is cleared before anything else, so a second unbind fails here instead of
    // touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the view tree be released while the activity object
    // itself lives on.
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

    // Each anonymous listener captured the activity through the final parameter, so removing it
    // stops the kept views from holding the activity.
    view7f0900ba.setOnClickListener(null);
    view7f0900ba = null;
    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
    view7f0900be.setOnClickListener(null);
    view7f0900be = null;
    view7f0900bd.setOnClickListener(null);
    view7f0900bd = null;
    view7f0900bb.setOnClickListener(null);
    view7f0900bb = null;
  }
}
