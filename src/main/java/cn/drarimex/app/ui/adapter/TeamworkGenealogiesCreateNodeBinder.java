/*
 * Binds tree nodes that hold DMemberCheckable into recyclerview_member rows. Each row shows a
 * generation label indented by depth, the member's name, a checked marker and an avatar.
 */
package cn.drarimex.app.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.drarimex.app.R;
import cn.drarimex.app.bean.DMemberCheckable;
import cn.drarimex.app.utils.ImageLoaderUtils;
import cn.drarimex.app.widget.expandview.TreeNode;
import cn.drarimex.app.widget.expandview.TreeViewBinder;

public class TeamworkGenealogiesCreateNodeBinder
        extends TreeViewBinder<TeamworkGenealogiesCreateNodeBinder.ViewHolder> {

    @Override
    public ViewHolder provideViewHolder(@NonNull View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindView(@NonNull ViewHolder holder, int position, @NonNull TreeNode node) {
        // End padding grows by 60 pixels per level, and the label counts from 1: a node at height
        // 2 gets 120 pixels and the label 3世.
        holder.tvDai.setPaddingRelative(0, 0, node.getHeight() * 60, 0);
        holder.tvDai.setText((node.getHeight() + 1) + "世");

        // The content is cast without a check, so every node given to this binder must hold a
        // DMemberCheckable.
        DMemberCheckable member = (DMemberCheckable) node.getContent();

        holder.tvName.setText(member.getName());
        holder.ivCheckable.setSelected(member.isChecked());

        // Checked members get a dark gray label and all others get light gray.
        if (member.isChecked()) {
            holder.tvDai.setTextColor(Color.DKGRAY);
        } else {
            holder.tvDai.setTextColor(Color.LTGRAY);
        }

        // An empty avatar URL falls back to a built-in avatar. Exactly "male" gets the male
        // drawable, and any other gender value gets the female one.
        if (member.getAvatar().getUrl().isEmpty()) {
            if (member.getGender().equals("male")) {
                ImageLoaderUtils.displayCircle(
                        holder.ivImage.getContext(), holder.ivImage, R.drawable.raw_avatar_male);
            } else {
                ImageLoaderUtils.displayCircle(
                        holder.ivImage.getContext(), holder.ivImage, R.drawable.raw_avatar_female);
            }
        } else {
            ImageLoaderUtils.displayCircle(
                    holder.ivImage.getContext(), holder.ivImage, member.getAvatar().getUrl());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.recyclerview_member;
    }

    public class ViewHolder extends TreeViewBinder.ViewHolder {
        public ImageView ivImage;
        public TextView tvDai;
        public TextView tvName;
        public ImageView ivCheckable;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Child views are looked up once per holder, so bindView only has to set their
            // contents.
            tvDai = itemView.findViewById(R.id.tvdai);
            tvName = itemView.findViewById(R.id.name);
            ivImage = itemView.findViewById(R.id.image);
            ivCheckable = itemView.findViewById(R.id.checkable);
        }
    }
}
