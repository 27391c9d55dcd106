package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;

import c.e_2;

import com.b.a.b.a_2;
import com.mengmu.parents.R;

import java.util.concurrent.TimeUnit;

import per.goweii.anylayer.DialogLayer;

/**
 * Single-button notice. Confirming notifies the listener if there is one, then closes.
 */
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
        a_2.a(getView(R.id.know_about_it)).a(2L, TimeUnit.SECONDS).a(this::onKnowAboutItClick);
    }

    private ConfirmListener listener;

    private void onKnowAboutItClick(e_2 clickEvent) throws Throwable {
        // Unlike the other dialogs here, the listener is optional, and the dialog closes either
        // way.
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss(true);
    }

    public interface ConfirmListener{
        void onConfirm();
    }

}
