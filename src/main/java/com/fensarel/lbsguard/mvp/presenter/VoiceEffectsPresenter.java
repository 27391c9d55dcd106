/*
 * Presenter over a VoiceEffectsRepository whose only added state is an error-handler field, which
 * onDestroy clears after the base cleanup.
 */
package com.fensarel.lbsguard.mvp.presenter;

import com.app.lib.mvp.BasePresenter;
import com.fensarel.lbsguard.mvp.model.VoiceEffectsRepository;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class VoiceEffectsPresenter extends BasePresenter<VoiceEffectsRepository> {

    private RxErrorHandler errorHandler;

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }
}
