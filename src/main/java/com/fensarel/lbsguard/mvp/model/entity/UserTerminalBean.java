/*
 * Holds three long ids, terminalId, serviceId and sid, each with a plain getter and setter. With
 * no constructor declared, a new instance has all three at 0.
 */
package com.fensarel.lbsguard.mvp.model.entity;

public class UserTerminalBean extends BaseBean {

    private long terminalId;
    private long serviceId;
    private long sid;

    public long getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(long terminalId) {
        this.terminalId = terminalId;
    }

    public long getServiceId() {
        return serviceId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }
}
