package com.fensarel.lbsguard.mvp.presenter;

import android.text.TextUtils;

import com.a.a.e;
import com.app.lib.a.a.a_2;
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

    public AppointListPresenter(a_2 appComponent) {
        super(appComponent.a().a(GlobalRepository.class));
        errorHandler = appComponent.b();
    }

    @Override
    public void b() {
        super.b();
        errorHandler = null;
    }

    /**
     * 预约列表一页10条
     */
    public void loadAppointList(Message message, String userDeviceId, int index) {
        Map<String, Object> map = new HashMap<>();
        map.put("userDeviceId", userDeviceId);
        map.put("index", index);
        // loadMoreAppointList sends an identical body. The two differ only in what they hand back.
        map.put("pageSize", 10);
        NetClient.post("https://apimengmu.putaotec.com/agreement/list", com.a.a.a_2.a(map), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean result) {
                if (result != null && !TextUtils.isEmpty(result.getData())) {
                    AppTimeAppointListBean bean = e.a(result.getData(), AppTimeAppointListBean.class);
                    message.a = 1;
                    message.f = bean.getList();
                    message.b = bean.getNum();
                    message.d();
                }else {
                    // An empty reply and a failure both write 4 and call d(), so every call ends
                    // in exactly one d().
                    message.a = 4;
                    message.d();
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastHelper.showLong(TextUtils.isEmpty(msg) ? "服务异常" : msg);
                message.a = 4;
                message.d();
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
        // Same request as loadAppointList, but only the last item of the page is handed on.
        NetClient.post("https://apimengmu.putaotec.com/agreement/list", com.a.a.a_2.a(map), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean result) {
                if (result!=null&&!TextUtils.isEmpty(result.getData())) {
                    AppTimeAppointListBean bean = e.a(result.getData(), AppTimeAppointListBean.class);
                    // A null or empty list sends nothing back.
                    if (bean.getList() != null && bean.getList().size() > 0) {
                        message.a = 3;
                        // With pageSize 10, index 0 gives 9 and index 2 gives 29. The value
                        // depends only on index, so a short page still yields (index + 1) * 10 -
                        // 1.
                        message.b = (index + 1) * 10 - 1; // 本页最后一项的位置
                        message.f = bean.getList().get(bean.getList().size() - 1);
                        message.d();
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        }));
    }

    /**
     * 更新应用预约的记录
     *
     * @param agreementId 应用预约协议的id
     */
    public void updateAppointment(Message message, int agreementId, final int status, int count) {
        Map<String, Object> map = new HashMap<>();
        map.put("agreementId", agreementId);
        map.put("status", status);
        NetClient.post("https://apimengmu.putaotec.com/agreement/updateAgreement", com.a.a.a_2.a(map), new ApiCallback(new ApiCallback.ResultHandler() {

            @Override
            public void onSuccess(BaseBean result) {
                // message.a echoes the status that was sent, and b echoes count unchanged, so the
                // caller gets back its own values.
                message.a = status;
                message.b = count;
                message.d();
            }

            @Override
            public void onError(int code, String msg) {
                ToastHelper.showLong(TextUtils.isEmpty(msg) ? "服务器异常" : msg);
            }
        }));
    }
}
