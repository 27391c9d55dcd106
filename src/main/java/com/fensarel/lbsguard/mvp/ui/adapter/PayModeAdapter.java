/*
 * Lists payment methods with an icon and label per name, a check mark that follows each bean's
 * isSelect flag, and a divider on every row but the last. Taps are passed to a single listener.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensarel.lbsguard.mvp.model.entity.PayModeBean;
import com.mengmu.parents.R;
import com.tendcloud.dot.DotOnclickListener;

import org.jetbrains.annotations.NotNull;

/**
 * 支付方式
 */
public class PayModeAdapter extends BaseQuickAdapter<PayModeBean, BaseViewHolder> {

    /**
     * Must be set, here or through setClickListener, before any row is tapped, because
     * notifyPayModeClick calls it without a check.
     */
    public OnPayModeClickListener clickListener;

    public interface OnPayModeClickListener {
        void onClick(PayModeBean bean);
    }

    public PayModeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, PayModeBean item) {
        ImageView icon = helper.getView(R.id.pay_mode_icon);
        TextView text = helper.getView(R.id.pay_mode_text);
        ImageView check = helper.getView(R.id.check_icon);
        View divider = helper.getView(R.id.item_divider);
        // Only the two payment names matched here set the icon and text. Any other name leaves the
        // row's views as they were.
        switch (item.getPaymentName()) {
            case "微信":
                icon.setImageResource(R.drawable.weixin_pay_icon);
                text.setText("微信");
                break;
            case "支付宝":
                icon.setImageResource(R.drawable.ali_pay);
                text.setText("支付宝");
                break;
        }
        // Selection lives in the bean; the adapter only reads isSelect and never changes it.
        if (item.isSelect) {
            check.setImageResource(R.drawable.pay_mode_select);
        } else {
            check.setImageResource(R.drawable.pay_mode_no_select);
        }
        // Hides the divider only on the row whose adapter position equals the last data index.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        // The click lambda is wrapped by DotOnclickListener before being set, and it passes the
        // bound item to the listener.
        helper.itemView.setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> {
            notifyPayModeClick(item, v);
        }));
    }

    private void notifyPayModeClick(PayModeBean item, View v) {
        clickListener.onClick(item);
    }

    public void setClickListener(OnPayModeClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
