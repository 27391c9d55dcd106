/*
 * Renders appointment rows with the device name, the agreed time to the minute, the content, a
 * reward line chosen by agreement type, and either a not-completed button or a completed label
 * chosen by status. Button taps and long presses on the row go to AppointmentListener with the
 * bean and its layout position, and each is skipped when no listener is set. setNewInstance keeps
 * appointList pointing at the adapter's data, so setCompleted and removeItem change the rows on
 * screen by position and then refresh.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensarel.lbsguard.mvp.model.entity.AppTimeAppointBean;
import com.mengmu.parents.R;
import com.tendcloud.dot.DotOnclickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AppointmentAdapter extends BaseQuickAdapter<AppTimeAppointBean, BaseViewHolder> implements com.chad.library.adapter.base.module.LoadMoreModule {
    private List<AppTimeAppointBean> appointList = new ArrayList<>();
    private AppointmentListener listener;

    public AppointmentAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setListener(AppointmentListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, AppTimeAppointBean item) {
        // 获取视图
        ImageView userImg = helper.getView(R.id.friend_image);
        TextView userName = helper.getView(R.id.friends_name_tv);
        TextView timeView = helper.getView(R.id.appoint_time);
        TextView timeContent = helper.getView(R.id.app_appiont_content);
        TextView reward = helper.getView(R.id.app_reward_content);
        Button nCompleteBtn = helper.getView(R.id.appoint_no_complete);
        TextView eCompleteBtn = helper.getView(R.id.state_complete);
        // 动态数据
        userName.setText(item.getDeviceName());
        // SimpleDateFormat.format accepts a Date or a Number of epoch milliseconds; the pattern
        // uses the device's default locale and time zone.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.getAgreementTime());
        timeView.setText("约定时间：" + time);

        // The duration is taken as seconds: 5400 gives 5400 / 3600 = 1 hour and 5400 / 60 % 60 =
        // 30 minutes, so 1小时30分钟. Whole days stay in the hour part, so 90000 gives 25小时0分钟.
        long minute = item.getDuration() / 60 % 60;
        String times = item.getDuration() / 3600 + "小时" + minute + "分钟";
        timeContent.setText("约定：" + item.getContent());

        // Type 1 shows the reward text as given; types 2 and 3 fill a string resource with the
        // duration (type 3 also with the app name) and parse the result as HTML. Any other type
        // leaves the reward view as the recycled row had it.
        if (item.getAgreementType() == 1) {
            reward.setText("奖励：" + item.getRewardContent());
        } else if (item.getAgreementType() == 2) {
            reward.setText(Html.fromHtml(getContext().getString(R.string.app_reward_content, times)));
        } else if (item.getAgreementType() == 3) {
            reward.setText(Html.fromHtml(getContext().getString(R.string.app_reward_two, item.getAppName(), times)));
        }

        // A status other than 1 or 2 leaves both views as the recycled holder had them.
        if (item.getStatus() == 1) {
            nCompleteBtn.setVisibility(View.VISIBLE);
            eCompleteBtn.setVisibility(View.GONE);
        } else if (item.getStatus() == 2) {
            nCompleteBtn.setVisibility(View.GONE);
            eCompleteBtn.setVisibility(View.VISIBLE);
        }
        nCompleteBtn.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The layout position is read at tap time, so it matches the row's current
                    // place in the list; setCompleted and removeItem take a position of this kind.
                    listener.onCompleteClick(item, helper.getLayoutPosition());
                }
            }
        }));
        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(item, helper.getLayoutPosition());
                }
                // Returning false leaves the long press unconsumed, so other long-press handling
                // on the view can still run.
                return false;
            }
        });
    }

    /**
     * Keeps appointList pointing at getData() after super.setNewInstance(...), so setCompleted and removeItem
     * change the adapter's own rows.
     */
    @Override
    public void setNewInstance(@Nullable List<AppTimeAppointBean> data) {
        super.setNewInstance(data);
        appointList = getData();
    }

    /**
     * Positions index appointList, which stays the empty starting list until setNewInstance(List) has been
     * called.
     */
    public void setCompleted(int position) {
        // Status 2 is the value convert shows as completed; afterwards every row is rebound, not
        // only this one.
        AppTimeAppointBean bean = getAppointList().get(position);
        bean.setStatus(2);
        notifyDataSetChanged();
    }


    /**
     * Removes the row from the list the adapter shows, then reports both the single removal and a
     * full data change; a position outside the list throws IndexOutOfBoundsException from the
     * list.
     */
    public void removeItem(int position) {
        getAppointList().remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    public List<AppTimeAppointBean> getAppointList() {
        return appointList;
    }

    public interface AppointmentListener {
        void onCompleteClick(AppTimeAppointBean appointBean, int position);

        void onItemLongClick(AppTimeAppointBean appointBean, int position);
    }

}
