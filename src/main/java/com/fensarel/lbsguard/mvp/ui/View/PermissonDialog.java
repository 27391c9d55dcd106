/*
 * Dialog that shows a notice with one acknowledge button. The button's clicks are observed as an
 * RxView stream that calls the ConfirmListener, if one is set, and then dismisses the dialog. A
 * missing listener is skipped and the dialog still closes.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;

import kotlin.Unit;

import com.jakewharton.rxbinding4.view.RxView;
import com.mengmu.parents.R;

import java.util.concurrent.TimeUnit;

import per.goweii.anylayer.DialogLayer;

public class PermissonDialog extends DialogLayer {

    public Context context;

    public PermissonDialog(Context context) {
        super(context);
        this.context = context;
        contentView(R.layout.permission_dialog_layout);
    }

    @Override
    public void onShow() {
        super.onShow();
        // 两秒内只响应第一次点击
        RxView.clicks(getView(R.id.know_about_it)).throttleFirst(2L, TimeUnit.SECONDS).subscribe(this::onKnowAboutItClick);
    }

    private ConfirmListener listener;

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * The Unit argument is the click event from the RxView stream and carries no data. The
     * parameter type must stay Unit to match the stream for the method reference.
     */
    private void onKnowAboutItClick(Unit clickEvent) throws Throwable {
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss(true);
    }

    public interface ConfirmListener{
        void onConfirm();
    }

}
