/*
 * Shows an update prompt built from an UpdateBean. onCreate fills the tip and content text from
 * the bean's title and message, and wires both buttons to onClick through DotOnclickListener.
 * Clicking iv_go_update opens the bean's download value with CommonUtils.openBrowser, and either
 * button then dismisses the dialog.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fensarel.lbsguard.app.api.CommonUtils;
import com.fensarel.lbsguard.app.net.bean.UpdateBean;
import com.mengmu.parents.R;
import com.tendcloud.dot.DotOnclickListener;

public class UpdateDialog extends SafeDialog implements View.OnClickListener {

    private TextView tv;
    private UpdateBean updateBean;

    public UpdateDialog(Activity activity, UpdateBean updateBean, boolean flag) {
        super(activity, R.style.Progress_Dialog);
        // The bean must be non-null before the dialog is created, because onCreate and onClick
        // read it without checks.
        this.updateBean = updateBean;
    }

    private void onCancel(DialogInterface dialogInterface) {

        dismiss();
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {

        // The dismiss below runs for every click, so tv_again simply closes the dialog.
        if (R.id.iv_go_update == v.getId()) {
            CommonUtils.openBrowser(v.getContext(), updateBean.getDownload());
        }
        dismiss();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        // TextUtils.isEmpty treats null and "" alike, so a missing title or message leaves the
        // layout's own text in place.
        if (!TextUtils.isEmpty(updateBean.getTitle())) {
            TextView tvTip = findViewById(R.id.tv_tip);
            tvTip.setText(updateBean.getTitle());
        }

        if (!TextUtils.isEmpty(updateBean.getMessage())) {
            tv = findViewById(R.id.tv_content);
            tv.setText(updateBean.getMessage());
        }
        findViewById(R.id.iv_go_update).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        findViewById(R.id.tv_again).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        // For type 2, back and outside touches cannot cancel, and tv_again turns INVISIBLE but
        // keeps its space, leaving iv_go_update as the only exit. For other types, a cancel goes
        // to onCancel, which dismisses.
        if (2 == updateBean.getType()) {
            setCancelable(false);
            findViewById(R.id.tv_again).setVisibility(View.INVISIBLE);
        } else {
            setOnCancelListener(dialogInterface -> onCancel(dialogInterface));
        }

    }

    @Override
    public void show() {
        super.show();
    }


}
