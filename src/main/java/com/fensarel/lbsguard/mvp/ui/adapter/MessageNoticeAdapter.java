/*
 * Binds each notice row with its message content and its creation time formatted as yyyy-MM-dd
 * HH:mm in the device's default time zone.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensarel.lbsguard.mvp.model.entity.MessageNoticeBean;
import com.mengmu.parents.R;

import java.text.SimpleDateFormat;

import org.jetbrains.annotations.NotNull;

public class MessageNoticeAdapter extends BaseQuickAdapter<MessageNoticeBean, BaseViewHolder> implements com.chad.library.adapter.base.module.LoadMoreModule {


    public MessageNoticeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MessageNoticeBean item) {
        // 获取视图
        TextView title = helper.getView(R.id.title_item);
        TextView content = helper.getView(R.id.content_item);
        TextView timeView = helper.getView(R.id.time_item);
        // 动态数据
        content.setText(item.getMessageContent());
        // SimpleDateFormat.format accepts a Date or a Number of epoch milliseconds and throws
        // IllegalArgumentException for any other type.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.getCreateTime());
        timeView.setText(time);
    }
}
