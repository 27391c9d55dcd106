/*
 * Gives each test a freshly started backend with the parent PHONE signed in, and leaves server and
 * token for subclasses to build requests with. After each test the server stops and
 * AppTestSupport.reset runs.
 */
package com.fensarel.lbsguard;

import android.content.Intent;

import com.fensarel.lbsguard.mvp.model.entity.FriendBean;

import org.junit.After;
import org.junit.Before;

import stubs.backend.BackendServer;

/** A test against the backend replacement, started on a free port with a parent signed in; dropped after. */
public abstract class BackendTest {
    protected static final String PHONE = "13700000002";
    protected BackendServer server;
    protected String token;

    @Before
    public void startBackend() throws Exception {
        server = AppTestSupport.startBackend();
        token = AppTestSupport.login(server, PHONE);
    }

    @After
    public void stopBackend() throws Exception {
        server.stop();
        AppTestSupport.reset();
    }

    /** The intent a child's screen gets from the home tab: the child as FRIEND_BEAN. */
    protected static Intent friendIntent(String deviceId) {
        FriendBean friend = new FriendBean();
        friend.setFriendUserId(deviceId);
        friend.setFriendName("小明");
        // Only the child's user id and name are filled in. The screens these tests open with this
        // intent get nothing else about the child from it.
        return new Intent().putExtra("FRIEND_BEAN", friend);
    }
}
