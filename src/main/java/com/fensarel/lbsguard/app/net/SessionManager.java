/*
 * start makes one asynchronous userinfo request and returns before that request completes.
 */
package com.fensarel.lbsguard.app.net;

import com.fensarel.lbsguard.app.api.UserInfoLoader;

/**
 * Starts the logged-in session: the stored token is checked by refreshing the user info, so a
 * token the backend no longer accepts brings the re-login dialog (ApiCallback).
 */
public class SessionManager {
    public static void start() {
        UserInfoLoader.loadUserInfo();
    }
}
