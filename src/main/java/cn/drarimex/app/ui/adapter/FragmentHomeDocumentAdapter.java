/*
 * Shows DDocument items in a list that can load more pages, using one of four row layouts chosen
 * by the item's type.
 */
package cn.drarimex.app.ui.adapter;


import cn.drarimex.app.R;
import cn.drarimex.app.bean.DDocument;
import cn.drarimex.app.utils.ImageLoaderUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class FragmentHomeDocumentAdapter
        extends BaseMultiItemQuickAdapter<DDocument, BaseViewHolder> implements LoadMoreModule {

    public FragmentHomeDocumentAdapter() {
        addItemType(1, R.layout.recyclerview_document);
        // Types 2 and 4 share the recyclerview_document_1 layout.
        addItemType(2, R.layout.recyclerview_document_1);
        addItemType(3, R.layout.recyclerview_document_2);
        addItemType(4, R.layout.recyclerview_document_1);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DDocument document) {
        // 每种布局都有统一的文章封面，标题，专栏和时间显示
        baseViewHolder.setText(R.id.title, document.getTitle());
        // Every layout must hold the title, column, time and image ids, because the same fields
        // are set whatever the type. The column and cover are read without a null check.
        baseViewHolder.setText(R.id.column, document.getColumn().getTitle());
        baseViewHolder.setText(R.id.time, document.getTime());
        ImageLoaderUtils.displayRound(getContext(), baseViewHolder.getView(R.id.image), document.getCover().getUrl());
    }
}
