/*
 * Holds one user's profile, device, position and status data as mutable fields, each with a getter
 * and a setter that stores the argument unchanged. A few fields start with set values, and the
 * rest begin at 0, 0.0 or null. Names mix styles: some fields use underscores, and the accessors
 * copy those names, as in getNick_name and setLocation_update_time.
 */
package com.fensarel.lbsguard.mvp.model.entity;

public class UserEntity extends BaseBean {
    /**
     * Starts at 100, not 0, so an entity whose battery is never set reads as 100.
     */
    private int     battery         = 100;
    /**
     * Starts false and is read through isChoosed. It can be changed only through setChoosed.
     */
    private boolean choosed         = false;
    private long    createTime;
    private String  deviceId;
    /**
     * Capitalised, unlike the other fields, and reached only through getDeviceName and
     * setDeviceName.
     */
    private String  DeviceName;
    /**
     * Latitude, longitude and distance are doubles that start at 0.0, so an unset position cannot
     * be told apart from a real reading of 0.0.
     */
    private double  distance;
    private long    friendExpireTime;
    private int     imageId;
    private int     imageIndex;
    private int     isVip;
    private double  latitude;
    private String  location_name;
    /**
     * A long, like createTime and friendExpireTime, so it holds values beyond the int range.
     */
    private long    location_update_time;
    private double  longitude;
    private String  nick_name;
    private String  phone;
    private int     status;
    /**
     * Set to 0 explicitly, which is the same as the int default.
     */
    private int     userType        = 0;
    /**
     * Starts as an empty string rather than null, so reading it on a fresh entity never gives null
     * until setUser_id stores one.
     */
    private String  user_id         = "";

    public int getBattery ( ) {
        return battery;
    }

    public long getCreateTime ( ) {
        return createTime;
    }

    public String getDeviceId ( ) {
        return deviceId;
    }

    public String getDeviceName ( ) {
        return DeviceName;
    }

    public double getDistance ( ) {
        return distance;
    }

    public long getFriendExpireTime ( ) {
        return friendExpireTime;
    }

    public int getImageId ( ) {
        return imageId;
    }

    public int getImageIndex ( ) {
        return imageIndex;
    }

    public int getIsVip ( ) {
        return isVip;
    }

    public double getLatitude ( ) {
        return latitude;
    }

    public String getLocation_name ( ) {
        return location_name;
    }

    public long getLocation_update_time ( ) {
        return location_update_time;
    }

    public double getLongitude ( ) {
        return longitude;
    }

    public String getNick_name ( ) {
        return nick_name;
    }

    public String getPhone ( ) {
        return phone;
    }

    public int getStatus ( ) {
        return status;
    }

    public int getUserType ( ) {
        return userType;
    }

    public String getUser_id ( ) {
        return user_id;
    }

    public boolean isChoosed ( ) {
        return choosed;
    }

    public void setBattery ( int battery ) {
        this.battery = battery;
    }

    public void setChoosed ( boolean choosed ) {
        this.choosed = choosed;
    }

    public void setCreateTime ( long createTime ) {
        this.createTime = createTime;
    }

    public void setDeviceId ( String deviceId ) {
        this.deviceId = deviceId;
    }

    /**
     * Assigns without this because the field name DeviceName differs in case from the parameter
     * deviceName.
     */
    public void setDeviceName ( String deviceName ) {
        DeviceName = deviceName;
    }

    public void setDistance ( double distance ) {
        this.distance = distance;
    }

    public void setFriendExpireTime ( long friendExpireTime ) {
        this.friendExpireTime = friendExpireTime;
    }

    public void setImageId ( int imageId ) {
        this.imageId = imageId;
    }

    public void setImageIndex ( int imageIndex ) {
        this.imageIndex = imageIndex;
    }

    public void setIsVip ( int isVip ) {
        this.isVip = isVip;
    }

    public void setLatitude ( double latitude ) {
        this.latitude = latitude;
    }

    public void setLocation_name ( String location_name ) {
        this.location_name = location_name;
    }

    public void setLocation_update_time ( long location_update_time ) {
        this.location_update_time = location_update_time;
    }

    public void setLongitude ( double longitude ) {
        this.longitude = longitude;
    }

    public void setNick_name ( String nick_name ) {
        this.nick_name = nick_name;
    }

    public void setPhone ( String phone ) {
        this.phone = phone;
    }

    public void setStatus ( int status ) {
        this.status = status;
    }

    public void setUserType ( int userType ) {
        this.userType = userType;
    }

    /**
     * Stores its argument as given, including null, which replaces the empty-string default.
     */
    public void setUser_id ( String user_id ) {
        this.user_id = user_id;
    }
}
