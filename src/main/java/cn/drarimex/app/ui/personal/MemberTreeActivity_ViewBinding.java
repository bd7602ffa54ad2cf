/*
 * Puts MemberTreeActivity's views and click handlers in place. The constructor looks up five
 * required views by id and assigns them to the activity's fields. It also wires the back and
 * export buttons to debounced listeners that call onBackClicked and onExportClicked. unbind
 * reverses all of this once.
 */
package cn.drarimex.app.ui.personal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drarimex.app.R;
import cn.drarimex.app.widget.buttons.circlebutton.CircleMenuView;
import cn.drarimex.app.widget.treeview.GysoTreeView;

public class MemberTreeActivity_ViewBinding implements Unbinder {

    private MemberTreeActivity target;

    private View backView;

    private View exportView;

    /**
     * Uses the window's decor view as the root for every lookup.
     */
    public MemberTreeActivity_ViewBinding(MemberTreeActivity target) {

        this(target, target.getWindow().getDecorView());
    }

    public MemberTreeActivity_ViewBinding(MemberTreeActivity target, View source) {

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has another type, so a layout
        // mismatch fails here at bind time.
        target.treeContainer = Utils.findRequiredViewAsType(source, R.id.activity_personal_membertree_container, "field 'treeContainer'", FrameLayout.class);

        target.treeView = Utils.findRequiredViewAsType(source, R.id.activity_personal_membertree_treeview, "field 'treeView'", GysoTreeView.class);

        target.menuView = Utils.findRequiredViewAsType(source, R.id.activity_personal_membertree_menu, "field 'menuView'", CircleMenuView.class);

        target.menuAvatarView = Utils.findRequiredViewAsType(source, R.id.activity_personal_membertree_menuavatar, "field 'menuAvatarView'", ImageView.class);

        target.titleView = Utils.findRequiredViewAsType(source, R.id.activity_personal_membertree_title, "field 'titleView'", TextView.class);

        View view;

        // The views are kept so unbind can detach their listeners.
        view = Utils.findRequiredView(source, R.id.activity_personal_membertree_back, "method 'onBackClicked'");

        backView = view;

        // The debouncing listener drops clicks that follow too quickly, so a double tap cannot
        // call finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onBackClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.activity_personal_membertree_export, "method 'onExportClicked'");

        exportView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onExportClicked(v);
            }
        });
    }

    /**
     * Single use: clearing target first makes a second call throw instead of nulling fields again.
     */
    @Override

    public void unbind() {

        MemberTreeActivity target = this.target;

        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.treeContainer = null;

        target.treeView = null;

        target.menuView = null;

        target.menuAvatarView = null;

        target.titleView = null;

        // Removing the listeners drops their references to the activity through target.
        backView.setOnClickListener(null);

        backView = null;

        exportView.setOnClickListener(null);

        exportView = null;
    }
}
