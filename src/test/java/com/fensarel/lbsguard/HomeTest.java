/*
 * Checks the home tab and the child screens reached from it against the backend. Children are
 * bound, reported data is pushed through ChildPhone, and direct backend calls such as deleteDevice
 * change state behind the screens. Screens are read through texts and polled with waitUntil. Where
 * the list must reload, the main activity is paused and resumed. The gallery position, count_dot
 * and the static NewFriendListFragment.selectedFriend together show which child is selected.
 */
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fensarel.lbsguard.mvp.ui.activity.AccountActivity;
import com.fensarel.lbsguard.mvp.ui.activity.AddFriendActivity;
import com.fensarel.lbsguard.mvp.ui.activity.FriendInfoActivity;
import com.fensarel.lbsguard.mvp.ui.activity.NewMainActivity;
import com.fensarel.lbsguard.mvp.ui.fragment.NewFriendListFragment;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.mengmu.parents.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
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

    /**
     * List.contains compares whole strings, so this waits for a text exactly equal to the given
     * one, unlike the substring checks elsewhere.
     */
    private static NewMainActivity openHomeShowing(String text) {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        waitUntil(() -> texts(home(main).findViewById(R.id.friend_rv_list)).contains(text));
        return main;
    }

    @Test
    public void aBoundChildShowsWithBatteryOnlineStateAndSteps() throws Exception {
        AppTestSupport.bindChild(server, token, "小明");
        NewMainActivity main = openHomeShowing("小明");
        // This test reports no battery, state or steps, so these values come from what the backend
        // holds for a newly bound child. The battery passes with or without the percent sign.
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
        // The pie fills only after the usage arrives, so the wait needs both a data object and at
        // least one entry.
        waitUntil(() -> pie.getData() != null && pie.getData().getDataSet().getEntryCount() > 0);
        PieData data = pie.getData();
        List<String> labels = new ArrayList<>();
        // Labels are read in dataset order, so the assertion below also fixes the order. Here that
        // order runs from the longest use to the shortest.
        for (int i = 0; i < data.getDataSet().getEntryCount(); i++) labels.add(data.getDataSet().getEntryForIndex(i).getLabel());
        // 抖音's whole hour has a slice too
        assertEquals("[抖音:1小时0分钟, 作业帮:0小时45分钟, 微信:0小时25分钟]", labels.toString());
    }

    @Test
    public void moreAppsThanPieColoursAllGetASlice() throws Exception {
        String deviceId = AppTestSupport.bindChild(server, token, "小明");
        JSONArray usage = new JSONArray();
        // Ten packages, a0 to a9, are reported, each with useTime 600000, on top of the usage the
        // child already has.
        for (int i = 0; i < 10; i++) usage.add(new JSONObject().fluentPut("appPackageName", "a" + i).fluentPut("useTime", 600_000));
        ChildPhone.report(server.baseUrl(), deviceId, new JSONObject().fluentPut("usage", usage));
        PieChart pie = home(openHomeShowing("小明")).findViewById(R.id.show_piechat);
        // the sample's three apps and ten more: thirteen slices from nine colours
        waitUntil(() -> pie.getData() != null && pie.getData().getDataSet().getEntryCount() == 13);
    }

    @Test
    public void aChildReportingNoBatteryShowsItUnknownAfterTheListReloads() throws Exception {
        String deviceId = AppTestSupport.bindChild(server, token, "小明");
        ActivityController<NewMainActivity> main = Robolectric.buildActivity(NewMainActivity.class).setup();
        // The RecyclerView is fetched once and read again after the reload. This relies on the
        // home tab keeping the same view across pause and resume.
        RecyclerView cards = home(main.get()).findViewById(R.id.friend_rv_list);
        waitUntil(() -> texts(cards).contains("76%"));
        // A reported battery of 0 must show as unknown on the card, not as 0% and not as the old
        // 76%.
        ChildPhone.report(server.baseUrl(), deviceId, new JSONObject().fluentPut("battery", 0));
        main.pause().resume();   // the home tab reloads the list
        waitUntil(() -> texts(cards.getChildAt(0)).contains("设备电量：未知"));
        assertTrue(texts(cards.getChildAt(0)).toString(), !texts(cards.getChildAt(0)).contains("76%"));
    }

    /** Swipes the gallery to the card and answers the page count the home tab shows. */
    private static String select(NewMainActivity main, int card) {
        RecyclerView gallery = home(main).findViewById(R.id.friend_rv_list);
        // A smooth scroll only moves while the looper runs. Idling two seconds of main-looper time
        // lets it settle and lets count_dot update before it is read.
        gallery.smoothScrollToPosition(card);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return ((TextView) home(main).findViewById(R.id.count_dot)).getText().toString();
    }

    @Test
    public void theSwipedCardIsTheSelectedOneAndAShorterListKeepsASelection() throws Exception {
        AppTestSupport.bindChild(server, token, "小明");
        // Two bound children give a count out of three, so the gallery holds one more card than
        // there are children.
        String second = AppTestSupport.bindChild(server, token, "小红");
        ActivityController<NewMainActivity> main = Robolectric.buildActivity(NewMainActivity.class).setup();
        waitUntil(() -> texts(home(main.get()).findViewById(R.id.friend_rv_list)).contains("小明"));
        // Card index 1 shows "2/3" and selects 小红. Going back to index 0 selects 小明 again, and
        // index 2 is selected last.
        assertEquals("2/3", select(main.get(), 1));
        assertEquals("小红", NewFriendListFragment.selectedFriend.getFriendName());
        assertEquals("1/3", select(main.get(), 0));
        assertEquals("小明", NewFriendListFragment.selectedFriend.getFriendName());
        assertEquals("3/3", select(main.get(), 2));
        // 小红 is unbound on the backend, not through the screen, so the tab can only learn of it
        // from the reload.
        ChildPhone.post(server.baseUrl(), "/parent/deleteDevice", new JSONObject().fluentPut("token", token).fluentPut("userDeviceId", second));
        main.pause().resume();   // the home tab reloads the list
        TextView count = home(main.get()).findViewById(R.id.count_dot);
        // After the reload two cards remain and the selected index 2 no longer exists. The count
        // reads 2/2, so the selection moves to the last card, the one whose friend user id is
        // "-888".
        waitUntil(() -> count.getText().toString().equals("2/2"));
        assertEquals("-888", NewFriendListFragment.selectedFriend.getFriendUserId());
    }

    @Test
    public void theChildsLastLocationShowsOnTheMap() throws Exception {
        AppTestSupport.bindChild(server, token, "小明");
        NewMainActivity main = openHomeShowing("小明");
        View map = home(main).findViewById(R.id.map);
        // The map view becomes visible only once a location has arrived, so visibility signals
        // that its texts can be read.
        waitUntil(() -> map.getVisibility() == View.VISIBLE);
        assertTrue(texts(map).toString(), texts(map).stream().anyMatch(t -> t.contains("39.91602") && t.contains("116.37911")));
        assertTrue(((TextView) home(main).findViewById(R.id.location_update_time)).getText().toString().startsWith("最近更新："));
    }

    @Test
    public void aTileTappedWithoutVipBringsJoinVipWhichOpensAccount() throws Exception {
        AppTestSupport.bindChild(server, token, "小明");
        NewMainActivity main = openHomeShowing("小明");
        RecyclerView tiles = home(main).findViewById(R.id.main_function_list_rv);
        // Taps the first function tile for a parent without VIP. The join dialog appears, and its
        // button starts AccountActivity, which is read from the intents Robolectric recorded.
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
        // The code label fills from the backend; a run of four or more digits marks it loaded.
        waitUntil(() -> codeText.getText().toString().matches(".*\\d{4,}.*"));
        // Stripping every non-digit leaves the bare code, which the child side then binds with.
        String code = codeText.getText().toString().replaceAll("\\D", "");
        assertTrue(((ImageView) add.findViewById(R.id.qr_image)).getDrawable() instanceof BitmapDrawable);
        ChildPhone.bind(server.baseUrl(), code, "小红");
        // Opening home and waiting for 小红 is itself the check that binding added the child.
        openHomeShowing("小红");
    }

    @Test
    public void renameAndUnbindChangeTheListAndAnEmptyNameIsRefused() throws Exception {
        String deviceId = AppTestSupport.bindChild(server, token, "小明");
        FriendInfoActivity info = Robolectric.buildActivity(FriendInfoActivity.class,
                friendIntent(deviceId)).setup().get();
        info.findViewById(R.id.user_name).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        // An empty name is refused with a toast, and the rename dialog stays open.
        rename.findViewById(R.id.rename_confirm_btn).performClick();
        assertEquals("请输入备注", ShadowToast.getTextOfLatestToast());
        assertTrue(rename.isShowing());
        ((EditText) rename.findViewById(R.id.input_name_et)).setText("小刚");
        rename.findViewById(R.id.rename_confirm_btn).performClick();
        TextView name = info.findViewById(R.id.user_name);
        // The info screen's own name view shows the new name, and a home list opened afterwards
        // shows it too.
        waitUntil(() -> name.getText().toString().equals("小刚"));
        NewMainActivity main = openHomeShowing("小刚");

        info.findViewById(R.id.delete_friend_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        waitUntil(info::isFinishing);
        NewMainActivity again = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // A fresh main screen reloads the list. Waiting for some text first keeps the absence
        // check from passing on a list not yet drawn.
        waitUntil(() -> texts(home(again).findViewById(R.id.friend_rv_list)).size() > 0);
        assertNotNull(main);
        assertTrue(!texts(home(again).findViewById(R.id.friend_rv_list)).contains("小刚"));
    }

    @Test
    public void aRenameOrUnbindTheBackendRefusesIsToldAndTheScreenStays() throws Exception {
        String deviceId = AppTestSupport.bindChild(server, token, "小明");
        FriendInfoActivity info = Robolectric.buildActivity(FriendInfoActivity.class,
                friendIntent(deviceId)).setup().get();
        // The child is unbound on the backend after the screen has opened, so both the rename and
        // the unbind below reach a device the backend no longer knows.
        ChildPhone.post(server.baseUrl(), "/parent/deleteDevice", new JSONObject()
                .fluentPut("token", token).fluentPut("userDeviceId", deviceId));
        info.findViewById(R.id.user_name).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.input_name_et)).setText("小刚");
        // Clearing earlier toasts ensures the awaited toast comes from this confirm; the same
        // reset is repeated before the unbind.
        ShadowToast.reset();
        rename.findViewById(R.id.rename_confirm_btn).performClick();
        waitUntil(() -> "设备不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The refused rename leaves the old name shown. The refused unbind below likewise leaves
        // the screen open.
        assertEquals("小明", ((TextView) info.findViewById(R.id.user_name)).getText().toString());

        info.findViewById(R.id.delete_friend_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        waitUntil(() -> "设备不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!info.isFinishing());
    }
}
