/*
 * Dialog with a single join button. Tapping it calls the JoinListener's onJoin and then dismisses
 * the dialog. The handler is attached in onShow and always calls the listener, so setListener must
 * be called before the dialog is shown.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.view.View;

import com.mengmu.parents.R;
import com.tendcloud.dot.DotOnclickListener;

import per.goweii.anylayer.DialogLayer;

public class JoinVipDialog extends DialogLayer {

    private JoinListener listener;

    public JoinVipDialog(Context context) {
        super(context);
        contentView(R.layout.jojn_vip_dialog);
    }

    @Override
    public void onShow() {
        super.onShow();
        getView(R.id.join_btn).setOnClickListener(DotOnclickListener.getDotOnclickListener(this::onJoinClick));
    }

    private void onJoinClick(View view) {
        listener.onJoin();
        dismiss();
    }

    public void setListener(JoinListener listener) {
        this.listener = listener;
    }

    public interface JoinListener {
        void onJoin();
    }
}
