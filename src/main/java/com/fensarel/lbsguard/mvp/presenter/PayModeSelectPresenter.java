/*
 * Drives the payment step: it loads the available payment modes, creates an order for a chosen
 * mode and recharge item, and reads the cached app config. loadPaymentList delivers the mode list
 * with what 1. createOrder then posts the chosen paymentId and rechargeItemId. Depending on the
 * mode's name, it returns either an Alipay order string with what 2 or the raw data string with
 * what 3. getConfig reads the object SplashPresenter caches under sp_key_config, so its value
 * depends on that earlier load.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.app.lib.utils.SpUtils;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.app.net.NetClient;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.app.utils.ToastHelper;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.fensarel.lbsguard.mvp.model.entity.AliPayBean;
import com.fensarel.lbsguard.mvp.model.entity.PayModeBean;
import com.fensarel.lbsguard.mvp.model.entity.PaymentBean;
import com.mengmu.parents.R;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class PayModeSelectPresenter extends BasePresenter<GlobalRepository> {
    private RxErrorHandler errorHandler;

    public PayModeSelectPresenter(AppComponent component) {
        super(component.repositoryManager().createRepository(GlobalRepository.class));
        this.errorHandler = component.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    public void loadPaymentList(final Message msg) {
        NetClient.post("https://api.guard.example/configInfo/getPayment", "",
                new ApiCallback(new ApiCallback.ResultHandler() {
                    @Override
                    public void onError(int code, String message) {
                        // A null or empty server message becomes an empty string before the long
                        // toast is shown.
                        if (TextUtils.isEmpty(message)) {
                            message = "";
                        }
                        ToastHelper.showLong(message);
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        if (baseBean == null || TextUtils.isEmpty(baseBean.getData())) {
                            return;
                        }
                        PaymentBean instance = JSON.parseObject(baseBean.getData(), PaymentBean.class);
                        // Both rechargeItem and paymentList must be present. If either is null the
                        // call ends silently, even though only the payment list is passed on.
                        if (instance.getRechargeItem() == null || instance.getPaymentList() == null) {
                            return;
                        }
                        msg.what = 1;
                        msg.obj = instance.getPaymentList();
                        msg.handleMessageToTargetUnrecycle();
                    }
                }));
    }

    public void createOrder(final Message msg, final PayModeBean payModeBean, int rechargeId) {
        Map<String, Object> map = new HashMap<>(16);
        map.put("paymentId", payModeBean.getPaymentId());
        // rechargeId comes from the caller, not from the recharge items in the loaded payment
        // data.
        map.put("rechargeItemId", rechargeId);
        NetClient.postJson("https://api.guard.example/order/createOrder", JSON.toJSONString(map),
                new ApiCallback(new ApiCallback.ResultHandler() {
                    @Override
                    public void onError(int code, String message) {
                        // A server message is shown as it is; otherwise the error_server string
                        // resource is shown, so the short toast is not empty.
                        if (!TextUtils.isEmpty(message)) {
                            ToastHelper.showShort(message);
                        } else {
                            ToastHelper.showShortRes(R.string.error_server);
                        }
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        if (baseBean == null || TextUtils.isEmpty(baseBean.getData())) {
                            return;
                        }
                        // The path is chosen by name: a payment name containing the Chinese label
                        // for Alipay is parsed as AliPayBean and only its order string is sent,
                        // with code 2.
                        if (payModeBean.getPaymentName().contains("支付宝")) {
                            AliPayBean aliPayBean = JSON.parseObject(baseBean.getData(), AliPayBean.class);
                            msg.what = 2;
                            msg.obj = aliPayBean.getOrderString();
                            msg.handleMessageToTargetUnrecycle();
                            return;
                        }
                        // For any other mode the whole data string is passed on unparsed, and
                        // parsing it is left to the handler of code 3.
                        msg.what = 3;
                        msg.obj = baseBean.getData();
                        msg.handleMessageToTargetUnrecycle();
                    }
                }));
    }

    public ConfigBean getConfig() {
        // Reads back the ConfigBean that SplashPresenter.loadConfig stored under the same key.
        return (ConfigBean) SpUtils.getObject(LbsApp.getContext(), "sp_key_config");
    }
}
