/*
 * Wraps a single order string; toJson writes it under the capitalised key OrderString, taken from
 * the field name.
 */
package com.fensarel.lbsguard.mvp.model.entity;

public class AliPayBean extends BaseBean {
    private String OrderString;

    public String getOrderString() {
        return OrderString;
    }

    public void setOrderString(String orderString) {
        OrderString = orderString;
    }
}
