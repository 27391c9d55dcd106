/*
 * Groups the payment options and recharge items that are offered together.
 */
package com.fensarel.lbsguard.mvp.model.entity;

import java.util.List;

public class PaymentBean extends BaseBean {
    /**
     * Both lists stay null until set, and the getters return the stored lists themselves.
     */
    List<PayModeBean> paymentList;
    List<RechargeItemBean> rechargeItem;

    public List<PayModeBean> getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(List<PayModeBean> paymentList) {
        this.paymentList = paymentList;
    }

    public List<RechargeItemBean> getRechargeItem() {
        return rechargeItem;
    }

    public void setRechargeItem(List<RechargeItemBean> rechargeItem) {
        this.rechargeItem = rechargeItem;
    }
}
