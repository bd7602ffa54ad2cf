/*
 * Binds MainFamilyFragment's refresh layout and list from the given root view and sets both to
 * null in unbind. Each lookup throws if the id is missing or the view has the wrong type. A second
 * unbind throws IllegalStateException, because the first one clears target.
 */
package cn.drarimex.app.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drarimex.app.R;
import cn.drarimex.app.widget.powerrefresh.PowerRefreshLayout;

public class MainFamilyFragment_ViewBinding implements Unbinder {
  private MainFamilyFragment target;

  public MainFamilyFragment_ViewBinding(MainFamilyFragment target, View source) {
    this.target = target;

    // Only these two views are bound, since the fragment declares no click bindings.
    target.powerRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_family_powerrefresh, "field 'powerRefreshLayout'", PowerRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_family_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainFamilyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.powerRefreshLayout = null;
    target.recyclerView = null;
  }
}
