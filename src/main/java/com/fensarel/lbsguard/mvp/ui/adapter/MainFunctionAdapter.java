/*
 * Shows the main-screen function tiles, each an icon and a title, and decides on tap where to go.
 * A tile whose getClick is true opens its target class with its friend bean as the FRIEND_BEAN
 * extra, but only for a VIP user or when the stored config has audit mode 1; otherwise a
 * JoinVipDialog is shown whose join action opens AccountActivity. A tile whose getClick is false
 * opens AddFriendActivity.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.lib.utils.SpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.mvp.model.entity.MainFunctionBean;
import com.fensarel.lbsguard.mvp.ui.View.JoinVipDialog;
import com.fensarel.lbsguard.mvp.ui.activity.AccountActivity;
import com.fensarel.lbsguard.mvp.ui.activity.AddFriendActivity;
import com.jakewharton.rxbinding4.view.RxView;
import com.mengmu.parents.R;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class MainFunctionAdapter extends BaseQuickAdapter<MainFunctionBean, BaseViewHolder> {

    public MainFunctionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MainFunctionBean item) {
        // 获取视图
        ImageView img = helper.getView(R.id.fun_item_image);
        TextView text = helper.getView(R.id.fun_item_title);
        // 动态数据
        img.setImageResource(item.getIconRid());
        text.setText(item.getFunName());

        // 点击防抖：1秒内只响应第一次点击
        RxView.clicks(helper.itemView)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(clickEvent -> {
                    if (item.getClick()) {
                        // Both values are read from SpUtils at tap time, not at bind time, so a
                        // change in VIP state or config applies to tiles already on screen; a
                        // missing config object counts as not in audit mode.
                        boolean isVip = SpUtils.getBoolean(LbsApp.getApp(), "sp_key_user_is_vip");
                        ConfigBean configBean = (ConfigBean) SpUtils.getObject(LbsApp.getApp(), "sp_key_config");
                        if (isVip || (configBean != null && configBean.getAuditMode() == 1)) {
                            Intent intent = new Intent(getContext(), item.getaClass());
                            // The friend bean travels under the key FRIEND_BEAN, which the opened
                            // activity must use to read it.
                            intent.putExtra("FRIEND_BEAN", item.getFriendBean());
                            getContext().startActivity(intent);
                        } else {
                            JoinVipDialog vipDialog = new JoinVipDialog(getContext());
                            vipDialog.setListener(new JoinVipDialog.JoinListener() {
                                @Override
                                public void onJoin() {
                                    Intent intent = new Intent(getContext(), AccountActivity.class);
                                    getContext().startActivity(intent);
                                }
                            });
                            vipDialog.show();
                        }
                    } else {
                        getContext().startActivity(new Intent(getContext(), AddFriendActivity.class));
                    }
                });
    }
}
