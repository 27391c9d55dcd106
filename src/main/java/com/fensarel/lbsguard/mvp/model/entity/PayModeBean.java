/*
 * Describes one payment option with an id, a name and a selection flag.
 */
package com.fensarel.lbsguard.mvp.model.entity;

public class PayModeBean extends BaseBean {
    public int paymentId;
    public String paymentName;
    /**
     * Public like the other fields, so callers can bypass the accessors; it starts false until
     * setSelect changes it.
     */
    public boolean isSelect = false;

    public String getPaymentName() {
        return paymentName;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(int paymentId) {
        this.paymentId = paymentId;
    }
}
