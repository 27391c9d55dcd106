/*
 * Collects one line of text and passes it to OnEditConfirmListener when the user confirms a
 * non-empty entry; cancel just closes the dialog. The views are wired in onShow, after the layout
 * has been inflated.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fensarel.lbsguard.app.utils.ToastHelper;
import com.mengmu.parents.R;
import com.tendcloud.dot.DotOnclickListener;

import per.goweii.anylayer.DialogLayer;

public class GrowthRecordDialog extends DialogLayer {
    private OnEditConfirmListener listener;
    private Activity activity;

    public GrowthRecordDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        contentView(R.layout.growth_record_dialog);
    }


    @Override
    public void onShow() {
        super.onShow();
        EditText input_ed = getView(R.id.yes_ed);
        getView(R.id.no).setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        }));
        // Empty input shows a toast and keeps the dialog open. Otherwise the text goes to the
        // listener before the dialog dismisses, so setListener must have been called first.
        // Whitespace counts as content, because only emptiness is checked.
        getView(R.id.yes).setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(input_ed.getText().toString())) {
                    listener.onConfirm(input_ed.getText().toString());
                    dismiss();
                } else {
                    ToastHelper.showShort("编辑内容不可为空");
                }

            }
        }));

    }

    public void setListener(OnEditConfirmListener listener) {
        this.listener = listener;
    }


    public interface OnEditConfirmListener {
        void onConfirm(String content);
    }
}
