/*
 * Keeps the signed-in user's session and first-run flags in SharedPreferences through SpUtils,
 * each value under its own string key and read or written with the manager's Context. Login state
 * is cleared as a group by logout or quit, which blank the id and phone, drop the login and VIP
 * flags and zero the VIP time. The class also resolves localized prompt strings from resources. It
 * fetches the device OAID through MdidSdkHelper and reports the result to a GetOaidListener.
 */
package com.fensarel.lbsguard.mvp.model;

import com.app.lib.utils.SpUtils;
import com.app.lib.mvp.IModel;
import com.app.lib.mvp.IRepositoryManager;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.fensarel.lbsguard.app.net.TokenManager;
import com.mengmu.parents.R;

public class GlobalRepository implements IModel {
    private IRepositoryManager mManager;

    public GlobalRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    /**
     * Performs the same resets as quit and then passes null to TokenManager.setToken; quit leaves
     * the token as it is.
     */
    public void logout() {
        saveUserId("");
        saveUserPhone("");
        saveLogin(false);
        saveVip(false);
        saveVipTime(0L);
        TokenManager.setToken(null);
    }

    /**
     * Same five resets as logout, but it does not touch TokenManager.
     */
    public void quit() {
        saveUserId("");
        saveUserPhone("");
        saveLogin(false);
        saveVip(false);
        saveVipTime(0L);
    }

    public void saveUserId(String id) {
        SpUtils.put(mManager.getContext(), "sp_key_user_id", id);
    }

    public void saveLogin(boolean loggedIn) {
        SpUtils.put(mManager.getContext(), "sp_key_is_login", loggedIn);
    }

    public void saveVip(boolean b) {
        SpUtils.put(mManager.getContext(), "sp_key_user_is_vip", b);
    }

    /**
     * The Long is unboxed before it is stored, so a null argument throws NullPointerException;
     * logout and quit pass 0L to clear it.
     */
    public void saveVipTime(Long time) {
        SpUtils.put(mManager.getContext(), "sp_key_user_vip_time", time.longValue());
    }

    public String getUserId() {
        return SpUtils.getString(mManager.getContext(), "sp_key_user_id");
    }

    public boolean isLogin() {
        return SpUtils.getBoolean(mManager.getContext(), "sp_key_is_login");
    }

    public boolean isVip() {
        return SpUtils.getBoolean(mManager.getContext(), "sp_key_user_is_vip");
    }

    public long getVipTime() {
        return SpUtils.getLong(mManager.getContext(), "sp_key_user_vip_time");
    }

    public boolean isShowWelcome() {
        return SpUtils.getBoolean(mManager.getContext(), "sp_key_enter_welcome");
    }

    public void saveShowWelcome() {
        SpUtils.put(mManager.getContext(), "sp_key_enter_welcome", true);
    }

    public boolean isAgreePrivacy() {
        return SpUtils.getBoolean(mManager.getContext(), "sp_key_agree_privacy");
    }

    public void saveAgreePrivacy() {
        SpUtils.put(mManager.getContext(), "sp_key_agree_privacy", true);
    }

    /**
     * These getters resolve string resources through the manager's Context, so the text follows
     * the device's current locale.
     */
    public String getErrorPhoneMessage() {
        return mManager.getContext().getString(R.string.add_friend_error_number);
    }

    public String getErrorMessage() {
        return mManager.getContext().getString(R.string.error_server);
    }

    public String getCodeSuccessMsg() {
        return mManager.getContext().getString(R.string.get_code_success);
    }

    public String getErrorCodeMessage() {
        return mManager.getContext().getString(R.string.input_error_code);
    }

    public String getErrorAgreeMessage() {
        return mManager.getContext().getString(R.string.add_friend_error_agreed);
    }

    /**
     * Calls getOaidSuccess after storing the OAID under sp_key_oaid, and getOaidError when the
     * supplier reports no support or InitSdk throws. The listener is used on every path, so it
     * must not be null.
     */
    public void saveOAID(GetOaidListener listener) {
        try {
            // Exceptions raised inside this callback reach the catch below only if the SDK runs
            // the callback before InitSdk returns.
            MdidSdkHelper.InitSdk(mManager.getContext(), true, idSupplier -> {
                if (idSupplier.isSupported()) {
                    SpUtils.put(mManager.getContext(), "sp_key_oaid", idSupplier.getOAID());
                    listener.getOaidSuccess();
                } else {
                    listener.getOaidError();
                }
            });
        } catch (Exception e) {
            listener.getOaidError();
        }
    }

    /**
     * Inverted compared with the welcome and privacy flags: the read passes true as its extra
     * argument, and saveFirstShow stores false.
     */
    public boolean isFirstShow() {
        return SpUtils.getBoolean(mManager.getContext(), "sp_key_is_first_show", true);
    }

    public void saveFirstShow() {
        SpUtils.put(mManager.getContext(), "sp_key_is_first_show", false);
    }

    public String getUserPhone() {
        return SpUtils.getString(mManager.getContext(), "sp_key_user_phone");
    }

    public void saveUserPhone(String phone) {
        SpUtils.put(mManager.getContext(), "sp_key_user_phone", phone);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Callback for saveOAID; each path through saveOAID calls one of these two methods.
     */
    public interface GetOaidListener {
        public void getOaidSuccess();

        public void getOaidError();
    }
}
