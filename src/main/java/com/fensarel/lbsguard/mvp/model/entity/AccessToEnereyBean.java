/*
 * Carries an exchange title and value, the user's energy count and a list of GetTaskEnereyBean
 * task entries. Because it extends this package's BaseBean, toJson writes these field names as the
 * keys.
 */
package com.fensarel.lbsguard.mvp.model.entity;

import java.util.List;

public class AccessToEnereyBean extends BaseBean {
    private String exchangeTitle;
    private int exchangeValue;
    private int myEnergy;
    /**
     * Null until set; getTaskList returns the stored list itself, so changes a caller makes to it
     * show in this bean.
     */
    private List<GetTaskEnereyBean> taskList;

    public String getExchangeTitle() {
        return exchangeTitle;
    }

    public void setExchangeTitle(String exchangeTitle) {
        this.exchangeTitle = exchangeTitle;
    }

    public int getExchangeValue() {
        return exchangeValue;
    }

    public void setExchangeValue(int exchangeValue) {
        this.exchangeValue = exchangeValue;
    }

    public int getMyEnergy() {
        return myEnergy;
    }

    public void setMyEnergy(int myEnergy) {
        this.myEnergy = myEnergy;
    }

    public List<GetTaskEnereyBean> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<GetTaskEnereyBean> taskList) {
        this.taskList = taskList;
    }
}
