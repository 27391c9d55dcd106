/*
 * Binds friend cards. A friend row shows the name, online state, battery, current time mode and
 * step count, while a row whose friend user id equals "-888" is drawn as an add-friend entry whose
 * button opens AddFriendActivity. Card taps reach ChildClickListener only for friend rows. Online
 * state comes from comparing the friend's last report time with SystemClock's current time in
 * seconds.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensarel.lbsguard.app.utils.DateUtils;
import com.fensarel.lbsguard.app.utils.SystemClock;
import com.fensarel.lbsguard.mvp.model.entity.FriendBean;
import com.fensarel.lbsguard.mvp.ui.View.BatteryView;
import com.fensarel.lbsguard.mvp.ui.activity.AddFriendActivity;
import com.mengmu.parents.R;
import com.tendcloud.dot.DotOnclickListener;

import org.jetbrains.annotations.NotNull;

public class FriendAdapter extends BaseQuickAdapter<FriendBean, BaseViewHolder> {
    public ChildClickListener listener;

    public void setListener(ChildClickListener listener) {
        this.listener = listener;
    }

    public FriendAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, FriendBean item) {
        // 获取视图
        ImageView addUserBtn = helper.getView(R.id.add_friend_btn);
        View stateView = helper.getView(R.id.state_view);
        View stateImg = helper.getView(R.id.state_icon);
        TextView stateText = helper.getView(R.id.state_text);
        TextView name = helper.getView(R.id.user_name_text);
        ImageView handImg = helper.getView(R.id.friend_image);
        BatteryView batteryView = helper.getView(R.id.friend_battery);
        TextView batteryNumber = helper.getView(R.id.battery_number);
        TextView footCount = helper.getView(R.id.foot_count);
        TextView timeSchedule = helper.getView(R.id.time_schedule);
        TextView batteryText = helper.getView(R.id.battery_text);

        // Both branches set the visibility of every view whose visibility the other branch
        // changes, because a holder can be reused between placeholder and friend rows.
        if (item.getFriendUserId().equals("-888")) {
            stateView.setVisibility(View.GONE);
            name.setVisibility(View.GONE);
            addUserBtn.setVisibility(View.VISIBLE);
            batteryView.setVisibility(View.GONE);
            batteryNumber.setVisibility(View.GONE);
            // Only the placeholder row gets a listener on this button; friend rows hide the button
            // rather than clear its listener.
            helper.getView(R.id.add_friend_btn).setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> openAddFriend(v)));
            timeSchedule.setText("未规划时段");
            footCount.setText("今日步数：未知");
            batteryText.setText("设备电量：未知");
        } else {
            stateView.setVisibility(View.VISIBLE);
            name.setVisibility(View.VISIBLE);
            name.setText(item.getFriendName());
            addUserBtn.setVisibility(View.GONE);

            // Battery views are filled only for a reading above 0; 0 or below hides them and
            // shows 未知, as the placeholder does.
            if (item.getBattery() > 0) {
                batteryView.setVisibility(View.VISIBLE);
                batteryNumber.setVisibility(View.VISIBLE);
                batteryText.setText(R.string.battery_default_text);
                batteryView.setPower(item.getBattery());
                batteryNumber.setText(item.getBattery() + "%");
            } else {
                batteryView.setVisibility(View.GONE);
                batteryNumber.setVisibility(View.GONE);
                batteryText.setText("设备电量：未知");
            }

            // Offline rows get a red dot and a red text holding the last report time; online rows
            // get a green dot and white text.
            if (isOffline(item)) {
                stateImg.setBackground(getContext().getDrawable(R.drawable.red_circle));
                // getLastTime is turned into a string and formatted with the minute pattern before
                // being placed in the offline_text resource.
                stateText.setText(getContext().getString(R.string.offline_text, DateUtils.formatTimestamp(item.getLastTime() + "", "yyyy-MM-dd HH:mm")));
                stateText.setTextColor(Color.parseColor("#CD4A4A"));
            } else {
                stateImg.setBackground(getContext().getDrawable(R.drawable.green_circle));
                stateText.setText(R.string.online_text);
                stateText.setTextColor(Color.WHITE);
            }
            // Time mode 2 shows the holiday label; every other value shows the school label.
            if (item.getTimeMode() == 2) {
                timeSchedule.setText("当前时段：【假期】");
            } else {
                timeSchedule.setText("当前时段：【上学】");
            }
            footCount.setText("今日步数：" + item.getWalkNum() + "步");
        }

        // Set on every row, placeholder included; notifyChildClick filters the placeholder out.
        helper.itemView.setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> notifyChildClick(item, v)));
    }


    private void openAddFriend(View v) {
        getContext().startActivity(new Intent(getContext(), AddFriendActivity.class));
    }

    /**
     * A listener must be set before a friend card is tapped, since it is called without a null
     * check.
     */
    private void notifyChildClick(FriendBean bean, View v) {
        if (!bean.getFriendUserId().equals("-888")) {
            listener.onChildClick(bean);
        }
    }

    /**
     * Offline means more than 180 seconds since the last report: with the clock at 1,000,200 s and
     * lastTime 1,000,000 s the gap is 200, so offline; a gap of exactly 180 still counts as
     * online.
     */
    private boolean isOffline(FriendBean bean) {
        return SystemClock.currentTimeMillis() / 1000 - bean.getLastTime() > 180;
    }

    public interface ChildClickListener {
        void onChildClick(FriendBean bean);
    }
}
