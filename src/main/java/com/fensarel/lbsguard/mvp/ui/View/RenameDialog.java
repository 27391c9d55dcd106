/*
 * Asks for a new name in an EditText, shows a live character count, and hands a non-empty entry to
 * OnRenameListener on confirm. Setup runs in onShow. setListener has to be called before the
 * confirm button is tapped, because onConfirmClick calls the listener without a null check.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fensarel.lbsguard.app.utils.ToastHelper;
import com.mengmu.parents.R;
import com.tendcloud.dot.DotOnclickListener;

import per.goweii.anylayer.DialogLayer;

public class RenameDialog extends DialogLayer {
    private OnRenameListener listener;

    public RenameDialog(Context context) {
        super(context);
        contentView(R.layout.rename_dialog_layout);
    }

    //确认重命名的回调
    public interface OnRenameListener {
        void onClickYes(String newName);
    }

    //设置监听器
    public void setListener(OnRenameListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShow() {
        super.onShow();
        EditText nameIEt = getView(R.id.input_name_et);
        TextView textlength = getView(R.id.text_length);
        nameIEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The label shows the current text length against a fixed 5, so 3 characters read
                // 3/5. This watcher does not itself cap the input.
                textlength.setText(String.format("%d/5", s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
        getView(R.id.close_img).setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> onCloseClick(v)));
        getView(R.id.rename_confirm_btn).setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> onConfirmClick(nameIEt, v)));

    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onConfirmClick(EditText editText, View view) {
        // Only an empty field is refused, with a toast asking for a remark. A name made of spaces
        // has a length above 0 and is accepted.
        if (editText.getText().toString().length() > 0) {
            listener.onClickYes(editText.getText().toString());
            dismiss();
        } else {
            ToastHelper.showShort("请输入备注");
        }
    }
}
