/*
 * Fetches payment configuration with a GET and hands the recharge item from it to the caller
 * through the Message, with what 0. Failures show a long toast only, and the caller is told
 * nothing.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.app.net.NetClient;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.utils.ToastHelper;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.fensarel.lbsguard.mvp.model.entity.PaymentBean;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class AccountPresenter extends BasePresenter<GlobalRepository> {

    private RxErrorHandler errorHandler;

    public AccountPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
        errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        errorHandler = null;
    }

    /**
     * 获取支付信息
     */
    public void loadPayment(Message message) {
        // This is a GET, unlike the posts in the other presenters, with an empty string as the
        // second argument.
        NetClient.get("https://apimengmu.putaotec.com/configInfo/getPayment", "", new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean result) {
                // A null result or empty data string skips the parse and also sends nothing to the
                // caller.
                if (result != null && !TextUtils.isEmpty(result.getData())) {
                    // The data string maps onto PaymentBean, which carries both the recharge item
                    // and the payment list checked below.
                    PaymentBean bean = JSON.parseObject(result.getData(), PaymentBean.class);
                    // Both the recharge item and the payment list must be non-null, yet only
                    // getRechargeItem() goes into obj. If either is null, the caller gets no
                    // handleMessageToTarget() call.
                    if (bean.getRechargeItem() != null && bean.getPaymentList() != null) {
                        // The what code 0 marks the payment reply. obj holds only the recharge
                        // item, so a caller needing the payment list can't get it from this
                        // message.
                        message.what = 0;
                        message.obj = bean.getRechargeItem();
                        message.handleMessageToTarget();
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Falls back to the fixed text "服务器异常", not model.getErrorMessage().
                ToastHelper.showLong(TextUtils.isEmpty(msg) ? "服务器异常" : msg);
            }
        }));
    }
}
