/*
 * Holds device and app descriptors in public fields, which Gson writes under their exact field
 * names.
 */
package com.fensarel.lbsguard.mvp.model.entity;

public class AppDataBean extends BaseBean {
    public int APNType;
    public String AndroidId, AppName, AppPackageName, AppVersionName, IMEI, MacAddress, ChannelName, OAID, UUID, SDKIncremental;
    public int SDKVersion;
    public String SystemModel, UserAgent;
}
