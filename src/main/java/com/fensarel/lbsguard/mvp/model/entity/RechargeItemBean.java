/*
 * A data bean for one recharge plan. Every text field, cost included, is kept as a String, so a
 * caller that compares or adds prices must parse them first. isSelect is a public mutable flag
 * with a setter but no getter, so list code reads the field directly to mark the chosen plan.
 */
package com.fensarel.lbsguard.mvp.model.entity;

/**
 * One recharge plan of configInfo/getPayment's rechargeItem list. isSelect starts false and is
 * changed only by its setter or by direct writes to the field.
 */
public class RechargeItemBean extends BaseBean {
    private int id;
    private String name;
    private String symbol;
    private String cost;
    private String remark;
    private String discRemark;
    private String imageSrc;
    public boolean isSelect = false;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDiscRemark() {
        return discRemark;
    }

    public void setDiscRemark(String discRemark) {
        this.discRemark = discRemark;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }

    /**
     * Writes the same public field that direct assignments use, so the setter and a direct write
     * have the same effect.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
}
