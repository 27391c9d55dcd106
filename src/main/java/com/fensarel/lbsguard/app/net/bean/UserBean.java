/*
 * A plain data bean read by UserInfoLoader. Numeric fields that are missing from the payload stay
 * 0, so an absent isVip reads as not VIP and an absent expireTime reads as 0.
 */
package com.fensarel.lbsguard.app.net.bean;

/** The payload of parent/userinfo; expireTime is in milliseconds, isVip 1 means VIP. */
public class UserBean extends BaseBean {
    private String userId;
    private String phone;
    private int isVip;
    private long expireTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
