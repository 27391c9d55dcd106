/*
 * Carries two int flags, isVip and status, alongside the code, message and data fields of the
 * network envelope it extends.
 */
package com.fensarel.lbsguard.mvp.model.entity;

public class FriendVipBean extends com.fensarel.lbsguard.app.net.bean.BaseBean {

    private int isVip;
    private int status;

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
