/*
 * Lists payment methods, each with an icon, a name and a selected or unselected check mark, and
 * forwards taps to a PayModeListener. The adapter keeps no selection of its own: each bean's
 * isSelect flag decides the check icon. For a tap to show, the listener side must update the beans
 * and refresh the list.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensarel.lbsguard.mvp.model.entity.PayModeBean;
import com.mengmu.parents.R;
import com.tendcloud.dot.DotOnclickListener;

import org.jetbrains.annotations.NotNull;

public class PayModeAdapter extends BaseQuickAdapter<PayModeBean, BaseViewHolder> {

    public PayModeListener mListener;

    public PayModeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, PayModeBean payModeBean) {
        ImageView payModeIcon = holder.getView(R.id.pay_mode_icon);
        TextView payModeText = holder.getView(R.id.pay_mode_text);
        ImageView checkIcon = holder.getView(R.id.check_icon);
        View divider = holder.getView(R.id.item_divider);

        // Only the two payment names in the cases set the icon and text; any other name leaves
        // those views as they were last bound.
        switch (payModeBean.getPaymentName()) {
            case "支付宝":
                payModeIcon.setImageResource(R.drawable.ali_pay);
                payModeText.setText("支付宝");
                break;
            case "微信":
                payModeIcon.setImageResource(R.drawable.weixin_pay_icon);
                payModeText.setText("微信");
                break;
        }

        if (payModeBean.isSelect) {
            checkIcon.setImageResource(R.drawable.pay_mode_select);
        } else {
            checkIcon.setImageResource(R.drawable.pay_mode_no_select);
        }

        // The divider is hidden only under the last row.
        divider.setVisibility(holder.getAdapterPosition() == getData().size() - 1 ? View.GONE : View.VISIBLE);

        // Each bind installs a fresh click listener, wrapped by DotOnclickListener, that hands
        // this row's bean to onPayModeClick.
        holder.itemView.setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> onPayModeClick(payModeBean, v)));
    }


    private void onPayModeClick(PayModeBean payModeBean, View v) {
        // setListener must have been called before any row is tapped.
        mListener.onSelect(payModeBean);
    }

    public void setListener(PayModeListener listener) {
        mListener = listener;
    }

    public interface PayModeListener {
        void onSelect(PayModeBean payModeBean);
    }

}
