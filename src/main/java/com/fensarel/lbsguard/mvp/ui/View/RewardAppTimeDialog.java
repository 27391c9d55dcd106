/*
 * Lets the user pick an hours-and-minutes amount on two NumberPickers, optionally seeded from text
 * in the HH小时mm分钟 format, and passes a non-zero result to OnRewardSetListener. Everything is wired
 * in show(), after super.show(); cancel only dismisses.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.fensarel.lbsguard.app.utils.DateUtils;
import com.fensarel.lbsguard.app.utils.ToastHelper;
import com.mengmu.parents.R;
import com.shawnlin.numberpicker.NumberPicker;
import com.tendcloud.dot.DotOnclickListener;

import java.util.Calendar;

import per.goweii.anylayer.DialogLayer;

public class RewardAppTimeDialog extends DialogLayer {
    private Activity activity;
    public OnRewardSetListener listener;
    private String initialTime;

    public void setListener(OnRewardSetListener listener) {
        this.listener = listener;
    }

    public RewardAppTimeDialog(Activity activity, String initialTime) {
        super(activity);
        this.activity = activity;
        this.initialTime=initialTime;
        contentView(R.layout.reward_app_time_dialog);
    }

    @Override
    public void show() {
        super.show();
        NumberPicker hourPicker = getView(R.id.hour_picker);
        NumberPicker minutePicker = getView(R.id.minute_picker);

        // DateUtils.parseDate runs twice with the same pattern. The pickers are seeded only when
        // it returns a Date, taking that Date's hour-of-day and minute through java.util.Calendar.
        // Otherwise they keep their layout values.
        if(!TextUtils.isEmpty(initialTime)&&DateUtils.parseDate("HH小时mm分钟",initialTime)!=null){
            Calendar cal = Calendar.getInstance();
            cal.setTime(DateUtils.parseDate("HH小时mm分钟",initialTime));
            int hour =cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);
            hourPicker.setValue(hour);
            minutePicker.setValue(minute);
        }

        getView(R.id.yes).setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int hour = hourPicker.getValue();
                final int minute = minutePicker.getValue();
                // The total must be above zero: 0 hours 0 minutes shows a toast, while 0 hours 1
                // minute passes. With no listener set, a valid tap leaves the dialog open.
                if (hour + minute > 0) {
                    if (listener != null) {
                        listener.onSet(hour, minute);
                        dismiss(true);
                    }
                } else {
                    ToastHelper.showShort("使用时间和休息时间设置必须都大于等于1分钟");
                }

            }
        }));
        getView(R.id.no).setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss(true);
            }
        }));
    }

    public interface OnRewardSetListener {
        void onSet(int hour, int minute);
    }
}
