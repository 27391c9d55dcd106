/*
 * Runs the startup sequence for the splash screen and decides which screen comes next. start sets
 * up the analytics SDKs and AppInfo. It then asks the repository to save the OAID, and that
 * callback sends the first-open or repeat-open events. Next it loads the remote config and starts
 * the session manager when a login flag is stored. A good config is cached, and after a two-second
 * timer the view is routed with what 1, 2 or 0 from the welcome and login state. Any failure in
 * the config path sends what 3 instead.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import com.alibaba.fastjson.JSON;
import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.app.lib.utils.SpUtils;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.analytics.EventTracker;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.app.net.EmptyUtils;
import com.fensarel.lbsguard.app.net.NetClient;
import com.fensarel.lbsguard.app.net.SessionManager;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.app.utils.AppInfo;
import com.fensarel.lbsguard.app.utils.ShareConfig;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.umeng.commonsdk.UMConfigure;

import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class SplashPresenter extends BasePresenter<GlobalRepository> {
    private RxErrorHandler errorHandler;

    public SplashPresenter(AppComponent component) {
        super(component.repositoryManager().createRepository(GlobalRepository.class));
        this.errorHandler = component.rxErrorHandler();
    }

    public void start(final Message msg) {
        UMConfigure.init(LbsApp.getContext(), null, AppInfo.getChannel(),
                UMConfigure.DEVICE_TYPE_PHONE, null);
        TalkingDataSDK.init(LbsApp.getInstance(), "", AppInfo.getChannel(), "");
        TalkingDataSDK.setReportUncaughtExceptions(true);
        AppInfo.init();
        saveOAID(new GlobalRepository.GetOaidListener() {
            @Override
            public void getOaidSuccess() {
                AppInfo.getInstance().OAID = AppInfo.getOaid();
                // Both callbacks run the same first-open check, so the events are sent whether or
                // not an OAID was obtained. Only the success path copies the OAID into AppInfo
                // first.
                if (SplashPresenter.this.isFirstOpen()) {
                    EventTracker.onEvent("", "", null);
                    EventTracker.onEvent("","");
                    // Clearing the flag right after the first-open events keeps them from being
                    // sent again on a later launch.
                    SplashPresenter.this.markFirstOpenDone();
                } else {
                    EventTracker.onEvent("","");
                }
            }

            @Override
            public void getOaidError() {
                if (SplashPresenter.this.isFirstOpen()) {
                    EventTracker.onEvent("", "", null);
                    EventTracker.onEvent("","");
                    SplashPresenter.this.markFirstOpenDone();
                } else {
                    EventTracker.onEvent("","");
                }
            }
        });
        EventTracker.onEvent("","");
        UMConfigure.init(LbsApp.getContext(), null, AppInfo.getChannel(),
                UMConfigure.DEVICE_TYPE_PHONE, null);
        loadConfig(msg);
        // The session is started only when the stored login flag is true, whether or not the
        // config load succeeds.
        if (isLoggedIn()) {
            SessionManager.start();
        }
    }

    /**
     * Reads the stored login flag straight from preferences rather than through the model that
     * routing uses.
     */
    private static boolean isLoggedIn() {
        return SpUtils.getBoolean(LbsApp.getInstance(), "sp_key_is_login");
    }

    private void waitThenRoute(final Message msg) {
        // Subscribing through ErrorHandleSubscriber sends any timer error to the shared
        // RxErrorHandler.
        Observable.timer(2, TimeUnit.SECONDS).subscribe(new ErrorHandleSubscriber<Long>(this.errorHandler) {
            @Override
            public void onSubscribe(Disposable d) {
                // Handing the subscription to addDispose puts the pending timer under the
                // presenter's disposable tracking.
                addDispose(d);
            }

            @Override
            public void onNext(Long l) {
                route(l);
            }

            public void route(Long l) {
                // Order matters. If the welcome flag is not set, the result is 1 even for a
                // logged-in user. Only when it is set does login decide between 2 (not logged in)
                // and 0 (logged in).
                if (!SplashPresenter.this.model.isShowWelcome()) {
                    msg.what = 1;
                } else if (!SplashPresenter.this.model.isLogin()) {
                    msg.what = 2;
                } else {
                    msg.what = 0;
                }
                msg.handleMessageToTarget();
            }
        });
    }

    public boolean isAgreePrivacy() {
        return this.model.isAgreePrivacy();
    }

    public void saveAgreePrivacy() {
        this.model.saveAgreePrivacy();
    }

    public void saveShowWelcome() {
        this.model.saveShowWelcome();
    }

    private void loadConfig(final Message msg) {
        try {
            NetClient.get("https://api.guard.example/configInfo/configInfo", "",
                    new ApiCallback(new ApiCallback.ResultHandler() {
                @Override
                public void onError(int code, String message) {
                    // Code 3 marks a failed startup, and every failure branch in this method sends
                    // it.
                    msg.what=3;
                    msg.handleMessageToTarget();
                }

                @Override
                public void onSuccess(BaseBean baseBean) {
                    try {
                        // Routing waits for a non-empty config. Empty data sends 3 at once,
                        // without the two-second delay.
                        if (EmptyUtils.isNotEmpty(baseBean.getData())) {
                            ConfigBean config = JSON.parseObject(baseBean.getData(), ConfigBean.class);
                            // An empty wechatId leaves ShareConfig.wechatId unchanged, so any
                            // earlier value is kept.
                            if (!TextUtils.isEmpty(config.getWechatId())) {
                                ShareConfig.wechatId=config.getWechatId();
                            }
                            // This cached object is what PayModeSelectPresenter.getConfig reads
                            // back.
                            SpUtils.put(LbsApp.getContext(), "sp_key_config", config);

                            SplashPresenter.this.waitThenRoute(msg);
                            return;
                        }
                        msg.what=3;
                        msg.handleMessageToTarget();
                    } catch (Throwable th) {
                        // Parse or storage failures inside the callback also map to code 3, so a
                        // bad config still gives the view a result.
                        msg.what=3;
                        msg.handleMessageToTarget();
                    }
                }
            }));
        } catch (Throwable th) {
            // Catches failures raised while making the request itself, as opposed to those inside
            // the callback.
            msg.what=3;
            msg.handleMessageToTarget();
        }
    }

    public void saveOAID(GlobalRepository.GetOaidListener listener) {
        this.model.saveOAID(listener);
    }

    public boolean isFirstOpen() {
        // Defaults to true, so a fresh install with no stored value counts as the first open.
        return SpUtils.getBoolean(LbsApp.getInstance(), "APP_FIRST_OPEN", true);
    }

    public void markFirstOpenDone() {
        // Writing false makes isFirstOpen return false on every later call.
        SpUtils.put(LbsApp.getInstance(), "APP_FIRST_OPEN", false);
    }
}
