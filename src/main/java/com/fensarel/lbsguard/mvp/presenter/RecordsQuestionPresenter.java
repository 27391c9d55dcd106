/*
 * Builds a GlobalRepository model through the component's repository manager and keeps the
 * component's RxJava error handler until onDestroy clears it. It makes no requests of its own;
 * everything else comes from BasePresenter.
 */
package com.fensarel.lbsguard.mvp.presenter;

import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class RecordsQuestionPresenter extends BasePresenter<GlobalRepository> {
    private RxErrorHandler errorHandler;

    public RecordsQuestionPresenter(AppComponent component) {
        super(component.repositoryManager().createRepository(GlobalRepository.class));
        this.errorHandler = component.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }


}
