/*
 * A plain data bean whose getters and setters pass title, message, download and type through
 * unchanged. It extends the mvp entity BaseBean, not the net.bean one. When type is absent it
 * stays 0, which is not the forced-update value.
 */
package com.fensarel.lbsguard.app.net.bean;

/** The payload of the update check; type 2 is a forced update. */
public class UpdateBean extends com.fensarel.lbsguard.mvp.model.entity.BaseBean {
    private String title;
    private String message;
    private String download;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
