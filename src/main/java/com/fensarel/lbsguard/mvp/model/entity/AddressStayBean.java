/*
 * Holds one stay at an address: display text for the time, address and length of stay, a nullable
 * selection flag, and numeric start and end times that are set separately. Nothing links the text
 * fields to the numeric ones.
 */
package com.fensarel.lbsguard.mvp.model.entity;

public class AddressStayBean extends BaseBean {
    long startTime;
    long endTime;
    String time;
    String address;
    String stayTime;
    /**
     * Boxed Boolean, so it can be null; unboxing a null from getCheck into a primitive boolean
     * throws NullPointerException.
     */
    Boolean isCheck;

    /**
     * Leaves startTime and endTime at 0; they take values only through their setters.
     */
    public AddressStayBean(String time, String address, String stayTime, Boolean isCheck) {
        this.time = time;
        this.address = address;
        this.stayTime = stayTime;
        this.isCheck = isCheck;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStayTime() {
        return stayTime;
    }

    public void setStayTime(String stayTime) {
        this.stayTime = stayTime;
    }

    public Boolean getCheck() {
        return isCheck;
    }

    public void setCheck(Boolean check) {
        isCheck = check;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
