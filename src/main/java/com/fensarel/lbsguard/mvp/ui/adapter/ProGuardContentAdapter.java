/*
 * Shows each feature entry as an image resource and a title.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensarel.lbsguard.mvp.model.entity.ProGuardContentBean;
import com.mengmu.parents.R;

import org.jetbrains.annotations.NotNull;

/**
 * 特色功能显示
 */
public class ProGuardContentAdapter extends BaseQuickAdapter<ProGuardContentBean, BaseViewHolder> {

    public ProGuardContentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ProGuardContentBean item) {
        ImageView image = helper.getView(R.id.item_image);
        TextView title = helper.getView(R.id.item_title);
        // The bean supplies a drawable resource id, not a URL, so the image is set directly.
        image.setImageResource(item.getIconRid());
        title.setText(item.getFunName());
    }

}
