/*
 * Feeds splash images into a RecyclerView. Each row inflates viewpager_splash and loads one
 * DSplash URL into its image, and the first entry of the list is left out of the pages.
 */
package cn.drarimex.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.drarimex.app.R;
import cn.drarimex.app.bean.DSplash;
import cn.drarimex.app.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonSplashAdapter extends RecyclerView.Adapter<CommonSplashAdapter.ViewHolder> {
    private List<DSplash> splashes = new ArrayList<>();
    private final Context ctx;

    public CommonSplashAdapter(Context ctx, ArrayList<?> splashes) {
        this.ctx = ctx;
        // The cast is unchecked, so elements are only treated as DSplash when they are read in
        // onBindViewHolder. The adapter keeps the caller's list itself rather than a copy.
        this.splashes = (List<DSplash>) splashes;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(ctx)
                .inflate(R.layout.viewpager_splash, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        // Positions are offset by one: with four splashes, positions 0 to 2 show entries 1 to 3.
        DSplash splash = splashes.get(i + 1);

        ImageLoaderUtils.display(ctx, viewHolder.image, splash.getUrl());
    }

    @Override
    public int getItemCount() {
        // This is one less than the list size to match that offset, so a list with a single entry
        // yields no rows.
        return splashes.size() - 1;
    }

    // 内部类
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.viewpager_splash_image) ImageView image;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
