/*
 * Binds DGenealogies items into recyclerview_genealogies rows in a list that can load more pages.
 * Each row shows a title, a formatted total and up to four rounded thumbnails taken from the
 * item's files.
 */
package cn.drarimex.app.ui.adapter;

import android.widget.ImageView;

import cn.drarimex.app.R;
import cn.drarimex.app.bean.DGenealogies;
import cn.drarimex.app.utils.ImageLoaderUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class FragmentFamilyGenealogiesAdapter
        extends BaseQuickAdapter<DGenealogies, BaseViewHolder>
        implements LoadMoreModule {

    public FragmentFamilyGenealogiesAdapter() {
        super(R.layout.recyclerview_genealogies);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DGenealogies genealogies) {
        baseViewHolder.setText(R.id.title, genealogies.getTitle());
        // The text view is always blanked here, so rows show no body text.
        baseViewHolder.setText(R.id.text, "");
        // The total is substituted into the fragment_family_textview_total format string.
        baseViewHolder.setText(R.id.total,
                String.format(getContext()
                        .getString(R.string.fragment_family_textview_total),
                        genealogies.getTotal()));

        ((ImageView)baseViewHolder.getView(R.id.image_1)).setImageResource(0);
        ((ImageView)baseViewHolder.getView(R.id.image_2)).setImageResource(0);
        ((ImageView)baseViewHolder.getView(R.id.image_3)).setImageResource(0);
        ((ImageView)baseViewHolder.getView(R.id.image_4)).setImageResource(0);

        // All four images are cleared first so that a reused row keeps no thumbnail from an
        // earlier item. Then one image is loaded per file, in order, for files 0 to 3. With two
        // files, image_1 and image_2 get pictures while image_3 and image_4 stay empty, and any
        // file past the fourth is not shown.
        if (genealogies.getFiles() != null && genealogies.getFiles().size() > 0) {
            ImageLoaderUtils.displayRound(getContext(), baseViewHolder.getView(R.id.image_1), genealogies.getFiles().get(0).getUrl());

            if (genealogies.getFiles().size() > 1) {
                ImageLoaderUtils.displayRound(getContext(), baseViewHolder.getView(R.id.image_2), genealogies.getFiles().get(1).getUrl());
            }

            if (genealogies.getFiles().size() > 2) {
                ImageLoaderUtils.displayRound(getContext(), baseViewHolder.getView(R.id.image_3), genealogies.getFiles().get(2).getUrl());
            }

            if (genealogies.getFiles().size() > 3) {
                ImageLoaderUtils.displayRound(getContext(), baseViewHolder.getView(R.id.image_4), genealogies.getFiles().get(3).getUrl());
            }
        }
    }
}
