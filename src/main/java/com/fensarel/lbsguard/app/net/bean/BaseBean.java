package com.fensarel.lbsguard.app.net.bean;

/**
 * The envelope of every backend answer ({code, message, data}) and the base of the beans kept in
 * Intents and preferences. data holds the raw JSON text of the payload.
 */
public class BaseBean extends com.fensarel.lbsguard.mvp.model.entity.BaseBean {
    private int code;
    private String message;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
