/*
 * Keeps only the repository manager from its constructor; it defines no data methods, and
 * onDestroy is empty.
 */
package com.fensarel.lbsguard.mvp.model;

import com.app.lib.mvp.IModel;
import com.app.lib.mvp.IRepositoryManager;

public class NewMainRepository implements IModel {
    private IRepositoryManager mManager;

    public NewMainRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }


    @Override
    public void onDestroy() {

    }
}
