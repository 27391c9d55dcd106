/*
 * Fills each application row with its icon, loaded by Glide, and its name.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensarel.lbsguard.mvp.model.entity.AllApplicationBean;
import com.mengmu.parents.R;

import org.jetbrains.annotations.NotNull;

public class AllApplicationAdapter extends BaseQuickAdapter<AllApplicationBean, BaseViewHolder> {

    public AllApplicationAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, AllApplicationBean item) {
        ImageView imageIcon = helper.getView(R.id.app_icon);
        TextView name = helper.getView(R.id.app_name);
        // The icon is read from the public appIcon field, not a getter, and loaded into the row's
        // ImageView with the adapter's context.
        Glide.with(getContext()).load(item.appIcon).into(imageIcon);
        name.setText(item.getAppName());
    }
}
