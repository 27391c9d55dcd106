/*
 * Shows a dialog with an hour picker and a minute picker. The pickers are pre-filled from a
 * formatted time string when that string parses, and on confirm the hour and minute go to the
 * listener. All wiring happens in show, after super.show, because the pickers and buttons are
 * looked up in the shown layer; each show attaches the click listeners again.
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

/**
 * Picks an app time limit as hours and minutes.
 */
public class AppTimeDialog extends DialogLayer {
    public AppTimeDialog(Activity activity,String time) {
        super(activity);
        this.time=time;
        // time is only stored here and is read later, when show runs.
        contentView(R.layout.set_application_time_dialog);
    }
    public interface OnTimeSetListener {
        void onTimeSet(int hour, int minute);
    }

    private String time;

    public OnTimeSetListener listener;

    public void setListener(OnTimeSetListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();

        NumberPicker hourPicker = getView(R.id.hour_picker);
        NumberPicker minutePicker = getView(R.id.minute_picker);

        // This layout is HH小时mm分, without the trailing 钟 used by the reward dialog. The time
        // string has to follow this exact layout to fill the pickers.
        if(!TextUtils.isEmpty(time)&&DateUtils.parseDate("HH小时mm分",time)!=null){

            Calendar calendar=Calendar.getInstance();
            // The string is parsed a second time rather than reusing the check's result; both
            // parses use the same pattern.
            calendar.setTime(DateUtils.parseDate("HH小时mm分",time));
             // Only the hour of day and the minute are kept, so "01小时30分" gives hour 1 and minute
             // 30.
             int hour=  calendar.get(Calendar.HOUR_OF_DAY);
              int minute= calendar.get(Calendar.MINUTE);
            hourPicker.setValue(hour);
            minutePicker.setValue(minute);
        }


        getView(R.id.yes).setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int  hour =  hourPicker.getValue();
                int  minute =minutePicker.getValue();

                // Only 0 hours and 0 minutes is rejected. For example, 1 hour 0 minutes passes.
                if(hour+minute>0){
                    // The dialog closes only when a listener is set. Otherwise it stays open.
                    if (listener != null) {
                        listener.onTimeSet(hour,minute);
                        dismiss(true);
                    }
                }else {
                    ToastHelper.showShort("使用时间和休息时间设置必须都大于等于1分钟");
                }


            }
        }));

        getView(R.id.no).setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without calling the listener.
                dismiss(true);
            }
        }));
    }
}
