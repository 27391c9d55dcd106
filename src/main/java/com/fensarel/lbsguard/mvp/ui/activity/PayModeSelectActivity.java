/*
 * Lets the user pick a payment method for a recharge item, then pays through Alipay or WeChat Pay.
 * The item arrives as an intent extra, and the presenter loads the available methods and creates
 * orders. handleMessage dispatches the presenter's replies by code: 1 fills the method list, 2
 * starts Alipay with an auth string, and 3 starts WeChat Pay with a JSON order. Alipay's outcome
 * comes back on resultHandler, while WeChat's outcome is read from a shared preference in
 * onResume. On success the activity sets RESULT_OK for the caller of start and finishes; on
 * failure it may offer to retry with the same method.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.mvp.ui.adapter.PayModeAdapter;

import com.alipay.sdk.app.AuthTask;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.ViewHelper;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.app.utils.EventBusHelper;
import com.fensarel.lbsguard.app.utils.ToastHelper;
import com.fensarel.lbsguard.app.utils.WxConstants;
import com.fensarel.lbsguard.mvp.model.entity.PayModeBean;
import com.fensarel.lbsguard.mvp.model.entity.PayResult;
import com.fensarel.lbsguard.mvp.model.entity.RechargeItemBean;
import com.fensarel.lbsguard.mvp.presenter.PayModeSelectPresenter;
import com.fensarel.lbsguard.mvp.ui.View.PayAgainDialog;
import com.mengmu.parents.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.dot.DotOnclickListener;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方支付选择
 */
public class PayModeSelectActivity extends BaseActivity<PayModeSelectPresenter> implements IView {

    /**
     * Created in initData; launchWechatPay, reached only through a code-3 reply, relies on it.
     */
    private IWXAPI wxApi;

    @BindView(value = R.id.recharge_name)
    TextView recharge_name;

    @BindView(value = R.id.cost_symbol)
    TextView cost_symbol;

    @BindView(value = R.id.cost_text)
    TextView cost_text;

    @BindView(value = R.id.pay_mode)
    RecyclerView pay_mode;

    @BindView(value = R.id.pay_confirm_btn)
    ImageView pay_confirm_btn;

    RechargeItemBean rechargeItem;
    private PayModeAdapter payModeAdapter;
    /**
     * Set by a tap in the list, or preselected to the first loaded entry. confirmPay does nothing
     * while it is null, and retryPay reuses whatever it holds.
     */
    private PayModeBean selectedPayMode;

    protected String authInfo;

