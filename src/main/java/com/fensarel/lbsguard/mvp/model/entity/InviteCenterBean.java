/*
 * Describes one invite record: creation day, energy value, invited target name and phone number.
 */
package com.fensarel.lbsguard.mvp.model.entity;

public class InviteCenterBean extends BaseBean {
    /**
     * Stored as a long with no unit fixed here, while energyValue is kept as text, so callers must
     * parse it before doing arithmetic with it.
     */
    private long createDay;
    private String energyValue;
    private String inviteTargetName;
    private String phone;

    public String getInviteTargetName() {
        return inviteTargetName;
    }

    public void setInviteTargetName(String inviteTargetName) {
        this.inviteTargetName = inviteTargetName;
    }

    public long getCreateDay() {
        return createDay;
    }

    public void setCreateDay(long createDay) {
        this.createDay = createDay;
    }

    public String getEnergyValue() {
        return energyValue;
    }

    public void setEnergyValue(String energyValue) {
        this.energyValue = energyValue;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
