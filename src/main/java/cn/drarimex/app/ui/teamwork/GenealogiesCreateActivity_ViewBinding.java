/*
 * Wires GenealogiesCreateActivity's annotated fields and click handlers to views found under a
 * source view, and unbind() detaches them again. Fields are looked up by id and type-checked; the
 * submit button's view is both a field and the click target for onSubmitClicked, and the back view
 * calls onBackClicked.
 */
package cn.drarimex.app.ui.teamwork;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drarimex.app.R;
import cn.drarimex.app.widget.buttons.roundbutton.RoundButton;

public class GenealogiesCreateActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(); a null value marks the binding as released.
     */
    private GenealogiesCreateActivity target;

    /**
     * Kept so unbind() can remove the listeners set here.
     */
    private View submitView;
    private View backView;

    /**
     * Binds against the activity window's decor view, so ids are resolved across the whole layout.
     */
    public GenealogiesCreateActivity_ViewBinding(GenealogiesCreateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GenealogiesCreateActivity_ViewBinding(final GenealogiesCreateActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type throws with the quoted field name in the message.
        target.editTitle = Utils.findRequiredViewAsType(source, R.id.activity_teamwork_genealogies_create_edit_title, "field 'editTitle'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_teamwork_genealogies_create_recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.textStatus = Utils.findRequiredViewAsType(source, R.id.activity_teamwork_genealogies_create_status, "field 'textStatus'", TextView.class);
        target.buttonSubmit = Utils.castView(
                view = Utils.findRequiredView(source, R.id.activity_teamwork_genealogies_create_button_submit, "field 'buttonSubmit' and method 'onSubmitClicked'"),
                R.id.activity_teamwork_genealogies_create_button_submit, "field 'buttonSubmit'", RoundButton.class);
        submitView = view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClicked(p0);
            }
        });

        backView = Utils.findRequiredView(source, R.id.activity_teamwork_genealogies_create_back, "method 'onBackClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        final GenealogiesCreateActivity target = this.target;
        // A second unbind() call throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is dropped first so the check above catches any later call.
        this.target = null;

        target.editTitle = null;
        target.recyclerView = null;
        target.textStatus = null;
        target.buttonSubmit = null;

        submitView.setOnClickListener(null);
        submitView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
