package com.fensarel.lbsguard;

import static com.fensarel.lbsguard.AppTestSupport.texts;
import static com.fensarel.lbsguard.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fensarel.lbsguard.mvp.ui.activity.AccountActivity;
import com.fensarel.lbsguard.mvp.ui.activity.AddFriendActivity;
import com.fensarel.lbsguard.mvp.ui.activity.FriendInfoActivity;
import com.fensarel.lbsguard.mvp.ui.activity.NewMainActivity;
import com.fensarel.lbsguard.mvp.ui.fragment.NewFriendListFragment;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.mengmu.parents.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.child.ChildPhone;

/** The home tab: bound children, usage pie, last location, the VIP check, binding, rename and unbind. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends BackendTest {



    private static View home(NewMainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewFriendListFragment) return f.getView();
        }
        throw new AssertionError("no home tab");
    }

    private static NewMainActivity openHomeShowing(String text) {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        waitUntil(() -> texts(home(main).findViewById(R.id.friend_rv_list)).contains(text));
        return main;
    }

    @Test
    public void aBoundChildShowsWithBatteryOnlineStateAndSteps() throws Exception {
        AppTestSupport.bindChild(server, token, "小明");
        NewMainActivity main = openHomeShowing("小明");
        List<String> card = texts(home(main).findViewById(R.id.friend_rv_list));
        assertTrue(card.toString(), card.contains("76%") || card.contains("76"));
        assertTrue(card.toString(), card.contains(main.getString(R.string.online_text)));
        assertTrue(card.toString(), card.stream().anyMatch(t -> t.contains("3521")));
    }

    @Test
    public void theChildsUsageShowsInThePie() throws Exception {
        AppTestSupport.bindChild(server, token, "小明");
        NewMainActivity main = openHomeShowing("小明");
        PieChart pie = home(main).findViewById(R.id.show_piechat);
        waitUntil(() -> pie.getData() != null && pie.getData().getDataSet().getEntryCount() > 0);
        PieData data = pie.getData();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < data.getDataSet().getEntryCount(); i++) labels.add(data.getDataSet().getEntryForIndex(i).getLabel());
        // slices only for apps whose minute remainder is at least 1: 抖音's whole hour is left out
        assertEquals("[作业帮:0小时45分钟, 微信:0小时25分钟]", labels.toString());
    }

    @Test
    public void theChildsLastLocationShowsOnTheMap() throws Exception {
        AppTestSupport.bindChild(server, token, "小明");
        NewMainActivity main = openHomeShowing("小明");
        View map = home(main).findViewById(R.id.map);
        waitUntil(() -> map.getVisibility() == View.VISIBLE);
        assertTrue(texts(map).toString(), texts(map).stream().anyMatch(t -> t.contains("39.91602") && t.contains("116.37911")));
        assertTrue(((TextView) home(main).findViewById(R.id.location_update_time)).getText().toString().startsWith("最近更新："));
    }

    @Test
    public void aTileTappedWithoutVipBringsJoinVipWhichOpensAccount() throws Exception {
        AppTestSupport.bindChild(server, token, "小明");
        NewMainActivity main = openHomeShowing("小明");
        RecyclerView tiles = home(main).findViewById(R.id.main_function_list_rv);
        tiles.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog join = ShadowDialog.getLatestDialog();
        assertTrue(join.isShowing());
        join.findViewById(R.id.join_btn).performClick();
        assertEquals(AccountActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBindCodeShowsAndBindingWithItAddsTheChild() throws Exception {
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        TextView codeText = add.findViewById(R.id.qr_password_text);
        waitUntil(() -> codeText.getText().toString().matches(".*\\d{4,}.*"));
        String code = codeText.getText().toString().replaceAll("\\D", "");
        assertTrue(((ImageView) add.findViewById(R.id.qr_image)).getDrawable() instanceof BitmapDrawable);
        ChildPhone.bind(server.baseUrl(), code, "小红");
        openHomeShowing("小红");
    }

    @Test
    public void renameAndUnbindChangeTheListAndAnEmptyNameIsRefused() throws Exception {
        String deviceId = AppTestSupport.bindChild(server, token, "小明");
        FriendInfoActivity info = Robolectric.buildActivity(FriendInfoActivity.class,
                friendIntent(deviceId)).setup().get();
        info.findViewById(R.id.user_name).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        rename.findViewById(R.id.rename_confirm_btn).performClick();
        assertEquals("请输入备注", ShadowToast.getTextOfLatestToast());
        assertTrue(rename.isShowing());
        ((EditText) rename.findViewById(R.id.input_name_et)).setText("小刚");
        rename.findViewById(R.id.rename_confirm_btn).performClick();
        TextView name = info.findViewById(R.id.user_name);
        waitUntil(() -> name.getText().toString().equals("小刚"));
        NewMainActivity main = openHomeShowing("小刚");

        info.findViewById(R.id.delete_friend_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        waitUntil(info::isFinishing);
        NewMainActivity again = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        waitUntil(() -> texts(home(again).findViewById(R.id.friend_rv_list)).size() > 0);
        assertNotNull(main);
        assertTrue(!texts(home(again).findViewById(R.id.friend_rv_list)).contains("小刚"));
    }

    @Test
    public void aRenameOrUnbindTheBackendRefusesIsToldAndTheScreenStays() throws Exception {
        String deviceId = AppTestSupport.bindChild(server, token, "小明");
        FriendInfoActivity info = Robolectric.buildActivity(FriendInfoActivity.class,
                friendIntent(deviceId)).setup().get();
        ChildPhone.post(server.baseUrl(), "/parent/deleteDevice", new JSONObject()
                .fluentPut("token", token).fluentPut("userDeviceId", deviceId));
        info.findViewById(R.id.user_name).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.input_name_et)).setText("小刚");
        ShadowToast.reset();
        rename.findViewById(R.id.rename_confirm_btn).performClick();
        waitUntil(() -> "设备不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("小明", ((TextView) info.findViewById(R.id.user_name)).getText().toString());

        info.findViewById(R.id.delete_friend_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        waitUntil(() -> "设备不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!info.isFinishing());
    }
}
