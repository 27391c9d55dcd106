/*
 * Pairs a list of GrowRecordBean with a separate count. Nothing ties num to the list's size.
 */
package com.fensarel.lbsguard.mvp.model.entity;

import java.util.List;

public class GrowRecordListBean extends BaseBean {
    private List<GrowRecordBean> list;
    private int                  num;

    public List<GrowRecordBean> getList ( ) {
        return list;
    }

    public int getNum ( ) {
        return num;
    }

    /**
     * Keeps the given reference, and getList returns that same list, so changes made through
     * either one show in this bean.
     */
    public void setList ( List<GrowRecordBean> list ) {
        this.list = list;
    }

    public void setNum ( int num ) {
        this.num = num;
    }
}
