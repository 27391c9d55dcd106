/*
 * Adds and pages through growth records for one device. Results reach the view through the
 * caller's Message under separate what codes: 2 for an added record, 1 for a loaded page, 0 for a
 * failed load and 3 when loading is skipped. loadRecords sends a fixed page size of 10 with the
 * caller's index. On success it puts the list in obj and the parsed num in arg1. Errors show a
 * toast, with a fixed text used when the server gives none.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.app.net.NetClient;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.utils.ToastHelper;
import com.fensarel.lbsguard.mvp.model.GrowthRecordsRepository;
import com.fensarel.lbsguard.mvp.model.entity.GrowRecordListBean;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class GrowthRecordsPresenter extends BasePresenter<GrowthRecordsRepository> {

    private RxErrorHandler errorHandler;

    public GrowthRecordsPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(GrowthRecordsRepository.class));
        this.errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    public void addRecord(Message message, String userDeviceId, String content) {
        Map<String, String> params = new HashMap<>();
        params.put("userDeviceId", userDeviceId);
        // The record body is sent as given, with no empty check here.
        params.put("content", content);
        NetClient.post("https://api.example/growthRecord/addRecord", JSON.toJSONString(params), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onError(int errorCode, String msg) {
                String errorMsg = TextUtils.isEmpty(msg) ? "服务器异常" : msg;
                ToastHelper.showLong(errorMsg);
            }

            @Override
            public void onSuccess(BaseBean bean) {
                // An added record is reported as what 2, apart from the page codes that
                // loadRecords uses.
                message.what = 2;
                message.handleMessageToTarget();
            }
        }));
    }

    public void loadRecords(Message message, String userDeviceId, int index) {
        // The sentinel check runs before any request and calls equals on userDeviceId, so a null
        // id throws here instead of reaching the network.
        if (userDeviceId.equals("-888")) {
            //设备 id 为 -888 时不请求接口
            message.what = 3;
            message.handleMessageToTarget();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userDeviceId", userDeviceId);
        params.put("index", index);
        // The page size is fixed at 10, e.g. index 2 asks for
        // {"userDeviceId":"7","index":2,"pageSize":10}.
        params.put("pageSize", 10);
        NetClient.post("https://api.example/growthRecord/list", JSON.toJSONString(params), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onError(int errorCode, String msg) {
                String errorMsg = TextUtils.isEmpty(msg) ? "服务器异常" : msg;
                ToastHelper.showLong(errorMsg);
                // Unlike addRecord's error path, a failed load also delivers what 0, so the view
                // hears of the failure as well as seeing the toast.
                message.what = 0;
                message.handleMessageToTarget();
            }

            @Override
            public void onSuccess(BaseBean bean) {
                // A null bean or empty data ends here without a message, so the view gets neither
                // 1 nor 0 for that page.
                if (bean == null || TextUtils.isEmpty(bean.getData())) return;
                GrowRecordListBean listBean = JSON.parseObject(bean.getData(), GrowRecordListBean.class);
                message.what = 1;
                message.obj = listBean.getList();
                // arg1 carries the num field of the parsed bean, next to the list in obj.
                message.arg1 = listBean.getNum();
                message.handleMessageToTarget();
            }
        }));
    }
}
