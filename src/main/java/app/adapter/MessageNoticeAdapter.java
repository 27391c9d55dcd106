/*
 * Shows message notices with their content and their creation time formatted as year, month, day,
 * hour and minute. It implements LoadMoreModule so further pages can be appended.
 */
package app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensarel.lbsguard.mvp.model.entity.MessageNoticeBean;
import com.mengmu.parents.R;

import java.text.SimpleDateFormat;

import org.jetbrains.annotations.NotNull;

public class MessageNoticeAdapter extends BaseQuickAdapter<MessageNoticeBean, BaseViewHolder> implements LoadMoreModule {

    public MessageNoticeAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(@NotNull BaseViewHolder helper, MessageNoticeBean item) {
        TextView mTitle = helper.getView(R.id.title_item);
        TextView mContent = helper.getView(R.id.content_item);
        TextView mTime = helper.getView(R.id.time_item);

        mContent.setText(item.getMessageContent());
        // HH is the 24-hour field, so a notice created at five past two in the afternoon shows
        // 14:05; a new formatter is built on every bind.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        mTime.setText(simpleDateFormat.format(item.getCreateTime()));
    }

}
