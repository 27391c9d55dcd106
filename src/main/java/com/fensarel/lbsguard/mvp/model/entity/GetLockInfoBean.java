/*
 * Holds the lock and unlock settings of one record as plain mutable fields. Each field has one
 * getter that returns it and one setter that stores the argument unchanged, with no checks and no
 * link between fields. Fields that are never set read as Java defaults of 0.
 */
package com.fensarel.lbsguard.mvp.model.entity;

public class GetLockInfoBean extends BaseBean {
    private long createTime;
    private int  deviceId;
    private int  id;
    /**
     * An int rather than a boolean, so any int value can be stored here and in isUnlock, not only
     * two states.
     */
    private int  isLock;
    private int  isUnlock;
    /**
     * The start and end fields are longs while lockTime and unlockTime are ints, so values beyond
     * the int range fit only in the start and end fields.
     */
    private long lockEnd;
    private long lockStart;
    private int  lockTime;
    private long unlockEnd;
    private long unlockStart;
    private int  unlockTime;
    private long updateTime;
    private int  userId;

    public long getCreateTime ( ) {
        return createTime;
    }

    public int getDeviceId ( ) {
        return deviceId;
    }

    public int getId ( ) {
        return id;
    }

    public int getIsLock ( ) {
        return isLock;
    }

    public int getIsUnlock ( ) {
        return isUnlock;
    }

    public long getLockEnd ( ) {
        return lockEnd;
    }

    public long getLockStart ( ) {
        return lockStart;
    }

    public int getLockTime ( ) {
        return lockTime;
    }

    public long getUnlockEnd ( ) {
        return unlockEnd;
    }

    public long getUnlockStart ( ) {
        return unlockStart;
    }

    public int getUnlockTime ( ) {
        return unlockTime;
    }

    public long getUpdateTime ( ) {
        return updateTime;
    }

    public int getUserId ( ) {
        return userId;
    }

    public void setCreateTime ( long createTime ) {
        this.createTime = createTime;
    }

    public void setDeviceId ( int deviceId ) {
        this.deviceId = deviceId;
    }

    public void setId ( int id ) {
        this.id = id;
    }

    /**
     * Stores any int as given, and nothing keeps isLock and isUnlock consistent with each other.
     */
    public void setIsLock ( int isLock ) {
        this.isLock = isLock;
    }

    public void setIsUnlock ( int isUnlock ) {
        this.isUnlock = isUnlock;
    }

    /**
     * Nothing checks that lockEnd is not before lockStart, and the same holds for unlockStart and
     * unlockEnd.
     */
    public void setLockEnd ( long lockEnd ) {
        this.lockEnd = lockEnd;
    }

    public void setLockStart ( long lockStart ) {
        this.lockStart = lockStart;
    }

    public void setLockTime ( int lockTime ) {
        this.lockTime = lockTime;
    }

    public void setUnlockEnd ( long unlockEnd ) {
        this.unlockEnd = unlockEnd;
    }

    public void setUnlockStart ( long unlockStart ) {
        this.unlockStart = unlockStart;
    }

    public void setUnlockTime ( int unlockTime ) {
        this.unlockTime = unlockTime;
    }

    public void setUpdateTime ( long updateTime ) {
        this.updateTime = updateTime;
    }

    public void setUserId ( int userId ) {
        this.userId = userId;
    }
}
