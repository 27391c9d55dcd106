/*
 * Pairs a count with a list of agreement records; the count is set on its own, and nothing here
 * keeps it equal to the list's size.
 */
package com.fensarel.lbsguard.mvp.model.entity;

import java.util.List;

public class AppTimeAppointListBean extends BaseBean{

    private int num;
    private List<AppTimeAppointBean> list;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<AppTimeAppointBean> getList() {
        return list;
    }

    public void setList(List<AppTimeAppointBean> list) {
        this.list = list;
    }


}
