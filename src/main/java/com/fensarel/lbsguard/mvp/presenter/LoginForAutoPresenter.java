/*
 * Holds only a GlobalRepository, an error handler from the AppComponent and the Activity it is
 * given; it sends no requests, and onDestroy clears the handler after the base teardown but keeps
 * the Activity reference.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.app.Activity;

import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class LoginForAutoPresenter extends BasePresenter<GlobalRepository> {

    private RxErrorHandler errorHandler;
    private Activity activity;

    public LoginForAutoPresenter(AppComponent appComponent, Activity activity) {
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
        this.errorHandler = appComponent.rxErrorHandler();
        this.activity = activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

}
