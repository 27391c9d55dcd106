/*
 * Drives the Mine tab and the screens it opens against the test backend. It covers the profile
 * rows, audit-mode hiding, the about page (logout and account deletion), energy tasks and their
 * exchange, redeem codes, the invite center and paged messages. Each test opens an activity with
 * Robolectric and clicks views through AppTestSupport helpers. It then checks started intents,
 * toasts, shared preferences, or backend state reached through ChildPhone. Config is stored before
 * every test. Tests that change a config value store it again before opening a screen, so the
 * screen reads the changed value.
 */
package com.fensarel.lbsguard;

import static com.fensarel.lbsguard.AppTestSupport.click;
import static com.fensarel.lbsguard.AppTestSupport.text;
import static com.fensarel.lbsguard.AppTestSupport.texts;
import static com.fensarel.lbsguard.AppTestSupport.toastAfter;
import static com.fensarel.lbsguard.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.app.lib.utils.SpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.fensarel.lbsguard.app.net.TokenManager;
import com.fensarel.lbsguard.app.utils.AppInfo;
import com.fensarel.lbsguard.mvp.ui.activity.AboutActivity;
import com.fensarel.lbsguard.mvp.ui.activity.AccessToEnereyActivity;
import com.fensarel.lbsguard.mvp.ui.activity.AccountActivity;
import com.fensarel.lbsguard.mvp.ui.activity.ExchangeCodeActivity;
import com.fensarel.lbsguard.mvp.ui.activity.InviteCenterActivity;
import com.fensarel.lbsguard.mvp.ui.activity.LoginActivity;
import com.fensarel.lbsguard.mvp.ui.activity.MessageNoticeActivity;
import com.fensarel.lbsguard.mvp.ui.activity.NewMainActivity;
import com.fensarel.lbsguard.mvp.ui.activity.SplashActivity;
import com.fensarel.lbsguard.mvp.ui.activity.WebActivity;
import com.mengmu.parents.R;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.child.ChildPhone;

