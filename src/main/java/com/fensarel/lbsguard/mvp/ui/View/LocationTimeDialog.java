/*
 * Dialog offering two fixed choices: one button passes 24 and the other 48 to the
 * TimeChoiceListener, and the dialog then closes. The cancel button closes it without calling the
 * listener. Handlers are attached in onShow once the views exist, and a listener must be set
 * before either choice is tapped.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.view.View;

import com.mengmu.parents.R;
import com.tendcloud.dot.DotOnclickListener;

import per.goweii.anylayer.DialogLayer;

public class LocationTimeDialog extends DialogLayer {

    public void setListener(TimeChoiceListener listener) {
        this.listener = listener;
    }

    private TimeChoiceListener listener;
    public LocationTimeDialog(Context context) {
        super(context);
        contentView(R.layout.location_time_dialog);
    }

    @Override
    public void onShow() {
        super.onShow();
        getView(R.id.two_four_hour).setOnClickListener(DotOnclickListener.getDotOnclickListener(this::onTwoFourHourClick));
        getView(R.id.four_eight_hour).setOnClickListener(DotOnclickListener.getDotOnclickListener(this::onFourEightHourClick));
        getView(R.id.no).setOnClickListener(DotOnclickListener.getDotOnclickListener(this::onNoClick));
    }

    private void onTwoFourHourClick(View view) {
        listener.clickYes(24);
        dismiss();
    }

    private void onFourEightHourClick(View view) {
        listener.clickYes(48);
        dismiss();
    }

    private void onNoClick(View view) {
        dismiss();
    }
    /**
     * Called with 24 or 48, depending on which button was tapped, just before the dialog is
     * dismissed.
     */
    public interface TimeChoiceListener {
        void clickYes(int time);
    }
}
