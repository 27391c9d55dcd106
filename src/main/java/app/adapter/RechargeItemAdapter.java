/*
 * Shows recharge plans with a name, a discount remark, a price with its currency symbol and a
 * struck-through original remark, and reports taps to a RechargeListener as adapter positions. The
 * highlight depends on each bean's isSelect flag, so the listener side must change the beans and
 * refresh the list to move it.
 */
package app.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensarel.lbsguard.mvp.model.entity.RechargeItemBean;
import com.mengmu.parents.R;
import com.tendcloud.dot.DotOnclickListener;

public class RechargeItemAdapter extends BaseQuickAdapter<RechargeItemBean, BaseViewHolder> {

    public RechargeListener mListener;

    public RechargeItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, RechargeItemBean itemBean) {

        View payView = holder.getView(R.id.pay_view);
        TextView name = holder.getView(R.id.recharge_name);
        TextView disc_remark = holder.getView(R.id.recharge_discRemark);
        TextView symbol = holder.getView(R.id.cost_symbol);
        TextView cost = holder.getView(R.id.cost_text);
        TextView remark = holder.getView(R.id.remark_text);

        name.setText(itemBean.getName());
        disc_remark.setText(itemBean.getDiscRemark());
        symbol.setText(itemBean.getSymbol());
        cost.setText(itemBean.getCost());
        // The remark is prefixed with the same symbol as the price, so symbol "¥" and remark "30"
        // give "¥30".
        remark.setText(itemBean.getSymbol() + itemBean.getRemark());
        // setPaintFlags replaces all of the view's paint flags with just the strike-through flag
        // rather than adding it to them.
        remark.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // The discount remark's visibility follows whether imageSrc is empty, not the remark text
        // itself.
        if (!TextUtils.isEmpty(itemBean.getImageSrc())) {
            disc_remark.setVisibility(View.VISIBLE);
        } else {
            disc_remark.setVisibility(View.GONE);
        }

        if (itemBean.isSelect) {
            payView.setBackgroundResource(R.drawable.bg_corner_cb8d1e_5);
        } else {
            payView.setBackgroundResource(R.drawable.bg_corner_fff6e0_5);
        }

        // The position is read when the row is tapped rather than captured at bind time, so it
        // stays correct after items move.
        holder.itemView.setOnClickListener(DotOnclickListener.getDotOnclickListener(view -> onRechargeClick(holder, view)));

    }


    private void onRechargeClick(BaseViewHolder holder, View v) {
        // getAdapterPosition() returns the holder's current position, or -1 if it is no longer
        // bound; setListener must have been called first.
        mListener.onSelect(holder.getAdapterPosition());
    }


    public void setListener(RechargeListener listener) {
        mListener = listener;
    }

    public interface RechargeListener {
        void onSelect(int position);
    }

}
