/*
 * Shows a modal agreement prompt whose text carries two tappable links, each opening a WebActivity
 * page, and reports the user's choice through AgreeListener. All wiring happens in onShow, after
 * the content view set in the constructor has been inflated. Both buttons check the listener for
 * null, so setListener may be called at any time before a tap, and both dismiss the dialog
 * whatever the listener does.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.fensarel.lbsguard.app.net.ResUtils;
import com.fensarel.lbsguard.mvp.ui.activity.WebActivity;
import com.mengmu.parents.R;
import com.tendcloud.dot.DotOnclickListener;

import per.goweii.anylayer.DialogLayer;

/**
 * 同意用户协议和隐私协议的对话框
 */
public class AgreeDialog extends DialogLayer {
    private AgreeListener listener;
    private Activity activity;
    private TextView agreeArea;

    public void setListener(AgreeListener listener) {
        this.listener = listener;
    }

    public AgreeDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        contentView(R.layout.agree_on_dialog);

    }

    @Override
    public void onShow() {
        super.onShow();
        agreeArea = getView(R.id.agree_area);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        //加上协议文字
        builder.append(activity.getString(R.string.new_agree_area));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.start(activity, ResUtils.getString(R.string.protocol_user), "https://guard.example/parent/UserProtocol.html");//用户协议
            }
        };
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.start(activity, ResUtils.getString(R.string.protocol_privacy), "https://guard.example/parent/yinsi.html");//隐私协议
            }
        };

        // The offsets are character indices into the new_agree_area text, with the end exclusive,
        // so each link covers six characters. The string must be at least 43 characters long or
        // setSpan throws, and if the wording changes the links land on other words.
        builder.setSpan(clickableSpan, 30, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan1, 37, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Two separate color spans are created because one span instance can be attached at only
        // one range in a builder.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#2EADFA"));
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#2EADFA"));
        //需要变色的地方
        builder.setSpan(foregroundColorSpan, 30, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(foregroundColorSpan1, 37, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpans, so
        // the links would be colored but dead.
        agreeArea.setMovementMethod(LinkMovementMethod.getInstance());
        agreeArea.setText(builder);
        getView(R.id.yes).setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> onYesClick(v)));
        getView(R.id.no).setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> onNoClick(v)));
        // Outside taps and the back key are both disabled, so the dialog closes only through yes
        // or no.
        cancelableOnTouchOutside(false);
        cancelableOnClickKeyBack(false);

    }

    /**
     * Calls onAgree, if a listener is set, before dismissing; onNoClick follows the same order
     * with onDisagree.
     */
    private void onYesClick(View view) {
        if (listener != null) listener.onAgree();
        dismiss();
    }

    private void onNoClick(View view) {
        if (listener != null) listener.onDisagree();

        dismiss();
    }

    public interface AgreeListener {
        void onAgree();

        void onDisagree();
    }
}
