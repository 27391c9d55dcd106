/*
 * Holds a funName string and an int iconRid, set either by the two-argument constructor or by the
 * setters after the empty constructor, which leaves funName null and iconRid 0.
 */
package com.fensarel.lbsguard.mvp.model.entity;

public class ProGuardContentBean extends BaseBean {
    private String funName;
    private int iconRid;

    public ProGuardContentBean() {
    }

    public ProGuardContentBean(String funName, int iconRid) {
        this.funName = funName;
        this.iconRid = iconRid;
    }

    public String getFunName() {
        return funName;
    }

    public void setFunName(String funName) {
        this.funName = funName;
    }

    public int getIconRid() {
        return iconRid;
    }

    public void setIconRid(int iconRid) {
        this.iconRid = iconRid;
    }
}
