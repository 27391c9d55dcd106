/*
 * Binds main-screen function tiles (an icon resource and a title) and decides where a tap leads. A
 * tile whose getClick() is false opens AddFriendActivity. A clickable tile opens the activity
 * class stored in its bean, passing the bean's friend bean under FRIEND_BEAN. The exception is
 * when the value read under the VIP key is false and audit mode is not 1: then a JoinVipDialog is
 * shown instead, and joining from it opens AccountActivity.
 */
package app.adapter;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import c.d.a.f.b_2;
import c.g.a.c.a.a_2;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.mvp.model.entity.MainFunctionBean;
import com.fensarel.lbsguard.mvp.ui.View.JoinVipDialog;
import com.fensarel.lbsguard.mvp.ui.activity.AccountActivity;
import com.fensarel.lbsguard.mvp.ui.activity.AddFriendActivity;
import com.mengmu.parents.R;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * 主界面功能
 */
public class MainFunctionAdapter extends a_2<MainFunctionBean, BaseViewHolder> {

    public MainFunctionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void n(@NotNull BaseViewHolder helper, MainFunctionBean item) {
        ImageView mImage = helper.getView(R.id.fun_item_image);
        TextView mTitle = helper.getView(R.id.fun_item_title);

        mImage.setImageResource(item.getIconRid());
        mTitle.setText(item.getFunName());

        // The tap handling is attached through this chain on helper.itemView, with a one-second
        // argument given to e. All the routing lives in the lambda passed to b.
        c.m.a.b.a_2.a(helper.itemView)
                .e(1, TimeUnit.SECONDS)
                .b(monClickEvent -> {

                        if (item.getClick() == true) {
                            //验证是否开通会员
                            boolean isVip = b_2.a(LbsApp.a(), "sp_key_user_is_vip");
                            ConfigBean localConfig = (ConfigBean) b_2.e(LbsApp.a(), "sp_key_config");
                            // The dialog appears when isVip is false and either no config is
                            // stored or its audit mode is anything but 1. Audit mode 1 lets
                            // non-VIP users through exactly like VIP users.
                            if (!isVip&& (localConfig==null || localConfig.getAuditMode() != 1)) {
                                JoinVipDialog mDialog = new JoinVipDialog(u());
                                mDialog.setListener(new JoinVipDialog.OnJoinVipListener() {
                                    @Override
                                    public void onJoin() {
                                        Intent intent1 = new Intent(u(), AccountActivity.class);
                                        u().startActivity(intent1);
                                    }
                                });
                                mDialog.show();
                            } else {
                                Intent intent0 = new Intent(u(), item.getaClass());
                                // The target activity receives the tile's friend bean under the
                                // FRIEND_BEAN extra.
                                intent0.putExtra("FRIEND_BEAN", item.getFriendBean());
                                u().startActivity(intent0);
                            }
                        } else {
                            // Non-clickable tiles skip the VIP check entirely and always lead to
                            // adding a friend.
                            Intent intent1 = new Intent(u(), AddFriendActivity.class);
                            u().startActivity(intent1);
                        }
                });

    }
}
