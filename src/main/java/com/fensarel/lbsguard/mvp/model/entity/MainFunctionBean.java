/*
 * Describes one main-screen function entry: a label, an icon resource id, a target Class, an
 * optional FriendBean and a click flag. It implements Serializable directly, so it has no toJson.
 */
package com.fensarel.lbsguard.mvp.model.entity;

import java.io.Serializable;

public class MainFunctionBean implements Serializable {
    private String funName;
    private int iconRid;
    /**
     * Typed Class<?> so that any class can be the target; the name aClass appears as is in
     * getaClass and setaClass.
     */
    private Class<?> aClass;
    private FriendBean friendBean;
    /**
     * A boxed Boolean that the constructor may set to null. getClick returns it as is, and
     * unboxing a null into a boolean throws NullPointerException.
     */
    private Boolean isClick;

    public MainFunctionBean(String funName, int iconRid, Class<?> aClass, FriendBean friendBean, Boolean isClick) {
        this.funName = funName;
        this.iconRid = iconRid;
        this.aClass = aClass;
        this.friendBean = friendBean;
        this.isClick = isClick;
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

    public Class<?> getaClass() {
        return aClass;
    }

    public void setaClass(Class<?> aClass) {
        this.aClass = aClass;
    }

    public FriendBean getFriendBean() {
        return friendBean;
    }

    public void setFriendBean(FriendBean friendBean) {
        this.friendBean = friendBean;
    }

    public Boolean getClick() {
        return isClick;
    }

    public void setClick(Boolean click) {
        isClick = click;
    }
}
