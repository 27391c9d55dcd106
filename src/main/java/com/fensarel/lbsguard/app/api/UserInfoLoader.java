/*
 * Fetches the current user with a GET that carries no query parameters. On a 200 envelope it
 * copies four fields into the preferences under fixed sp_key_user_* keys. Errors are dropped here,
 * but ApiCallback still posts the re-login message on a 401 before it calls onError.
 */
package com.fensarel.lbsguard.app.api;

import com.alibaba.fastjson.JSON;
import com.app.lib.utils.SpUtils;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.app.net.EmptyUtils;
import com.fensarel.lbsguard.app.net.NetClient;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.UserBean;

/** Refreshes the stored user fields (id, phone, VIP flag and expiry) from parent/userinfo. */
public class UserInfoLoader {
    public static void loadUserInfo() {
        NetClient.get("https://api.guard.example/parent/userinfo", "", new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean bean) {
                // A null or empty data payload returns early and leaves every stored value
                // untouched.
                if (!EmptyUtils.isNotEmpty(bean.getData())) return;
                UserBean user = JSON.parseObject(bean.getData(), UserBean.class);
                SpUtils.put(LbsApp.getContext(), "sp_key_user_id", user.getUserId());
                SpUtils.put(LbsApp.getContext(), "sp_key_user_phone", user.getPhone());
                // The VIP flag is stored as a boolean, and only 1 counts as VIP, so 0 or 2 both
                // store false.
                SpUtils.put(LbsApp.getContext(), "sp_key_user_is_vip", user.getIsVip() == 1);
                SpUtils.put(LbsApp.getContext(), "sp_key_user_vip_time", user.getExpireTime());
            }

            @Override
            public void onError(int code, String msg) {
            }
        }));
    }
}
