/*
 * Dialog asking whether to pay again. The pay-again button calls the listener's clickYes and
 * dismisses the dialog, while cancel only dismisses it. Handlers are attached in onShow, and the
 * listener, set through setListener or the public field, must be in place before pay again is
 * tapped.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.view.View;

import com.mengmu.parents.R;
import com.tendcloud.dot.DotOnclickListener;

import per.goweii.anylayer.DialogLayer;

public class PayAgainDialog extends DialogLayer {

    public PayAgainListener listener;

    public PayAgainDialog(Context context) {
        super(context);
        contentView(R.layout.pay_again_dialog_layout);
    }

    public void setListener(PayAgainListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShow() {
        super.onShow();
        getView(R.id.cancel).setOnClickListener(DotOnclickListener.getDotOnclickListener(this::onCancelClick));
        getView(R.id.pay_again).setOnClickListener(DotOnclickListener.getDotOnclickListener(this::onPayAgainClick));
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onPayAgainClick(View view) {
        listener.clickYes();
        dismiss();
    }
    /**
     * Called once for each pay-again tap, before the dialog is dismissed.
     */
    public interface PayAgainListener {
        void clickYes();
    }


}
