/*
 * Builds an in-memory list of growth records from generated text and timestamps; nothing is read
 * from storage or the network.
 */
package com.fensarel.lbsguard.mvp.model;

import com.app.lib.mvp.IModel;
import com.app.lib.mvp.IRepositoryManager;
import com.fensarel.lbsguard.mvp.model.entity.GrowRecordBean;

import java.util.ArrayList;
import java.util.List;

public class GrowthRecordsRepository implements IModel {
    private IRepositoryManager mManager;

    public GrowthRecordsRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    /**
     * The outer loop runs once (i = 1) and the inner loop appends the text nine times. The
     * timestamp is the current epoch second plus 86400, one day ahead. A record with time 0 is
     * then always appended, so the list holds two entries.
     */
    public List<GrowRecordBean> getGrowRecordBeans() {
        List<GrowRecordBean> list = new ArrayList<>();
        for (int i = 1; i < 2; i++) {
            StringBuilder str = new StringBuilder();
            for (int j = 1; j < 10 * i; j++) {
                str.append("是的");
            }
            list.add(new GrowRecordBean((System.currentTimeMillis() / 1000) + 24 * 60 * 60 * i, str.toString()));
        }
        list.add(new GrowRecordBean(0L, "我是编辑框"));
        return list;
    }

    @Override
    public void onDestroy() {
    }
}
