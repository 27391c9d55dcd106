/*
 * Runs the guard-energy page. initData registers for bus events, wires throttled clicks, builds
 * the task list, and asks the presenter for the device list. It also reads a cached config to
 * decide whether the exchange-code entry is shown. Every onResume reloads the energy page.
 * handleMessage handles four codes: 1 fills the labels and the task adapter, and 2 stores the
 * device list. Codes 3 and 1002 report a successful exchange or reward claim, show a toast, and
 * reload the page. Task taps are gated first on having a device and then on the task's state.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import kotlin.Unit;

import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.app.lib.utils.SpUtils;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.app.utils.EventBusHelper;
import com.fensarel.lbsguard.app.utils.ToastHelper;
import com.fensarel.lbsguard.mvp.model.entity.AccessToEnereyBean;
import com.fensarel.lbsguard.mvp.model.entity.FriendBean;
import com.fensarel.lbsguard.mvp.model.entity.GetTaskEnereyBean;
import com.fensarel.lbsguard.mvp.presenter.AccessToEnereyPresenter;
import com.fensarel.lbsguard.mvp.ui.adapter.TaskAdapter;
import com.jakewharton.rxbinding4.view.RxView;
import com.mengmu.parents.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 获取守护能量
 */
public class AccessToEnereyActivity extends BaseActivity implements IView {

    @BindView(R.id.my_energy_tv)
    TextView my_energy_tv;
    @BindView(R.id.task_list_recycler)
    RecyclerView task_list_recycler;
    @BindView(R.id.days_plan_tv)
    TextView days_plan_tv;
    @BindView(R.id.exchange_value_tv)
    TextView exchange_value_tv;
    @BindView(R.id.exchange_code_tv)
    TextView exchange_code_tv;
    @BindView(R.id.exchangeEnergy_img)
    ImageView exchangeEnergy_img;

    /**
     * Starts empty and is replaced by the list from code 2. Until that arrives, every task tap
     * shows the bind-device toast.
     */
    private List<FriendBean> friends = new ArrayList<>();
    private TaskAdapter taskAdapter;

    public static void start(Activity context) {
        Intent intent = new Intent(context, AccessToEnereyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_access_to_enerey;
    }

    /**
     * Replaced wholesale by each code-1 result and handed to the adapter as its new data.
     */
    private List<GetTaskEnereyBean> taskList = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBusHelper.register(this);

        setupClickListeners();

        setupTaskList();

        ((AccessToEnereyPresenter) presenter).loadDeviceList(Message.obtain(this));

        // The config comes from shared preferences under a fixed key. The exchange-code entry is
        // shown only when conversionCode equals 1; a missing config or any other value hides it.
        ConfigBean configBean = (ConfigBean) SpUtils.getObject(LbsApp.getAppContext(), "sp_key_config");
        if (configBean != null && configBean.getConversionCode() == 1) {
            exchange_code_tv.setVisibility(View.VISIBLE);
        } else {
            exchange_code_tv.setVisibility(View.GONE);
        }
    }

    private void setupTaskList() {
        // A vertical linear list. Each row uses the task item layout, and taps come back through
        // the listener set below.
        taskAdapter = new TaskAdapter(R.layout.access_enery_task_item);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        task_list_recycler.setLayoutManager(linearLayoutManager);
        task_list_recycler.setAdapter(taskAdapter);
        taskAdapter.setListener(new TaskAdapter.TaskClickListener() {
            @Override
            public void onTaskClick(GetTaskEnereyBean item) {
                // The device check runs first, so with no devices a tap never reaches the state
                // checks, even for a claimable task.
                if (friends == null || friends.size() <= 0) {
                    ToastHelper.showLong("您还未绑定设备请先去绑定吧！");
                    return;
                }
                // State 0 means not finished, 1 sends a claim for the task id to the presenter,
                // and 2 means already claimed. Any other state does nothing.
                if (item.getTaskState() == 0) {
                    ToastHelper.showLong("任务未完成，请先去完成任务吧！");
                } else if (item.getTaskState() == 1) {
                    ((AccessToEnereyPresenter) presenter).gainReward(Message.obtain(AccessToEnereyActivity.this), item.getId());
                } else if (item.getTaskState() == 2) {
                    ToastHelper.showLong("您已领取过了！");
                }
            }
        });
    }

    private void setupClickListeners() {
        // 点击节流：1 秒内只响应一次
        RxView.clicks(exchange_code_tv).throttleFirst(1L, TimeUnit.SECONDS).subscribe(this::onExchangeCodeClick);
        // The exchange-code text and the exchange image are each throttled to one click per
        // second.
        RxView.clicks(exchangeEnergy_img).throttleFirst(1L, TimeUnit.SECONDS).subscribe(this::onExchangeEnergyClick);
    }

    /**
     * Opens the exchange-code screen. The totals here refresh through onResume when the user comes
     * back.
     */
    private void onExchangeCodeClick(Unit clickEvent) throws Throwable {
        ExchangeCodeActivity.start(this);
    }

    /**
     * The outcome returns as code 3, which reloads the page.
     */
    private void onExchangeEnergyClick(Unit clickEvent) throws Throwable {
        // 兑换能量。
        ((AccessToEnereyPresenter) presenter).exchangeEnergy(Message.obtain(this));
    }


    public AccessToEnereyPresenter createPresenter() {
        return new AccessToEnereyPresenter(AppHelper.obtainAppComponent(this));
    }

    /**
     * Reloads the page on every resume, not just once, so totals stay current after returning from
     * other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((AccessToEnereyPresenter) presenter).loadEnergyPage(Message.obtain(this));
    }

    @Override
    public void showMessage(String message) {
        LogUtils.log(message);
        AppHelper.showText(message);
    }

    @Override
    public void handleMessage(Message message) {
        // Codes 3 and 1002 both re-request the page, so the new energy total arrives as a later
        // code 1. Unlisted codes are ignored.
        switch (message.what) {
            case 1:
                // 加载能量页
                AccessToEnereyBean accessToEnereyBean = (AccessToEnereyBean) message.obj;
                this.taskList = accessToEnereyBean.getTaskList();
                days_plan_tv.setText(accessToEnereyBean.getExchangeTitle());
                exchange_value_tv.setText(accessToEnereyBean.getExchangeValue() + " 守护能量");
                my_energy_tv.setText("我的守护能量：" + accessToEnereyBean.getMyEnergy());
                taskAdapter.setNewInstance(this.taskList);
                break;
            // The payload is stored as a list of FriendBean without a type check. Only its size
            // matters, for the task-tap gate.
            case 2:
                // 加载好友列表
                this.friends = (List<FriendBean>) message.obj;
                break;
            case 3:
                // 兑换成功了.
                ToastHelper.showLong("兑换成功");
                ((AccessToEnereyPresenter) presenter).loadEnergyPage(Message.obtain(this));
                break;
            // Reward claimed through gainReward. It shows a toast and reloads, so the task's new
            // state appears in the list.
            case 1002:
                ToastHelper.showLong("能量领取成功");
                ((AccessToEnereyPresenter) presenter).loadEnergyPage(Message.obtain(this));
                break;
        }
    }

    /**
     * Sticky, so the last posted message is delivered when registering in initData. It runs on the
     * main thread, and only what 100001 is handled.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resultMessage(android.os.Message msg) {
        switch (msg.what) {
            case ApiCallback.WHAT_REMOTE_LOGIN:
                ActivityStack.handleRemoteLogin(this, msg);
                break;
        }
    }
}
