/*
 * Welcome-screen presenter that holds the RxPermissions instance and a fixed list of location and
 * phone-state permissions. It answers login checks by asking its GlobalRepository model, and
 * releases the app component's error handler in onDestroy.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.Manifest;

import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class WelcomePresenter extends BasePresenter<GlobalRepository> {

    private RxErrorHandler errorHandler;

    private RxPermissions rxPermissions;

    /**
     * Coarse, fine and background location plus phone state. On newer Android versions, background
     * location is a separate runtime permission.
     */
    private String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_BACKGROUND_LOCATION};

    public WelcomePresenter(AppComponent appComponent, RxPermissions rxPermissions) {
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
        this.errorHandler = appComponent.rxErrorHandler();
        this.rxPermissions = rxPermissions;
    }

    /**
     * 判断当前的登录状态
     */
    public boolean isLogin(){
        // Delegates to the repository, so the answer is whatever login state the model reports.
        return model.isLogin();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }
}
