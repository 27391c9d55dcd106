/*
 * Shows a confirm dialog on AnyLayer's DialogLayer, using the title and content given to the
 * constructor. onShow fills both texts and attaches the click handlers each time the layer is
 * shown. showCancel decides whether the no button and close icon appear. The yes button calls the
 * WarnListener and then dismisses, while no and close only dismiss.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mengmu.parents.R;
import com.tendcloud.dot.DotOnclickListener;

import per.goweii.anylayer.DialogLayer;

public class WarnDialog extends DialogLayer {


    String title;
    String content;
    boolean showCancel;
    WarnListener listener;

    public WarnDialog(Context context, String title, String content, boolean showCancel) {
        super(context);
        this.title = title;
        this.content = content;
        this.showCancel = showCancel;
        contentView(R.layout.warn_dialog_layout);
    }

    public interface WarnListener {
        void onConfirm();
    }



    private void onNoClick(View view) {
        dismiss();
    }

    private void onYesClick(View view) {
        // A listener must be set with setListener before the yes button can be clicked, since it
        // is called here without a null check.
        listener.onConfirm();
        dismiss();
    }

    private void onCloseClick(View view) {
        dismiss();
    }


    public void setListener(WarnListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShow() {
        super.onShow();
        TextView titleTextView = getView(R.id.title_text);
        TextView contentTextView = getView(R.id.content_text);
        titleTextView.setText(title);
        contentTextView.setText(content);
        // When showCancel is false, the no button becomes GONE and frees its space, while
        // close_img becomes INVISIBLE and keeps its space in the layout.
        getView(R.id.no).setVisibility(showCancel ? View.VISIBLE : View.GONE);
        getView(R.id.close_img).setVisibility(showCancel ? View.VISIBLE : View.INVISIBLE);

        getView(R.id.no).setOnClickListener(DotOnclickListener.getDotOnclickListener(view -> onNoClick(view)));
        getView(R.id.yes).setOnClickListener(DotOnclickListener.getDotOnclickListener(view -> onYesClick(view)));
        getView(R.id.close_img).setOnClickListener(DotOnclickListener.getDotOnclickListener(view -> onCloseClick(view)));

    }
}
