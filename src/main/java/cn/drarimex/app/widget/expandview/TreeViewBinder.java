/*
 * One binder serves every row whose node content reports its layout id: the adapter calls
 * provideViewHolder when it creates such a row and bindView each time it binds one.
 */
package cn.drarimex.app.widget.expandview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes and fills the rows of one layout for a TreeViewAdapter.
 */
public abstract class TreeViewBinder<VH extends RecyclerView.ViewHolder> {

    public abstract VH provideViewHolder(View itemView);

    public abstract void bindView(VH holder, int position, TreeNode node);

    public abstract int getLayoutId();

    public static abstract class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View rootView) {
            super(rootView);
        }
    }
}
