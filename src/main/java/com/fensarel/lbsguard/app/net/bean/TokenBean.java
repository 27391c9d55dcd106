/*
 * Holds the token string parsed from the login payload, in addition to the BaseBean fields.
 */
package com.fensarel.lbsguard.app.net.bean;

/** The payload of parent/smsLogin. */
public class TokenBean extends BaseBean {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
