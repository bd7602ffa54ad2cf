/*
 * Attaches GenealogiesJoinActivity's button and two inputs to the views under a source view and
 * routes the submit, back and scanner clicks to its handlers; unbind() reverses each step. The
 * submit button's view serves both as a field and as the click target for onSubmitClicked.
 */
package cn.drarimex.app.ui.teamwork;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drarimex.app.R;
import cn.drarimex.app.widget.buttons.roundbutton.RoundButton;

public class GenealogiesJoinActivity_ViewBinding implements Unbinder {

    private GenealogiesJoinActivity target;
    /**
     * Listener views are kept so unbind() can detach their click listeners before dropping them.
     */
    private View submitView;
    private View backView;
    private View scannerView;

    /**
     * Uses the window's decor view, so ids are resolved across the whole activity layout.
     */
    public GenealogiesJoinActivity_ViewBinding(GenealogiesJoinActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public GenealogiesJoinActivity_ViewBinding(final GenealogiesJoinActivity target, View source) {
        this.target = target;

        View view;
        // The lookup is assigned to view so the same instance gets the click listener; a missing
        // id or a wrong type throws with the field name in the message.
        target.buttonSubmit = Utils.castView(
                view = Utils.findRequiredView(source, R.id.activity_teamwork_genealogies_join_button_submit, "field 'buttonSubmit' and method 'onSubmitClicked'"),
                R.id.activity_teamwork_genealogies_join_button_submit, "field 'buttonSubmit'", RoundButton.class);
        submitView = view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubmitClicked(v);
            }
        });

        target.editCode = Utils.findRequiredViewAsType(source, R.id.activity_teamwork_genealogies_join_edit_code, "field 'editCode'", EditText.class);
        target.editPass = Utils.findRequiredViewAsType(source, R.id.activity_teamwork_genealogies_join_edit_pass, "field 'editPass'", EditText.class);

        backView = Utils.findRequiredView(source, R.id.activity_teamwork_genealogies_join_back, "method 'onBackClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked(p0);
            }
        });

        // The scanner view has no field; it is looked up only to attach onScannerClicked.
        scannerView = Utils.findRequiredView(source, R.id.activity_teamwork_genealogies_join_scanner, "method 'onScannerClicked'");
        scannerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScannerClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        final GenealogiesJoinActivity target = this.target;
        // Calling unbind() twice throws, because target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.buttonSubmit = null;

        submitView.setOnClickListener(null);
        submitView = null;

        backView.setOnClickListener(null);
        backView = null;

        scannerView.setOnClickListener(null);
        scannerView = null;

        target.editCode = null;
        target.editPass = null;
    }
}
