/*
 * Pairs two date strings. The fields are package-private, so classes in this package can read them
 * without the getters.
 */
package com.fensarel.lbsguard.mvp.model.entity;

public class DateBean extends BaseBean {
    String dateFormat;
    String dateTmp;

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public String getDateTmp() {
        return dateTmp;
    }

    public void setDateTmp(String dateTmp) {
        this.dateTmp = dateTmp;
    }
}
