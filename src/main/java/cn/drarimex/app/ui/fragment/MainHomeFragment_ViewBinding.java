/*
 * Looks up the fragment's refresh layout and recycler view in the given root view and assigns them
 * to its fields. findRequiredViewAsType fails if either id is missing or has the wrong type.
 * unbind clears both fields and may run only once; the target field serves as the cleared flag, so
 * a second call throws IllegalStateException.
 */
package cn.drarimex.app.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drarimex.app.R;
import cn.drarimex.app.widget.powerrefresh.PowerRefreshLayout;

public class MainHomeFragment_ViewBinding implements Unbinder {
    private MainHomeFragment target;

    public MainHomeFragment_ViewBinding(MainHomeFragment target, View source) {
        this.target = target;

        target.powerRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_powerrefresh, "field \'powerRefreshLayout\'", PowerRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_home_recyclerview, "field \'recyclerView\'", RecyclerView.class);

    }

    @Override
    public void unbind() {
        MainHomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.powerRefreshLayout = null;
        target.recyclerView = null;

    }
}
