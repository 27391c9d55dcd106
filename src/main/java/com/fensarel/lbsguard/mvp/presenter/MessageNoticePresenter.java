/*
 * Fetches one page of message notices from the server and hands it to the view through a Message.
 * loadMessages posts the start index with a fixed page size of 10. A non-empty reply is parsed
 * into a count and a list of MessageNoticeBean. The result is delivered with what 1, the count in
 * arg1 and the list in obj, while errors and empty replies deliver nothing.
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
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.fensarel.lbsguard.mvp.model.entity.MessageNoticeBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class MessageNoticePresenter extends BasePresenter<GlobalRepository> {
    private RxErrorHandler errorHandler;

    public MessageNoticePresenter(AppComponent component) {
        super(component.repositoryManager().createRepository(GlobalRepository.class));
        this.errorHandler = component.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    public void loadMessages(final Message msg, int startIndex) {
        Map<String, Object> map = new HashMap<>(16);
        map.put("index", startIndex);
        map.put("pageSize", 10);
        NetClient.postJson("https://api.guard.example/parent/getMessage", JSON.toJSONString(map),
                new ApiCallback(new ApiCallback.ResultHandler() {
                    @Override
                    public void onError(int code, String message) {
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // A null bean or an empty data string ends the call silently, so the view
                        // never receives a Message in that case.
                        if (baseBean != null && !TextUtils.isEmpty(baseBean.getData())) {
                            JSONObject json = JSON.parseObject(baseBean.getData());
                            msg.what = 1;
                            // getIntValue yields 0 when num is absent, so a reply without a count
                            // still dispatches, with arg1 set to 0.
                            msg.arg1 = json.getIntValue("num");
                            // A missing list field makes parseArray return null, so obj can be
                            // null even though what is set to 1.
                            List<MessageNoticeBean> notices = JSON.parseArray(json.getString("list"), MessageNoticeBean.class);
                            msg.obj = notices;
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }
                }));
    }
}
