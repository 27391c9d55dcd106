/*
 * Lists energy tasks with a title, a description, the energy reward and an action button whose
 * text and colours follow the task state. Every button tap is passed to TaskClickListener whatever
 * the state, leaving the listener to decide what each state means.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensarel.lbsguard.mvp.model.entity.GetTaskEnereyBean;
import com.mengmu.parents.R;
import com.tendcloud.dot.DotOnclickListener;

import org.jetbrains.annotations.NotNull;

public class TaskAdapter extends BaseQuickAdapter<GetTaskEnereyBean, BaseViewHolder> {
    private TaskClickListener listener;

    public TaskAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setListener(TaskClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, GetTaskEnereyBean item) {
        // 获取视图
        TextView title = helper.getView(R.id.task_title_tv);
        TextView content = helper.getView(R.id.task_content_note_tv);
        TextView getEnery = helper.getView(R.id.get_enery_tv);
        Button operBtn = helper.getView(R.id.task_click_btn);
        // 动态数据
        title.setText(item.getTaskTitle());
        getEnery.setText("+" + item.getTaskValue());
        content.setText(item.getTaskDes());

        // The description view is hidden when the text is null or empty, so rows without one take
        // less height.
        if (!TextUtils.isEmpty(item.getTaskDes())) {
            content.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.GONE);
        }

        // States 0 and 1 share the filled blue style and differ only in text (未完成 or 领取); state 2
        // uses the other background with blue text for 已领取. Any other state leaves the button as
        // the recycled holder drew it.
        if (item.getTaskState() == 0) {
            operBtn.setBackgroundResource(R.drawable.bg_corner_5f98e2_15);
            operBtn.setTextColor(Color.parseColor("#FFFFFF"));
            operBtn.setText("未完成");
        } else if (item.getTaskState() == 1) {
            operBtn.setBackgroundResource(R.drawable.bg_corner_5f98e2_15);
            operBtn.setTextColor(Color.parseColor("#FFFFFF"));
            operBtn.setText("领取");
        } else if (item.getTaskState() == 2) {
            operBtn.setBackgroundResource(R.drawable.corner_bg_5f98e2_15);
            operBtn.setTextColor(Color.parseColor("#0083EE"));
            operBtn.setText("已领取");
        }

        operBtn.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is dropped when no listener has been set.
                if (listener != null) {
                    listener.onTaskClick(item);
                }
            }
        }));
    }

    public interface TaskClickListener {
        void onTaskClick(GetTaskEnereyBean taskEnereyBean);
    }
}
