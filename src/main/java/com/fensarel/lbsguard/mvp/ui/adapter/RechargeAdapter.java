/*
 * Renders recharge options with a name, discount note, currency symbol, cost, and a struck-through
 * remark. Each bean's isSelect flag picks one of two backgrounds, and taps report the row position
 * to a single listener.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensarel.lbsguard.mvp.model.entity.RechargeItemBean;
import com.mengmu.parents.R;
import com.tendcloud.dot.DotOnclickListener;

/**
 * 充值列表
 */
public class RechargeAdapter extends BaseQuickAdapter<RechargeItemBean, BaseViewHolder> {

    /**
     * Must be set before any row is tapped, because onRootClick calls it directly.
     */
    public OnRechargeClickListener clickListener;

    public interface OnRechargeClickListener {
        void onClick(int position);
    }

    public RechargeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeItemBean item) {
        View root = helper.getView(R.id.pay_view);
        TextView discountName = helper.getView(R.id.recharge_name);
        TextView discountType = helper.getView(R.id.recharge_discRemark);
        TextView costSymbol = helper.getView(R.id.cost_symbol);
        TextView costText = helper.getView(R.id.cost_text);
        TextView content = helper.getView(R.id.remark_text);
        discountName.setText(item.getName());
        discountType.setText(item.getDiscRemark());
        costSymbol.setText(item.getSymbol());
        costText.setText(item.getCost());
        // The remark gets the symbol in front, so a symbol "¥" and remark "30" show "¥30".
        // setPaintFlags replaces all paint flags with strike-through alone.
        content.setText(item.getSymbol() + item.getRemark());
        content.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The discount note's visibility depends on imageSrc being non-empty, not on the note's
        // own text.
        if (!TextUtils.isEmpty(item.getImageSrc())) {
            discountType.setVisibility(View.VISIBLE);
        } else {
            discountType.setVisibility(View.GONE);
        }
        // isSelect is only read here; moving the selection means changing the beans and rebinding.
        if (item.isSelect) {
            root.setBackgroundResource(R.drawable.bg_corner_cb8d1e_5);
        } else {
            root.setBackgroundResource(R.drawable.bg_corner_fff6e0_5);
        }
        helper.itemView.setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> {
            onRootClick(helper, v);
        }));
    }

    /**
     * Passes the holder's adapter position at tap time, not the item, so the listener looks the
     * item up in the data itself.
     */
    private void onRootClick(BaseViewHolder helper, View v) {
        clickListener.onClick(helper.getAdapterPosition());
    }

    public void setClickListener(OnRechargeClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
