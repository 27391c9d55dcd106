/*
 * Builds a NewMainRepository model through the component's repository manager and keeps the
 * component's RxJava error handler until onDestroy clears it. It makes no requests of its own;
 * everything else comes from BasePresenter.
 */
package com.fensarel.lbsguard.mvp.presenter;

import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.fensarel.lbsguard.mvp.model.NewMainRepository;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class NewMainPresenter extends BasePresenter<NewMainRepository> {
    private RxErrorHandler errorHandler;


    public NewMainPresenter(AppComponent component) {
        super(component.repositoryManager().createRepository(NewMainRepository.class));
        this.errorHandler = component.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }


}
