/*
 * In show, sets both pickers from the constructor values. On confirm, checks them and passes them
 * to the listener as use minutes and rest minutes. The dialog never writes the picked values back
 * into its fields, so showing it again restores the constructor values, not the last choice.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.app.Activity;
import android.view.View;

import com.fensarel.lbsguard.app.utils.ToastHelper;
import com.mengmu.parents.R;
import com.shawnlin.numberpicker.NumberPicker;
import com.tendcloud.dot.DotOnclickListener;

import per.goweii.anylayer.DialogLayer;

/**
 * Picks two minute values, a use time and a rest time. Both pickers start from the constructor
 * values.
 */
public class RestTimeDialog extends DialogLayer {
    public RestTimeDialog(Activity activity,int fromMinute,int toMinute) {
        super(activity);
        // Nothing reads the fields until show, so setting them after contentView changes nothing.
        contentView(R.layout.with_eye_health_dialog);
        this.fromMinute=fromMinute;
        this.toMinute=toMinute;
    }

    public interface OnRangeSelectListener {
        void onRangeSelected(int useMinutes, int restMinutes);
    }

    private int fromMinute;
    private int toMinute;
    public OnRangeSelectListener listener;

    public void setListener(OnRangeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        NumberPicker minutePickerFrom = getView(R.id.minute_picker_from);
        NumberPicker minutePickerTo = getView(R.id.minute_picker_to);

        // Values outside a picker's range are left to NumberPicker.setValue; they are not checked
        // here.
        minutePickerFrom.setValue(fromMinute);
        minutePickerTo.setValue(toMinute);

        getView(R.id.yes).setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int  fromMinutes =  minutePickerFrom.getValue();
                int  toMinutes =minutePickerTo.getValue();
                // Both values must be at least 1. For example, 0 and 10 is rejected with a toast.
                if (fromMinutes > 0&&toMinutes>0) {
                    // The dialog closes only when a listener is set. Otherwise it stays open.
                    if (listener != null) {
                        // The use value comes from the "from" picker and the rest value from the
                        // "to" picker, in that order.
                        listener.onRangeSelected(fromMinutes, toMinutes);
                        dismiss(true);
                    }
                } else {
                    ToastHelper.showShort("使用时间和休息时间设置必须都大于等于1分钟");
                }
            }
        }));

        getView(R.id.no).setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses without calling the listener, so the caller keeps its previous
                // values.
                dismiss(true);
            }
        }));
}
}
