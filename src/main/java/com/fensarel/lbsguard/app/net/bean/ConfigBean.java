/*
 * Mutable bean of configuration values: twenty-four private fields, each with a plain getter and
 * setter that read or write it directly. No setter validates, converts or rejects its input, so
 * null strings and any int value are stored as given. Nothing here reads one field to decide
 * another, so the fields can be set in any order.
 */
package com.fensarel.lbsguard.app.net.bean;

/**
 * Extends BaseBean, so whatever BaseBean declares is also carried by every instance alongside
 * these fields.
 */
public class ConfigBean extends BaseBean {

    /**
     * The String fields from here through oaidCert are null on a new instance until their setter
     * runs. Callers that show or parse them must handle null as well as empty text.
     */
    private String downLoadshareUrl;
    private String shareUrl;
    private String shareText;
    private String mineShareUrl;
    private String taobaoUrl;
    private String serviceContact;
    private String addFriendBttomText;
    /**
     * The int fields (auditMode through verifyMode, plus beforePay and addPhoneMode) default to 0
     * when never set. A reader therefore cannot tell an explicit 0 from a missing value.
     */
    private int auditMode;
    private int uiType;
    private int conversionCode;
    private int showExp;
    private int showPurchaseFail;
    private int verifyMode;
    private String qrScanText;
    private String unlockBotText;
    private String rechargeBotText;
    private String rechargeTopText;
    private String complaintWeb;
    private int beforePay;
    private String callNumber;
    private String wechatId;
    private int addPhoneMode;
    private String mineShareText;
    private String oaidCert;

    /**
     * The getters return the stored reference unchanged. Because String is immutable, a caller
     * cannot alter the bean through the returned value.
     */
    public String getMineShareText() {
        return mineShareText;
    }

    public void setMineShareText(String mineShareText) {
        this.mineShareText = mineShareText;
    }

    public int getAddPhoneMode() {
        return addPhoneMode;
    }

    public void setAddPhoneMode(int addPhoneMode) {
        this.addPhoneMode = addPhoneMode;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public int getBeforePay() {
        return beforePay;
    }

    public void setBeforePay(int beforePay) {
        this.beforePay = beforePay;
    }

    public String getComplaintWeb() {
        return complaintWeb;
    }

    public void setComplaintWeb(String complaintWeb) {
        this.complaintWeb = complaintWeb;
    }

    public String getDownLoadshareUrl() {
        return downLoadshareUrl;
    }

    public void setDownLoadshareUrl(String downLoadshareUrl) {
        this.downLoadshareUrl = downLoadshareUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getMineShareUrl() {
        return mineShareUrl;
    }

    public void setMineShareUrl(String mineShareUrl) {
        this.mineShareUrl = mineShareUrl;
    }

    public String getTaobaoUrl() {
        return taobaoUrl;
    }

    public void setTaobaoUrl(String taobaoUrl) {
        this.taobaoUrl = taobaoUrl;
    }

    public String getServiceContact() {
        return serviceContact;
    }

    public void setServiceContact(String serviceContact) {
        this.serviceContact = serviceContact;
    }


    public String getAddFriendBttomText() {
        return addFriendBttomText;
    }

    public void setAddFriendBttomText(String addFriendBttomText) {
        this.addFriendBttomText = addFriendBttomText;
    }

    /**
     * The int getters return the raw number with no mapping to named modes. Any meaning of a value
     * such as 0 or 1 is decided by the code that reads it.
     */
    public int getAuditMode() {
        return auditMode;
    }

    public void setAuditMode(int auditMode) {
        this.auditMode = auditMode;
    }

    public int getUiType() {
        return uiType;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

    public int getConversionCode() {
        return conversionCode;
    }

    public void setConversionCode(int conversionCode) {
        this.conversionCode = conversionCode;
    }

    public int getShowExp() {
        return showExp;
    }

    public void setShowExp(int showExp) {
        this.showExp = showExp;
    }

    public int getShowPurchaseFail() {
        return showPurchaseFail;
    }

    public void setShowPurchaseFail(int showPurchaseFail) {
        this.showPurchaseFail = showPurchaseFail;
    }

    public int getVerifyMode() {
        return verifyMode;
    }

    public void setVerifyMode(int verifyMode) {
        this.verifyMode = verifyMode;
    }

    public String getQrScanText() {
        return qrScanText;
    }

    public void setQrScanText(String qrScanText) {
        this.qrScanText = qrScanText;
    }

    public String getUnlockBotText() {
        return unlockBotText;
    }

    public void setUnlockBotText(String unlockBotText) {
        this.unlockBotText = unlockBotText;
    }

    public String getRechargeBotText() {
        return rechargeBotText;
    }

    public void setRechargeBotText(String rechargeBotText) {
        this.rechargeBotText = rechargeBotText;
    }

    public String getRechargeTopText() {
        return rechargeTopText;
    }

    public void setRechargeTopText(String rechargeTopText) {
        this.rechargeTopText = rechargeTopText;
    }

    public String getOaidCert() {
        return oaidCert;
    }

    /**
     * Last setter; like the others it overwrites the previous value without keeping it.
     */
    public void setOaidCert(String oaidCert) {
        this.oaidCert = oaidCert;
    }
}
