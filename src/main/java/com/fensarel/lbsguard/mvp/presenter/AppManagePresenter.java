/*
 * Loads a device's application list in pages of 10 and searches it by name, both through posts
 * whose replies become lists of AllApplicationBean. Paging replies go to the caller with what 2
 * and the reply's num in arg1, and search replies come back with what 3. loadAppList shows a long
 * toast on failure. Neither method calls handleMessageToTarget() when a request fails or its data
 * is empty.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.app.net.NetClient;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.utils.ToastHelper;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.fensarel.lbsguard.mvp.model.entity.AllApplicationBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class AppManagePresenter extends BasePresenter<GlobalRepository> {

    private RxErrorHandler errorHandler;

    public AppManagePresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
        errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        errorHandler = null;
    }

    /**
     * 应用列表一页10条
     */
    public void loadAppList(Message message, String userDeviceId, int index) {
        Map<String, Object> map = new HashMap<>();
        map.put("userDeviceId", userDeviceId);
        // index is sent as given, next to the fixed pageSize of 10, so this method never computes
        // an offset itself.
        map.put("index", index);
        map.put("pageSize", 10);
        NetClient.post("https://apimengmu.putaotec.com/app/list", JSON.toJSONString(map), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean result) {
                if (result!=null&&!TextUtils.isEmpty(result.getData())) {
                    // One parse of the data string feeds both values: "num" goes into arg1 and the
                    // parsed "list" array goes into obj.
                    JSONObject json =  JSON.parseObject(result.getData());
                    message.what = 2;
                    // getIntValue gives 0 when "num" is missing, so a reply without it reports 0
                    // rather than failing.
                    message.arg1 = json.getIntValue("num");
                    message.obj = JSON.parseArray(json.getString("list"),AllApplicationBean.class);
                    message.handleMessageToTarget();
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastHelper.showLong(TextUtils.isEmpty(msg) ? model.getErrorMessage() : msg);
            }
        }));
    }

    /**
     * 根据应用名字找应用
     */
    public void searchAppByName(Message message, String userDeviceId,String applicationName) {
        Map<String, Object> map = new HashMap<>();
        // The search body holds applicationName and userDeviceId only. There is no index or
        // pageSize, so the search is not paged.
        map.put("applicationName", applicationName);
        map.put("userDeviceId", userDeviceId);
        NetClient.post("https://apimengmu.putaotec.com/app/searchByName", JSON.toJSONString(map), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean result) {
                if (result!=null&&!TextUtils.isEmpty(result.getData())) {
                    // Here the data string is itself the JSON array, not an object with a "list"
                    // field as in loadAppList.
                    List<AllApplicationBean> data = JSON.parseArray(result.getData(), AllApplicationBean.class);
                    // what 3 keeps search replies apart from the paged replies, which use 2.
                    message.what = 3;
                    message.obj = data;
                    message.handleMessageToTarget();
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        }));
    }
}
