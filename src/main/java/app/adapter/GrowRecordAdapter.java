/*
 * Shows grow records as a timeline: each row holds the record date, its content in a bubble, and
 * connector lines above and below the dot. convert posts bindRecordView to the row view, so
 * binding runs after the current layout pass and reads the holder's adapter position at that
 * moment. Rows flagged as edit get a blue bubble with an edit icon and hide the date; other rows
 * get a green bubble. It implements LoadMoreModule so more records can be paged in.
 */
package app.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.lib.utils.ClipboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensarel.lbsguard.mvp.model.entity.GrowRecordBean;
import com.mengmu.parents.R;

import java.text.SimpleDateFormat;

import org.jetbrains.annotations.NotNull;

public class GrowRecordAdapter extends BaseQuickAdapter<GrowRecordBean, BaseViewHolder> implements LoadMoreModule {

    public GrowRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, GrowRecordBean growRecordBean) {
        holder.itemView.post(new Runnable() {
            @Override
            public void run() {
                bindRecordView(holder, growRecordBean);
            }
        });
    }

    private void bindRecordView(BaseViewHolder holder, GrowRecordBean bean) {
        TextView mRecordTime = holder.getView(R.id.record_time);
        TextView mContent = holder.getView(R.id.grow_record_content);
        ImageView dotLineTop = holder.getView(R.id.dot_line_top);
        ImageView dotLineBot = holder.getView(R.id.dot_line_bot);
        ImageView bgAngle = holder.getView(R.id.grow_bg_angle);

        // The record time is formatted as year-month-day, with a new formatter built on every
        // bind.
        mRecordTime.setText(new SimpleDateFormat("yyyy-MM-dd").format(bean.getTime()));
        mContent.setText(bean.getContent());

        // Only the first row hides the top connector, so the timeline starts at its dot; every
        // other row, including the last, shows both lines.
        if (holder.getAdapterPosition() == 0) {
            dotLineTop.setVisibility(View.INVISIBLE);
            dotLineBot.setVisibility(View.VISIBLE);
        } else if (holder.getAdapterPosition() == getData().size() - 1) {
            dotLineTop.setVisibility(View.VISIBLE);
            dotLineBot.setVisibility(View.VISIBLE);
        } else {
            dotLineTop.setVisibility(View.VISIBLE);
            dotLineBot.setVisibility(View.VISIBLE);
        }

        if (bean.isEdit()) {
            // INVISIBLE rather than GONE keeps the date's space, so the bubble stays aligned with
            // the other rows.
            mRecordTime.setVisibility(View.INVISIBLE);
            Drawable edit = getContext().getDrawable(R.drawable.grow_record_edit_icon);
            // setCompoundDrawables draws the drawable at its own bounds, so they are set here to a
            // 13 dp square; without them the icon would have no size.
            edit.setBounds(0, 0, (int) ClipboardUtils.dp2px(getContext(), 13f), (int) ClipboardUtils.dp2px(getContext(), 13f));
            mContent.setBackground(getContext().getDrawable(R.drawable.corner_bg_lt_rt_rb_4fb1f7));
            mContent.setCompoundDrawables(null, null, edit, null);
            mContent.setCompoundDrawablePadding(5);
            bgAngle.setImageResource(R.drawable.grow_bg_angle_blue);
        } else {
            mRecordTime.setVisibility(View.VISIBLE);
            mContent.setBackground(getContext().getDrawable(R.drawable.corner_bg_lt_rt_rb_20c79a));
            // Rows are recycled, so the icon must be cleared here; otherwise a row last bound to
            // an edit record would keep its edit icon.
            mContent.setCompoundDrawables(null, null, null, null);
            bgAngle.setImageResource(R.drawable.grow_bg_angle);
        }

    }

}