    /**
     * 获取授权码线程
     */
    private void runAlipayAuth(final String authInfo) {
        // The Alipay call runs on its own thread, off the main thread. Its result map goes back
        // through resultHandler with what set to 1, where the toast and finish can run.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                AuthTask authTask = new AuthTask(PayModeSelectActivity.this);
                Map<String, String> result = authTask.authV2(authInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                resultHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    private void launchWechatPay(String payInfo) {
        // The app id is registered before the install check and before sendReq; if WeChat is
        // missing, the user gets a toast and no request is built.
        wxApi.registerApp(WxConstants.wxAppId);
        if (!wxApi.isWXAppInstalled()) {
            ToastHelper.showLong("当前设备未安装微信或者版本过低，请更换其他支付方式");
            return;
        }
        try {
            // Each of the six keys must be present. A missing key throws JSONException, which is
            // only printed, so no request is sent and the user sees no message.
            JSONObject object = new JSONObject(payInfo);
            PayReq req = new PayReq();
            req.appId = WxConstants.wxAppId;
            req.partnerId = object.getString("partnerid");
            req.prepayId = object.getString("prepayid");
            req.nonceStr = object.getString("noncestr");
            req.timeStamp = object.getString("timestamp");
            req.packageValue = object.getString("package");
            req.sign = object.getString("sign");
            wxApi.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastHelper.showShortRes(R.string.recharge_success);
                        // RESULT_OK is delivered to the activity that called start, under request
                        // code 1001.
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        // Any status other than 9000 goes to the retry dialog, which may itself
                        // stay hidden depending on the config.
                        showPayAgainDialog();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public static void start(Activity activity, RechargeItemBean rechargeItem) {
        Intent intent = new Intent(activity, PayModeSelectActivity.class);
        // The key must match the one read in initData, and the result comes back under request
        // code 1001.
        intent.putExtra("PAY_MODE_BEAN", rechargeItem);
        activity.startActivityForResult(intent, 1001);

    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_pay_mode_select;
    }

    @Override
    public PayModeSelectPresenter createPresenter() {
        return new PayModeSelectPresenter(AppHelper.obtainAppComponent(this));
    }

    private void setupPayModeList() {
        payModeAdapter = new PayModeAdapter(R.layout.pay_mode_item);
        pay_mode.setAdapter(payModeAdapter);
        payModeAdapter.setClickListener(this::selectPayMode);
        pay_mode.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    private void showPayAgainDialog() {
        // The retry offer appears only when the presenter's config exists and getShowPurchaseFail
        // returns exactly 1; otherwise a failed payment gets no feedback from this method.
        if (presenter.getConfig() == null || presenter.getConfig().getShowPurchaseFail() != 1)
            return;
        PayAgainDialog dialog = new PayAgainDialog(this);
        dialog.setListener(() -> PayModeSelectActivity.this.retryPay());
        dialog.show();
    }

    private void bindRechargeInfo() {
        recharge_name.setText(rechargeItem.getName());
        cost_symbol.setText(rechargeItem.getSymbol());
        cost_text.setText(rechargeItem.getCost());
        pay_confirm_btn.setOnClickListener(DotOnclickListener.getDotOnclickListener((v) -> {
            PayModeSelectActivity.this.confirmPay(v);
        }));
        setupPayModeList();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBusHelper.register(this);
        rechargeItem = (RechargeItemBean) getIntent().getSerializableExtra("PAY_MODE_BEAN");
        wxApi = WXAPIFactory.createWXAPI(this, WxConstants.wxAppId);
        // Without the extra, an empty RechargeItemBean is used so that bindRechargeInfo can still
        // call its getters.
        if (rechargeItem == null) {
            rechargeItem = new RechargeItemBean();
        }
        bindRechargeInfo();
        // The list of methods comes back through handleMessage with code 1.
        presenter.loadPaymentList(com.app.lib.mvp.Message.obtain(PayModeSelectActivity.this));
    }

    private void checkWechatPayResult() {
        // The stored code defaults to 0, which means there is nothing to do; -1 offers a retry,
        // and 1 reports success and finishes. Both branches reset the code to 0 so the same
        // outcome is not handled again on the next resume.
        int result = PreferenceManager.getDefaultSharedPreferences(this).getInt("wepay_result_code", 0);
        if (result == -1) {
            showPayAgainDialog();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("wepay_result_code", 0).apply();

        } else if (result == 1) {
            setResult(Activity.RESULT_OK);
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("wepay_result_code", 0).apply();
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkWechatPayResult();
    }


    private void selectPayMode(PayModeBean bean) {
        selectedPayMode = bean;
        // Marks every entry whose payment id matches the tapped one and clears the rest, so with
        // distinct ids exactly one row shows as selected.
        for (int i = 0; i < payModeAdapter.getData().size(); i++) {
            if (payModeAdapter.getData().get(i).getPaymentId() == bean.getPaymentId()) {
                payModeAdapter.getData().get(i).setSelect(true);
            } else {
                payModeAdapter.getData().get(i).setSelect(false);
            }
            payModeAdapter.notifyDataSetChanged();
        }
    }

    private void retryPay() {
        presenter.createOrder(com.app.lib.mvp.Message.obtain(this), selectedPayMode, rechargeItem.getId());
    }

    private void confirmPay(View v) {
        if (selectedPayMode != null) {
            presenter.createOrder(com.app.lib.mvp.Message.obtain(this), selectedPayMode, rechargeItem.getId());
        }
    }

    @Override
    public void showLoading() {
        ViewHelper.showLoading(this);
    }

    @Override
    public void hideLoading() {
        ViewHelper.hideLoading(this);
    }

    @Override
    public void handleMessage(com.app.lib.mvp.Message msg) {
        LogUtils.log(msg);
        switch (msg.what) {
            case 1: {
                List<PayModeBean> paymentList = (List<PayModeBean>) msg.obj;
                // Preselecting the first method lets confirm work without a tap; an empty list
                // leaves selectedPayMode unchanged.
                if (!paymentList.isEmpty()) {
                    paymentList.get(0).setSelect(true);
                    selectedPayMode = paymentList.get(0);
                }
                payModeAdapter.setList(paymentList);
            }
            break;
            case 2: {
                // The string is kept in authInfo and passed to the Alipay thread.
                authInfo = (String) msg.obj;
                runAlipayAuth(authInfo);
            }
            break;
            case 3: {
                String data = (String) msg.obj;
                launchWechatPay(data);
            }
            default:
                break;
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resultMessage(Message msg) {
        // Only the remote-login code is handled, by ActivityStack; all other messages are ignored.
        if (msg.what == ApiCallback.WHAT_REMOTE_LOGIN) {
            ActivityStack.handleRemoteLogin(this, msg);
            return;
        }
    }
}
