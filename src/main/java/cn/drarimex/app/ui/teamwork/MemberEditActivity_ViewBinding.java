/*
 * Connects the activity's view fields and click handlers to views found by id, and later
 * disconnects them. The constructor looks up each required view, casts it to the field's type and
 * stores it on the target. For the five clickable views it also keeps the view and sets a
 * debouncing listener that forwards to the matching activity method. `unbind` nulls the target's
 * fields, removes those listeners and may run only once.
 */
package cn.drarimex.app.ui.teamwork;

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
     * Nulled by `unbind`, and also serves as the marker that bindings were already cleared.
     */
    private MemberEditActivity target;
    /**
     * These five fields hold the clickable views only so that `unbind` can detach their listeners.
     */
    private View view7f0900f9;
    private View view7f0900f6;
    private View view7f0900f8;
    private View view7f0900fa;
    private View view7f0900f7;

    public MemberEditActivity_ViewBinding(MemberEditActivity target) {
        // Without an explicit root, lookups search the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public MemberEditActivity_ViewBinding(MemberEditActivity target, View source) {
        this.target = target;

        View view;
        // A missing view throws, and the description string naming the field and method goes into
        // that error message.
        view = Utils.findRequiredView(source, R.id.activity_teamwork_memberedit_button_submit, "field 'buttonSubmit' and method 'onSubmitClicked'");
        target.buttonSubmit = Utils.castView(view, R.id.activity_teamwork_memberedit_button_submit, "field 'buttonSubmit'", RoundButton.class);
        view7f0900f9 = view;
        // The debouncing listener drops a click arriving in quick succession after another, so a
        // double tap reaches `onSubmitClicked` once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClicked(p0);
            }
        });
        // Views without click handlers are found and cast in one call and need no field of their
        // own here.
        target.viewContainer = Utils.findRequiredViewAsType(source, R.id.activity_teamwork_memberedit_loading_view, "field 'viewContainer'", ScrollView.class);
        target.expandableLayout = Utils.findRequiredViewAsType(source, R.id.activity_teamwork_memberedit_expandablelayout, "field 'expandableLayout'", ExpandableLayout.class);
        view = Utils.findRequiredView(source, R.id.activity_teamwork_memberedit_avatar, "field 'imageAvatar' and method 'onAvatarClicked'");
        target.imageAvatar = Utils.castView(view, R.id.activity_teamwork_memberedit_avatar, "field 'imageAvatar'", ImageView.class);
        view7f0900f6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAvatarClicked(p0);
            }
        });
        target.editName = Utils.findRequiredViewAsType(source, R.id.activity_teamwork_memberedit_edit_name, "field 'editName'", FocusEditText.class);
        target.editDescription = Utils.findRequiredViewAsType(source, R.id.activity_teamwork_memberedit_edit_description, "field 'editDescription'", FocusEditText.class);
        target.radioGender = Utils.findRequiredViewAsType(source, R.id.activity_teamwork_memberedit_radio_gender, "field 'radioGender'", RadioRealButtonGroup.class);
        target.radioStatus = Utils.findRequiredViewAsType(source, R.id.activity_teamwork_memberedit_radio_status, "field 'radioStatus'", RadioRealButtonGroup.class);
        view = Utils.findRequiredView(source, R.id.activity_teamwork_memberedit_birth_date, "field 'editBirthDate' and method 'onBirthClicked'");
        target.editBirthDate = Utils.castView(view, R.id.activity_teamwork_memberedit_birth_date, "field 'editBirthDate'", FocusEditText.class);
        view7f0900f8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBirthClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_teamwork_memberedit_death_date, "field 'editDeathDate' and method 'onDeathClicked'");
        target.editDeathDate = Utils.castView(view, R.id.activity_teamwork_memberedit_death_date, "field 'editDeathDate'", FocusEditText.class);
        view7f0900fa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeathClicked(p0);
            }
        });
        // The back view has no activity field; it is kept here only so its listener can be
        // removed.
        view = Utils.findRequiredView(source, R.id.activity_teamwork_memberedit_back, "method 'onBackClicked'");
        view7f0900f7 = view;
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
        // A second `unbind` throws, because `target` is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields lets the views be released along with the layout.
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

        // Removing each listener drops the anonymous listener's reference to the activity held by
        // the view.
        view7f0900f9.setOnClickListener(null);
        view7f0900f9 = null;

        view7f0900f6.setOnClickListener(null);
        view7f0900f6 = null;

        view7f0900f8.setOnClickListener(null);
        view7f0900f8 = null;

        view7f0900fa.setOnClickListener(null);
        view7f0900fa = null;

        view7f0900f7.setOnClickListener(null);
        view7f0900f7 = null;
    }
}
