/*
 * Binds GenealogiesCreateActivity's views to its annotated fields and four click handlers, and
 * reverses both in unbind. The constructor looks up each view under the given source view and
 * throws if one is missing or of the wrong type. It assigns each view into the activity's
 * package-visible fields. For the four clickable views it also keeps a reference, so unbind can
 * detach their listeners. Unbind may run only once: it clears the target, nulls every bound field
 * and removes each listener.
 */
package cn.drarimex.app.ui.personal;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drarimex.app.R;
import cn.drarimex.app.widget.FocusEditText;
import cn.drarimex.app.widget.buttons.radiobutton.RadioRealButtonGroup;
import cn.drarimex.app.widget.buttons.roundbutton.RoundButton;
import cn.drarimex.app.widget.expandablelayout.ExpandableLayout;

public class GenealogiesCreateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private GenealogiesCreateActivity target;

  private View view7f0900b1;

  private View view7f0900b3;

  private View view7f0900b2;

  private View view7f0900b0;

  public GenealogiesCreateActivity_ViewBinding(GenealogiesCreateActivity target) {
    // With no explicit root, views are searched under the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GenealogiesCreateActivity_ViewBinding(final GenealogiesCreateActivity target, View source) {
    this.target = target;

    View view;
    // Plain fields are found and type-checked in one step; the string names the field in any
    // error.
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.activity_personal_genealogies_create_edit_title, "field 'editTitle'", EditText.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.activity_personal_genealogies_create_edit_name, "field 'editName'", EditText.class);
    target.expandableLayout = Utils.findRequiredViewAsType(source, R.id.activity_personal_genealogies_create_expandablelayout, "field 'expandableLayout'", ExpandableLayout.class);
    // The birth and death fields and the submit button serve as both a bound field and a click
    // target. Each view is found once, cast to its field type, then given a listener.
    view = Utils.findRequiredView(source, R.id.activity_personal_genealogies_create_birth_date, "field 'editBirthDate' and method 'onBirthDateClicked'");
    target.editBirthDate = Utils.castView(view, R.id.activity_personal_genealogies_create_birth_date, "field 'editBirthDate'", FocusEditText.class);
    view7f0900b1 = view;
    // The debouncing listener forwards the click with the clicked view, whose id the activity's
    // date handlers store in dateEdit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBirthDateClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_personal_genealogies_create_death_date, "field 'editDeathDate' and method 'onDeathDateClicked'");
    target.editDeathDate = Utils.castView(view, R.id.activity_personal_genealogies_create_death_date, "field 'editDeathDate'", FocusEditText.class);
    view7f0900b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeathDateClicked(p0);
      }
    });
    target.editDescription = Utils.findRequiredViewAsType(source, R.id.activity_personal_genealogies_create_edit_description, "field 'editDescription'", EditText.class);
    target.radioGender = Utils.findRequiredViewAsType(source, R.id.activity_personal_genealogies_create_radio_gender, "field 'radioGender'", RadioRealButtonGroup.class);
    target.radioStatus = Utils.findRequiredViewAsType(source, R.id.activity_personal_genealogies_create_radio_status, "field 'radioStatus'", RadioRealButtonGroup.class);
    // The submit button is cast to RoundButton, because the activity calls its animation and
    // result-state methods.
    view = Utils.findRequiredView(source, R.id.activity_personal_genealogies_create_button_submit, "field 'buttonSubmit' and method 'onSubmitClicked'");
    target.buttonSubmit = Utils.castView(view, R.id.activity_personal_genealogies_create_button_submit, "field 'buttonSubmit'", RoundButton.class);
    view7f0900b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked(p0);
      }
    });
    // The back view has a handler but no field, so view7f0900b0 is its only reference, used by
    // unbind.
    view = Utils.findRequiredView(source, R.id.activity_personal_genealogies_create_back, "method 'onBackClicked'");
    view7f0900b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local lets the fields be nulled after this.target is cleared. Because
    // this.target is nulled first, a repeated call throws.
    GenealogiesCreateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.editTitle = null;
    target.editName = null;
    target.expandableLayout = null;
    target.editBirthDate = null;
    target.editDeathDate = null;
    target.editDescription = null;
    target.radioGender = null;
    target.radioStatus = null;
    target.buttonSubmit = null;

    // Listeners are removed through the kept view references, since the activity's fields were
    // nulled above and the back view never had a field.
    view7f0900b1.setOnClickListener(null);
    view7f0900b1 = null;
    view7f0900b3.setOnClickListener(null);
    view7f0900b3 = null;
    view7f0900b2.setOnClickListener(null);
    view7f0900b2 = null;
    view7f0900b0.setOnClickListener(null);
    view7f0900b0 = null;
  }
}
