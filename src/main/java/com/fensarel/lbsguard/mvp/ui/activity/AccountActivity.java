/*
 * Shows a recharge screen with a fixed four-column grid of feature entries and a vertical list of
 * recharge options loaded through the presenter. initData registers with EventBus, builds both
 * lists, wires the pay button and then asks the presenter for payment items. The items come back
 * to handleMessage with what 0, which preselects the first one. Tapping an option moves the
 * selection and updates the discount label, and pay opens PayModeSelectActivity with the selected
 * option. When a result for request 1001 comes back OK, this screen returns OK to its own caller
 * and closes.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.app.utils.EventBusHelper;
import com.fensarel.lbsguard.mvp.model.entity.ProGuardContentBean;
import com.fensarel.lbsguard.mvp.model.entity.RechargeItemBean;
import com.fensarel.lbsguard.mvp.presenter.AccountPresenter;
import com.fensarel.lbsguard.mvp.ui.adapter.ProGuardContentAdapter;
import com.fensarel.lbsguard.mvp.ui.adapter.RechargeAdapter;
import com.mengmu.parents.R;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountActivity extends BaseActivity implements IView {
    @BindView(R.id.pay_recharge_view)
    RecyclerView pay_recharge_view;
    @BindView(R.id.pay_btn)
    ImageView pay_btn;
    @BindView(R.id.pro_list_recycler)
    RecyclerView pro_list_recycler;
    @BindView(R.id.discount)
    TextView discount;

    private List<RechargeItemBean> rechargeItems;
    /**
     * Stays null until the payment list arrives and is non-empty; the pay button does nothing
     * while it is null.
     */
    RechargeItemBean selectedItem;
    private RechargeAdapter rechargeAdapter;
    private ProGuardContentAdapter proAdapter;
    private List<ProGuardContentBean> proItems = new ArrayList<>();

    @Override
    public void initData(Bundle bundle) {
        EventBusHelper.register(this);
        initProList();
        initRechargeList();
        pay_btn.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards taps made before any option has loaded or been selected.
                if (selectedItem != null) {
                    PayModeSelectActivity.start(AccountActivity.this, selectedItem);
                }
            }
        }));
        ((AccountPresenter) presenter).loadPayment(Message.obtain(this));
    }

    @Override
    public int getLayoutId(final Bundle savedInstanceState) {
        return R.layout.activity_account;
    }

    // 1001 is the request code checked in onActivityResult
    public static void start(Activity context) {
        context.startActivityForResult(new Intent(context, AccountActivity.class), 1001);
    }

    /**
     * Fills the grid with eight hard-coded label and icon pairs; at four columns this gives two
     * rows.
     */
    private void initProList() {
        proItems.add(new ProGuardContentBean("时间规划", R.drawable.add_pro1));
        proItems.add(new ProGuardContentBean("应用管理", R.drawable.add_pro2));
        proItems.add(new ProGuardContentBean("短视频限制", R.drawable.add_pro3));
        proItems.add(new ProGuardContentBean("游戏管理", R.drawable.add_pro4));
        proItems.add(new ProGuardContentBean("实时定位", R.drawable.add_pro5));
        proItems.add(new ProGuardContentBean("约定", R.drawable.add_home4));
        proItems.add(new ProGuardContentBean("成长记录", R.drawable.add_pro7));
        proItems.add(new ProGuardContentBean("新功能升级", R.drawable.add_pro8));

        proAdapter = new ProGuardContentAdapter(R.layout.pro_guarad_content_item);
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        pro_list_recycler.setLayoutManager(manager);
        pro_list_recycler.setAdapter(proAdapter);
        if (proItems != null) {
            proAdapter.setList(proItems);
        }
    }

    private void initRechargeList() {
        rechargeAdapter = new RechargeAdapter(R.layout.recharge_item);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        pay_recharge_view.setLayoutManager(manager);
        pay_recharge_view.setAdapter(rechargeAdapter);
        // The adapter reports the tapped row's position, which selectRechargeItem uses as an index
        // into the adapter's own data.
        rechargeAdapter.setClickListener((position) -> {
            selectRechargeItem(position);
        });
    }

    /**
     * position must be a valid index into the adapter data. The item's imageSrc text drives the
     * discount label: it is shown when non-empty and hidden otherwise. Then only the item at
     * position is marked selected and stored. For three items and position 1: item 0 becomes
     * false, item 1 true and becomes selectedItem, item 2 false.
     */
    private void selectRechargeItem(int position) {

        if (!TextUtils.isEmpty(rechargeAdapter.getData().get(position).getImageSrc())) {
            discount.setVisibility(View.VISIBLE);
            discount.setText(rechargeAdapter.getData().get(position).getImageSrc());
        } else {
            discount.setVisibility(View.GONE);
        }

        for (int i = 0; i < rechargeAdapter.getData().size(); i++) {
            if (i == position) {
                rechargeAdapter.getData().get(i).setSelect(true);
                selectedItem = rechargeAdapter.getData().get(i);
            } else {
                rechargeAdapter.getData().get(i).setSelect(false);
            }
            rechargeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public AccountPresenter createPresenter() {
        // The presenter gets the app-wide component obtained through this activity.
        return new AccountPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void showMessage(String error) {
        LogUtils.log(error);
        AppHelper.showText(error);
    }

    /**
     * Only what 0 is handled, and it expects a List of RechargeItemBean in obj. A null or empty
     * list leaves the adapter, the selection and the discount label as they were.
     */
    @Override
    public void handleMessage(Message message) {
        LogUtils.log(message);
        switch (message.what) {
            case 0:
                rechargeItems = (List<RechargeItemBean>) message.obj;

                if (rechargeItems != null && !rechargeItems.isEmpty()) {
                    // Preselects the first option so that pay works without a tap. The discount
                    // label follows the same rule as selectRechargeItem.
                    rechargeItems.get(0).setSelect(true);
                    selectedItem = rechargeItems.get(0);
                    rechargeAdapter.setList(rechargeItems);

                    if (!TextUtils.isEmpty(rechargeItems.get(0).getImageSrc())) {
                        discount.setVisibility(View.VISIBLE);
                        discount.setText(rechargeItems.get(0).getImageSrc());
                    } else {
                        discount.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes success back to the caller that opened this screen through start(), then closes.
        // Any other code or result is ignored.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Sticky delivery means a remote-login event posted before registration still arrives. It is
     * handled on the main thread, and every other what value is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resultMessage(android.os.Message message) {
        if (message.what == ApiCallback.WHAT_REMOTE_LOGIN) {
            ActivityStack.handleRemoteLogin(this, message);
        }
    }
}
