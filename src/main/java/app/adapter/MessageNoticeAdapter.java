package app.adapter;

import android.widget.TextView;

import c.g.a.c.a.a_2;
import c.g.a.c.a.f.d_2;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensarel.lbsguard.mvp.model.entity.MessageNoticeBean;
import com.mengmu.parents.R;

import java.text.SimpleDateFormat;

import org.jetbrains.annotations.NotNull;

public class MessageNoticeAdapter extends a_2<MessageNoticeBean, BaseViewHolder> implements d_2 {

    public MessageNoticeAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void n(@NotNull BaseViewHolder helper, MessageNoticeBean item) {
        TextView mTitle = helper.getView(R.id.title_item);
        TextView mContent = helper.getView(R.id.content_item);
        TextView mTime = helper.getView(R.id.time_item);

        mContent.setText(item.getMessageContent());
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        mTime.setText(simpleDateFormat.format(item.getCreateTime()));
    }

}
