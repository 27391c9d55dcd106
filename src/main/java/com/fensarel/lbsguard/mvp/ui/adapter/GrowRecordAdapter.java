/*
 * Renders a vertical timeline of growth records: the date, the content, and connector lines above
 * and below each entry, in a blue style with an edit icon for beans flagged as editable and a
 * green style for the rest. Binding is posted to the item view's message queue, so the views are
 * filled after convert has returned, not during it.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.lib.utils.ClipboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensarel.lbsguard.mvp.model.entity.GrowRecordBean;
import com.mengmu.parents.R;

import java.text.SimpleDateFormat;

import org.jetbrains.annotations.NotNull;

public class GrowRecordAdapter extends BaseQuickAdapter<GrowRecordBean, BaseViewHolder> implements com.chad.library.adapter.base.module.LoadMoreModule {

    public GrowRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, GrowRecordBean item) {
        // Posting runs bindRecord later on the main thread, so the position checks inside it read
        // getAdapterPosition at that later moment.
        helper.itemView.post(() -> {
            bindRecord(helper, item);
        });
    }

    private void bindRecord(BaseViewHolder helper, GrowRecordBean item) {
        // 获取视图
        TextView timeView = helper.getView(R.id.record_time);
        TextView content = helper.getView(R.id.grow_record_content);
        ImageView dotLineTop = helper.getView(R.id.dot_line_top);
        ImageView dotLineBot = helper.getView(R.id.dot_line_bot);
        ImageView bgAngle = helper.getView(R.id.grow_bg_angle);

        //动态数据
        String time = new SimpleDateFormat("yyyy-MM-dd").format(item.getTime());
        timeView.setText(time);
        content.setText(item.getContent());
        // The first row hides its top connector with INVISIBLE, which keeps its space so the
        // content stays aligned; every other row shows both lines.
        if (helper.getAdapterPosition() == 0) {
            dotLineTop.setVisibility(View.INVISIBLE);
            dotLineBot.setVisibility(View.VISIBLE);
        } else if (helper.getAdapterPosition() == getData().size() - 1) {
            dotLineTop.setVisibility(View.VISIBLE);
            dotLineBot.setVisibility(View.VISIBLE);
        } else {
            dotLineTop.setVisibility(View.VISIBLE);
            dotLineBot.setVisibility(View.VISIBLE);
        }

        // Edit rows hide the date but keep its space and put a 13dp edit icon right of the
        // content. setBounds is needed because setCompoundDrawables, unlike the
        // WithIntrinsicBounds variant, draws with the drawable's own bounds.
        if (item.isEdit()) {
            timeView.setVisibility(View.INVISIBLE);
            Drawable rightDrawable = getContext().getDrawable(R.drawable.grow_record_edit_icon);
            rightDrawable.setBounds(0, 0, (int) ClipboardUtils.dp2px(getContext(), 13.0F), (int) ClipboardUtils.dp2px(getContext(), 13.0F));
            content.setBackground(getContext().getDrawable(R.drawable.corner_bg_lt_rt_rb_4fb1f7));
            content.setCompoundDrawables(null, null, rightDrawable, null);
            // setCompoundDrawablePadding takes pixels, so this gap is 5 px, not 5 dp.
            content.setCompoundDrawablePadding(5);
            bgAngle.setImageResource(R.drawable.grow_bg_angle_blue);
        } else {
            timeView.setVisibility(View.VISIBLE);
            content.setBackground(getContext().getDrawable(R.drawable.corner_bg_lt_rt_rb_20c79a));
            // Clearing the compound drawables removes an edit icon left behind by a recycled edit
            // row.
            content.setCompoundDrawables(null, null, null, null);
            bgAngle.setImageResource(R.drawable.grow_bg_angle);
        }
    }

}
