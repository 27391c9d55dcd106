/*
 * Manages a device's appointment records. loadAppointList fetches a page of 10,
 * loadMoreAppointList fetches another page from the same endpoint but passes on only its last
 * item, and updateAppointment posts a new status for one agreement. Replies reach the caller
 * through the Message with what 1, 3 or 4 for the list calls and the sent status for the update.
 * Failures show a long toast with fixed fallback text instead of model.getErrorMessage().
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
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.fensarel.lbsguard.mvp.model.entity.AppTimeAppointListBean;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class AppointListPresenter extends BasePresenter<GlobalRepository> {

    private RxErrorHandler errorHandler;

    public AppointListPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
        errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        errorHandler = null;
    }

    /**
     * 预约列表一页10条
     */
    public void loadAppointList(Message message, String userDeviceId, int index) {
        Map<String, Object> map = new HashMap<>();
        map.put("userDeviceId", userDeviceId);
        map.put("index", index);
        // pageSize is fixed at 10 in both list calls, which the arg1 arithmetic in
        // loadMoreAppointList also assumes.
        map.put("pageSize", 10);
        NetClient.post("https://apimengmu.putaotec.com/agreement/list", JSON.toJSONString(map), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean result) {
                if (result != null && !TextUtils.isEmpty(result.getData())) {
                    // The data maps onto AppTimeAppointListBean, whose list goes into obj and
                    // whose num goes into arg1.
                    AppTimeAppointListBean bean = JSON.parseObject(result.getData(), AppTimeAppointListBean.class);
                    message.what = 1;
                    message.obj = bean.getList();
                    message.arg1 = bean.getNum();
                    message.handleMessageToTarget();
                }else {
                    // An empty reply and a failure both write 4 and call handleMessageToTarget(), so every call ends
                    // in exactly one handleMessageToTarget().
                    message.what = 4;
                    message.handleMessageToTarget();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // The first-page load still reaches the caller on failure, unlike the load-more
                // and update calls, which only toast.
                ToastHelper.showLong(TextUtils.isEmpty(msg) ? "服务异常" : msg);
                message.what = 4;
                message.handleMessageToTarget();
            }
        }));
    }

    /**
     * 加载更多
     */
    public void loadMoreAppointList(Message message, String userDeviceId, int index) {
        Map<String, Object> map = new HashMap<>();
        map.put("userDeviceId", userDeviceId);
        map.put("index", index);
        map.put("pageSize", 10);
        // Same endpoint and body shape as loadAppointList, with index chosen by the caller for the
        // next page.
        NetClient.post("https://apimengmu.putaotec.com/agreement/list", JSON.toJSONString(map), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean result) {
                if (result!=null&&!TextUtils.isEmpty(result.getData())) {
                    AppTimeAppointListBean bean = JSON.parseObject(result.getData(), AppTimeAppointListBean.class);
                    // An empty or missing page calls no handleMessageToTarget(), and neither does
                    // a null result or empty data string.
                    if (bean.getList() != null && bean.getList().size() > 0) {
                        message.what = 3;
                        // With pageSize 10, a full page at index 2 gives 29; a short last page
                        // gives the position of its own last item.
                        message.arg1 = index * 10 + bean.getList().size() - 1; // 本页最后一项的位置
                        // Only the page's last item is sent, not the whole page, so the caller
                        // receives one bean and its position in arg1.
                        message.obj = bean.getList().get(bean.getList().size() - 1);
                        message.handleMessageToTarget();
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // A failed load-more only toasts, and the caller gets no what code.
                ToastHelper.showLong(TextUtils.isEmpty(msg) ? "服务异常" : msg);
            }
        }));
    }

    /**
     * 更新应用预约的记录
     *
     * @param agreementId 应用预约协议的id
     */
    public void updateAppointment(Message message, int agreementId, final int status, int count) {
        // Only agreementId and status are sent. count never goes to the server and is used solely
        // for the reply.
        Map<String, Object> map = new HashMap<>();
        map.put("agreementId", agreementId);
        map.put("status", status);
        NetClient.post("https://apimengmu.putaotec.com/agreement/updateAgreement", JSON.toJSONString(map), new ApiCallback(new ApiCallback.ResultHandler() {

            @Override
            public void onSuccess(BaseBean result) {
                // message.what echoes the status that was sent, and arg1 echoes count unchanged, so the
                // caller gets back its own values.
                message.what = status;
                message.arg1 = count;
                message.handleMessageToTarget();
            }

            @Override
            public void onError(int code, String msg) {
                // The update's failure fallback is "服务器异常", while both list loads use "服务异常".
                ToastHelper.showLong(TextUtils.isEmpty(msg) ? "服务器异常" : msg);
            }
        }));
    }
}
