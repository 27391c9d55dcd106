/*
 * Lets the user set a duration as hours and minutes on two NumberPickers seeded from the
 * constructor values, and passes the result to OnLimitSetListener. The yes handler rejects a zero
 * total with a toast; cancel only dismisses.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.app.Activity;
import android.view.View;

import com.fensarel.lbsguard.app.utils.ToastHelper;
import com.mengmu.parents.R;
import com.shawnlin.numberpicker.NumberPicker;
import com.tendcloud.dot.DotOnclickListener;

import per.goweii.anylayer.DialogLayer;

public class LimitPhoneUseDialog extends DialogLayer {
    private Activity activity;
    public OnLimitSetListener listener;
    /**
     * These are the initial picker values. Hour 0 and minute 1 are the fallback when the total
     * passed in is not above zero.
     */
    private int hour = 0;
    private int minute = 1;

    public LimitPhoneUseDialog(Activity activity, int hour, int minute) {
        super(activity);
        this.activity = activity;
        this.hour = hour;
        this.minute = minute;
        contentView(R.layout.limit_phone_use_dialog);

    }

    public void setListener(OnLimitSetListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        NumberPicker hourPicker = getView(R.id.hour_picker);
        NumberPicker minutePicker = getView(R.id.minute_picker);
        // A sum of zero or less falls back to 0:01, so the dialog does not open showing 0:00 from
        // its own arguments.
        if (hour + minute > 0) {
            hourPicker.setValue(hour);
            minutePicker.setValue(minute);
        } else {
            hourPicker.setValue(0);
            minutePicker.setValue(1);
        }

        getView(R.id.yes).setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int hour = hourPicker.getValue();
                final int minute = minutePicker.getValue();
                // Only the sum is checked, so 0 hours 0 minutes is refused while 0 hours 1 minute
                // passes. With no listener set, a valid tap does nothing and the dialog stays
                // open.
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

    public interface OnLimitSetListener {
        void onSet(int hour, int minute);
    }
}
