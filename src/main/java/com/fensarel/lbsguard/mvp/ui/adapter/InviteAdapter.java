/*
 * Shows one invite record per row: the invited phone number, the energy earned after the label
 * 守护能量 +, and the creation day as yyyy-MM-dd.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensarel.lbsguard.mvp.model.entity.InviteCenterBean;
import com.mengmu.parents.R;

import java.text.SimpleDateFormat;

import org.jetbrains.annotations.NotNull;

public class InviteAdapter extends BaseQuickAdapter<InviteCenterBean, BaseViewHolder> implements com.chad.library.adapter.base.module.LoadMoreModule {


    public InviteAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, InviteCenterBean item) {
        // 获取视图
        ImageView img = helper.getView(R.id.friends_image);
        TextView name = helper.getView(R.id.friends_name);
        TextView timeView = helper.getView(R.id.create_time);
        TextView energyNum = helper.getView(R.id.energy_num);
        // A new formatter is built on every bind; format accepts a Date or a Number of epoch
        // milliseconds, and the day shown follows the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // 动态数据
        name.setText(item.getPhone());
        energyNum.setText("守护能量 +" + item.getEnergyValue());
        timeView.setText(sdf.format(item.getCreateDay()));
    }
}
