/*
 * Reads and writes a single preference key through SpUtils with the application context. saveToken
 * only unwraps a TokenBean and passes its token to setToken.
 */
package com.fensarel.lbsguard.app.net;

import com.app.lib.utils.SpUtils;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.TokenBean;

/** Keeps the auth token in the preferences; NetClient sends it with every request. */
public class TokenManager {
    private static final String KEY = "sp_key_token";

    public static void setToken(String token) {
        SpUtils.put(LbsApp.getContext(), KEY, token);
    }

    public static void saveToken(TokenBean bean) {
        setToken(bean.getToken());
    }

    public static String getToken() {
        // NetClient treats a null and an empty result alike and sends no token header for either.
        return SpUtils.getString(LbsApp.getContext(), KEY);
    }
}