/** The Mine tab and what it opens: profile, about (logout, deletion), energy, redeem code, invites, messages. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends BackendTest {

    @Before
    public void setUp() throws Exception {
        // The stored server config must be in place before any screen opens.
        AppTestSupport.storeConfig(server);
    }


    private static <T extends Activity> T open(Class<T> screen) {
        // setup() runs the activity through create, start and resume with no intent extras.
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static String started(Activity from) {
        // getNextStartedActivity removes the intent it returns, so repeated calls check the
        // started activities one by one, in order.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** The energy page, once getPageShow has filled it. */
    private static ActivityController<AccessToEnereyActivity> energyPage() {
        // Returns the controller rather than the activity so a caller can pause and resume the
        // page later.
        ActivityController<AccessToEnereyActivity> page = Robolectric.buildActivity(AccessToEnereyActivity.class).setup();
        // The exchange value label is filled only once the page data arrives, so its being
        // non-empty shows the page has loaded.
        waitUntil(() -> ((TextView) page.get().findViewById(R.id.exchange_value_tv)).getText().length() > 0);
        return page;
    }

    private static TextView task(AccessToEnereyActivity energy, int index) {
        // getChildAt counts only laid-out rows, so index 0 is the first visible task row.
        return ((RecyclerView) energy.findViewById(R.id.task_list_recycler)).getChildAt(index).findViewById(R.id.task_click_btn);
    }

    @Test
    public void mineShowsTheIdAndTheNonVipTipAndItsRowsOpenTheirScreens() {
        NewMainActivity main = open(NewMainActivity.class);
        View mine = AppTestSupport.mineTab(main);
        // The id shown is the one kept in shared preferences under sp_key_user_id.
        assertEquals(SpUtils.getString(main, "sp_key_user_id"), text(mine, R.id.mine_id));
        assertEquals(main.getString(R.string.no_vip_tip), text(mine, R.id.mine_tip));
        assertEquals(main.getString(R.string.no_vip_content), text(mine, R.id.mine_date));
        // rows and screens are parallel arrays: a click on rows[i] must start screens[i].
        int[] rows = {R.id.account_pay, R.id.mine_layout_share, R.id.energy_enter_img, R.id.mine_layout_notify,
                R.id.mine_layout_about, R.id.mine_layout_contact_us};
        Class<?>[] screens = {AccountActivity.class, InviteCenterActivity.class, AccessToEnereyActivity.class,
                MessageNoticeActivity.class, AboutActivity.class, WebActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(mine.findViewById(rows[i]));
            // Each click's intent is consumed before the next click, so a row that starts nothing
            // fails here instead of matching a later intent.
            assertEquals(screens[i].getName(), started(main));
        }
    }

    @Test
    public void inAuditModeTheVipAndAccountBlocksAreHidden() throws Exception {
        server.putConfig("auditMode", 1);
        // The config is stored again after the change; the copy stored in setUp still holds the
        // earlier value.
        AppTestSupport.storeConfig(server);
        View mine = AppTestSupport.mineTab(open(NewMainActivity.class));
        assertEquals(View.GONE, mine.findViewById(R.id.vip_enter_layout).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.account_enter_layout).getVisibility());
    }

    @Test
    public void aboutShowsTheVersionAndLogoutGoesToLoginClearingTheUser() {
        // Initialises AppInfo before the page opens so the version label has a value to show.
        AppInfo.init();
        AboutActivity about = open(AboutActivity.class);
        assertEquals("v1.0.0", text(about.getWindow().getDecorView(), R.id.version_code));
        click(about.findViewById(R.id.setting_privacy));
        assertEquals("隐私协议", shadowOf(about).getNextStartedActivity().getStringExtra("TITLE"));
        click(about.findViewById(R.id.setting_agreement));
        assertEquals("服务协议", shadowOf(about).getNextStartedActivity().getStringExtra("TITLE"));
        click(about.findViewById(R.id.about_logout_layout));
        // Logout happens only after the confirmation dialog's yes button.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        Intent login = shadowOf(about).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is started with FLAG_ACTIVITY_CLEAR_TASK, which drops the existing
        // task.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(SpUtils.getBoolean(about, "sp_key_is_login"));
        assertEquals("", SpUtils.getString(about, "sp_key_user_id"));
        // Logout clears the login flag, the stored user id and the token together.
        assertTrue(TokenManager.getToken().isEmpty());
    }

    @Test
    public void deletingTheAccountRemovesItInTheBackendAndStartsOver() throws Exception {
        AboutActivity about = open(AboutActivity.class);
        click(about.findViewById(R.id.setting_account_delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // The privacy flag being cleared shows that deletion has finished on the device side.
        waitUntil(() -> !SpUtils.getBoolean(about, "sp_key_agree_privacy"));
        assertFalse(SpUtils.getBoolean(about, "sp_key_enter_welcome"));
        // The deleted account's token no longer gets a successful user-info answer, so the post
        // throws IOException.
        assertThrows(IOException.class, () -> ChildPhone.post(server.baseUrl(), "/parent/userinfo", new JSONObject().fluentPut("token", token)));
        open(SplashActivity.class);   // the next launch starts again from the agreement
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(about.getString(R.string.new_agree_area)));
    }

    @Test
    public void energyTasksClaimOnceAndATaskNotDoneIsRefused() throws Exception {
        AppTestSupport.bindChild(server, token, "小明");
        AccessToEnereyActivity energy = energyPage().get();
        Field friends = AccessToEnereyActivity.class.getDeclaredField("friends");   // the device list the task check reads
        friends.setAccessible(true);
        // Waits for the private device list to fill; with it still empty every task is refused as
        // having no bound device, as the next test shows.
        waitUntil(() -> { try { return !((List<?>) friends.get(energy)).isEmpty(); } catch (IllegalAccessException e) { throw new AssertionError(e); } });
        TextView mine = energy.findViewById(R.id.my_energy_tv);
        // The exchange costs 30 energy and the user starts with 0.
        assertEquals("30 守护能量", text(energy.getWindow().getDecorView(), R.id.exchange_value_tv));
        assertEquals("我的守护能量：0", mine.getText().toString());
        // The rows show the bind-device task with its +10 reward and both button states: claimable
        // and not done.
        assertTrue(texts(energy.findViewById(R.id.task_list_recycler)).containsAll(List.of("绑定孩子的设备", "+10", "领取", "未完成")));
        // The task at index 1 is not done, so claiming it is refused.
        assertEquals("任务未完成，请先去完成任务吧！", toastAfter(task(energy, 1)));
        // The bind task at index 0 is done, since a child was bound above; claiming it adds 10,
        // giving 0 + 10 = 10.
        assertEquals("能量领取成功", toastAfter(task(energy, 0)));
        waitUntil(() -> mine.getText().toString().equals("我的守护能量：10"));
        // Once claimed, the button shows claimed, and a second tap is refused with a toast.
        assertEquals("已领取", task(energy, 0).getText().toString());
        assertEquals("您已领取过了！", toastAfter(task(energy, 0)));
    }

    @Test
    public void withoutABoundChildEveryTaskIsRefused() {
        AccessToEnereyActivity energy = energyPage().get();
        // With no device bound, even the first task is refused before its done state is checked.
        assertEquals("您还未绑定设备请先去绑定吧！", toastAfter(task(energy, 0)));
    }

    @Test
    public void aRedeemCodeIsCheckedAndItsEnergyBuysVip() throws Exception {
        // Registers a code worth 30 energy, exactly the exchange cost shown on the page.
        server.addEnergyCode("GIFT30", 30);
        ActivityController<AccessToEnereyActivity> page = energyPage();
        AccessToEnereyActivity energy = page.get();
        TextView mine = energy.findViewById(R.id.my_energy_tv);
        // With 0 energy, the exchange is refused.
        assertEquals("守护能量不足", toastAfter(energy.findViewById(R.id.exchangeEnergy_img)));
        click(energy.findViewById(R.id.exchange_code_tv));
        assertEquals(ExchangeCodeActivity.class.getName(), started(energy));
        // Robolectric does not launch started activities, so the redeem screen is built directly
        // after its intent is checked.
        ExchangeCodeActivity redeem = open(ExchangeCodeActivity.class);
        EditText input = redeem.findViewById(R.id.input_area_name);
        View send = redeem.findViewById(R.id.codeToEnergy_btn);
        // An empty input, an unknown code and a valid code each give their own toast.
        assertEquals("请输入能量兑换码", toastAfter(send));
        input.setText("WRONG1");
        assertEquals("兑换码无效或已被使用", toastAfter(send));
        input.setText("GIFT30");
        assertEquals("兑换成功", toastAfter(send));
        page.pause().resume();   // back on the energy page
        // After the resume, the page shows 0 + 30 = 30 energy.
        waitUntil(() -> mine.getText().toString().equals("我的守护能量：30"));
        Thread.sleep(1000);   // the exchange button takes one tap a second
        assertEquals("兑换成功", toastAfter(energy.findViewById(R.id.exchangeEnergy_img)));
        // The exchange spends all 30, leaving 30 − 30 = 0.
        waitUntil(() -> mine.getText().toString().equals("我的守护能量：0"));
        View tab = AppTestSupport.mineTab(open(NewMainActivity.class));
        // A freshly opened Mine tab now shows the VIP tip.
        assertEquals(energy.getString(R.string.yes_vip_tip), text(tab, R.id.mine_tip));
    }

    @Test
    public void theInviteCodeShowsAndCopiesAndAnInvitedUserIsListed() throws Exception {
        InviteCenterActivity invite = open(InviteCenterActivity.class);
        TextView code = invite.findViewById(R.id.invitation_code);
        // The invite code arrives asynchronously; six characters means it has loaded.
        waitUntil(() -> code.getText().length() == 6);
        assertEquals("专属邀请码复制成功", toastAfter(invite.findViewById(R.id.copy_click_layout)));
        ClipboardManager clip = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy action puts exactly the shown code on the clipboard as the first clip item.
        assertEquals(code.getText().toString(), clip.getPrimaryClip().getItemAt(0).getText().toString());

        // A second phone signs up by SMS with the invite code; lastCode reads the code the backend
        // sent to that number.
        ChildPhone.post(server.baseUrl(), "/sms/sendCode", new JSONObject().fluentPut("phone", "13600000002"));
        ChildPhone.post(server.baseUrl(), "/parent/smsLogin", new JSONObject().fluentPut("phone", "13600000002")
                .fluentPut("inputCode", server.lastCode("13600000002")).fluentPut("inviteCode", code.getText().toString()));
        // A new invite screen is opened so the list is fetched again after the sign-up.
        InviteCenterActivity again = open(InviteCenterActivity.class);
        View list = again.findViewById(R.id.invite_recycler_view);
        // The invitee's number is listed masked, keeping its first three and last four digits.
        waitUntil(() -> texts(list).contains("136****0002"));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Each invited user's row shows a +20 energy reward and the sign-up date as yyyy-MM-dd.
        assertTrue(texts(list).toString(), texts(list).containsAll(List.of("守护能量 +20", today)));
    }

    @Test
    public void messagesArePagedNewestFirstAndPagingStopsAtNum() throws Exception {
        // Gets the parent's pairing code, then binds twelve children with it so there are twelve
        // notices.
        String code = ChildPhone.post(server.baseUrl(), "/parent/code", new JSONObject().fluentPut("token", token)).getString("data");
        for (int i = 1; i <= 12; i++) ChildPhone.bind(server.baseUrl(), code, "孩子" + i);
        MessageNoticeActivity notices = open(MessageNoticeActivity.class);
        RecyclerView list = notices.findViewById(R.id.notice_list_recycler);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitUntil(() -> adapter.getData().size() >= 10);
        // The first load stops at exactly 10 items out of the 12.
        assertEquals(10, adapter.getData().size());
        // Newest first: the last child bound, number 12, heads the list, and the second text is a
        // yyyy-MM-dd HH:mm time.
        assertTrue(texts(list).toString(), texts(list).get(0).contains("孩子12"));
        assertTrue(texts(list).get(1).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        list.scrollToPosition(adapter.getItemCount() - 1);   // the user reaches the end: the next page loads
        // The second page brings the remaining two, and the load-more module then reports End.
        waitUntil(() -> adapter.getData().size() == 12);
        assertEquals(LoadMoreStatus.End, adapter.getLoadMoreModule().getLoadMoreStatus());
    }
}
