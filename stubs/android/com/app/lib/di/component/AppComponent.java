// Replacement of the maker's base library (com.app.lib, not published): what the Application hands to presenters.
package com.app.lib.di.component;

import com.app.lib.mvp.IRepositoryManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class AppComponent {
    private final IRepositoryManager repositoryManager;
    private final RxErrorHandler rxErrorHandler;

    public AppComponent(IRepositoryManager repositoryManager, RxErrorHandler rxErrorHandler) {
        this.repositoryManager = repositoryManager;
        this.rxErrorHandler = rxErrorHandler;
    }

    public IRepositoryManager repositoryManager() {
        return repositoryManager;
    }

    public RxErrorHandler rxErrorHandler() {
        return rxErrorHandler;
    }
}
