/*
 * Lists invited friends, showing each one's phone number in the name field, the energy it earned,
 * and its creation day as year-month-day. It implements LoadMoreModule so the list can be paged.
 */
package app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensarel.lbsguard.mvp.model.entity.InviteCenterBean;
import com.mengmu.parents.R;

import java.text.SimpleDateFormat;

import org.jetbrains.annotations.NotNull;

public class InviteCenterAdapter extends BaseQuickAdapter<InviteCenterBean, BaseViewHolder> implements LoadMoreModule {

    public InviteCenterAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, InviteCenterBean inviteCenterBean) {
        ImageView mImage = holder.getView(R.id.friends_image);
        TextView mName = holder.getView(R.id.friends_name);
        TextView mTime = holder.getView(R.id.create_time);
        TextView mNum = holder.getView(R.id.energy_num);
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");

        mName.setText(inviteCenterBean.getPhone());
        // The reward text is the fixed prefix followed by "+" and the value, so an energy value of
        // 10 shows the prefix and then "+10".
        mNum.setText("守护能量 +"+inviteCenterBean.getEnergyValue());
        // A new formatter is built for every row bound.
        mTime.setText(simpleDateFormat.format(inviteCenterBean.getCreateDay()));
    }


}
