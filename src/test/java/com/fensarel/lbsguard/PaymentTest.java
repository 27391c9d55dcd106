/*
 * Drives the VIP purchase flow against the test backend and a test hook on the Alipay AuthTask
 * that decides whether the payment answer is paid. The path runs from the account screen's
 * recharge items, to the pay-mode screen built from the intent the account screen started, to
 * confirming an order. It then shows either the unpaid-answer dialog or a closed purchase. VIP
 * shows on the Mine tab only once the backend confirms the order and while it is unexpired. The
 * paid flag is static, so tearDown resets it, stops the server and resets the app's state after
 * every test.
 */
package com.fensarel.lbsguard;

import static com.fensarel.lbsguard.AppTestSupport.click;
import static com.fensarel.lbsguard.AppTestSupport.text;
import static com.fensarel.lbsguard.AppTestSupport.texts;
import static com.fensarel.lbsguard.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.AuthTask;
import com.fensarel.lbsguard.mvp.model.entity.RechargeItemBean;
import com.fensarel.lbsguard.mvp.ui.activity.AccountActivity;
import com.fensarel.lbsguard.mvp.ui.activity.NewMainActivity;
import com.fensarel.lbsguard.mvp.ui.activity.PayModeSelectActivity;
import com.mengmu.parents.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Buying VIP: recharge items, pay modes, the order, the unpaid Alipay answer, and VIP once the backend confirms. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends BackendTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.storeConfig(server);
    }

    @After
    public void tearDown() throws Exception {
        // AuthTask's answer flag is static; resetting it keeps a paid answer from reaching later
        // tests.
        AuthTask.setAnswerPaidForTest(false);
        server.stop();
        AppTestSupport.reset();
    }

    /** Account → the first item's pay: the pay-mode screen opened as Account opens it, with its modes loaded. */
    private static PayModeSelectActivity payModes() {
        // Goes from the account screen to the pay-mode screen the same way the app does: the first
        // item is selected by default, pay is clicked, and the pay-mode screen is built from the
        // intent that click started.
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        RecyclerView items = account.findViewById(R.id.pay_recharge_view);
        waitUntil(() -> items.getChildCount() > 0);
        click(account.findViewById(R.id.pay_btn));
        Intent next = shadowOf(account).getNextStartedActivity();
        PayModeSelectActivity pay = Robolectric.buildActivity(PayModeSelectActivity.class, next).setup().get();
        RecyclerView modes = pay.findViewById(R.id.pay_mode);
        // Returns only once both pay modes are laid out, so callers can click them by index.
        waitUntil(() -> modes.getChildCount() == 2);
        return pay;
    }

    @Test
    public void accountListsTheRechargeItemsAndHandsTheChosenOneToPayModes() {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        RecyclerView items = account.findViewById(R.id.pay_recharge_view);
        waitUntil(() -> items.getChildCount() == 3);
        // Three items: monthly at 18, a struck ¥30 price with a limited-time tag, and yearly.
        assertTrue(texts(items).toString(), texts(items).containsAll(List.of("月度会员", "限时优惠", "18", "¥30", "年度会员")));
        TextView discount = account.findViewById(R.id.discount);
        // The discount label follows the selection: the first item shows 6折, the second 5折.
        assertEquals("6折", discount.getText().toString());
        click(items.getChildAt(1));
        assertEquals("5折", discount.getText().toString());
        click(account.findViewById(R.id.pay_btn));
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(PayModeSelectActivity.class.getName(), next.getComponent().getClassName());
        // The chosen item travels as a serializable extra; the second row is the item with id 2.
        assertEquals(2, ((RechargeItemBean) next.getSerializableExtra("PAY_MODE_BEAN")).getId());
        // An OK result from the pay-mode screen closes the account screen.
        shadowOf(account).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(account.isFinishing());
    }

    @Test
    public void anUnpaidAlipayAnswerOffersPayAgainAndTheUserStaysNonVip() {
        PayModeSelectActivity pay = payModes();
        View screen = pay.getWindow().getDecorView();
        // The header joins the item name, currency symbol and price of the first item.
        assertEquals("月度会员 ¥ 18", text(screen, R.id.recharge_name) + " " + text(screen, R.id.cost_symbol) + " " + text(screen, R.id.cost_text));
        assertEquals(List.of("支付宝", "微信"), texts(pay.findViewById(R.id.pay_mode)));
        click(pay.findViewById(R.id.pay_confirm_btn));
        // With the flag left unpaid, the Alipay answer opens a dialog instead of closing the
        // screen.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The order already exists on the backend before the payment answer comes back.
        String first = server.lastOrderId(PHONE);
        assertNotNull(first);
        assertFalse(pay.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_again).performClick();
        // Pay again creates a new order, so the last order id changes.
        waitUntil(() -> !first.equals(server.lastOrderId(PHONE)));

        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // An unpaid order leaves the user non-VIP.
        assertEquals(main.getString(R.string.no_vip_tip), text(AppTestSupport.mineTab(main), R.id.mine_tip));
    }

    @Test
    public void withoutShowPurchaseFailAnUnpaidAnswerShowsNothingAndWechatIsMissing() throws Exception {
        server.putConfig("showPurchaseFail", 0);
        // The changed config is stored again so the pay-mode screen reads showPurchaseFail = 0.
        AppTestSupport.storeConfig(server);
        PayModeSelectActivity pay = payModes();
        click(pay.findViewById(R.id.pay_confirm_btn));
        waitUntil(() -> server.lastOrderId(PHONE) != null);
        // Row 1 is the WeChat mode; choosing it and paying again shows the not-installed toast.
        click(((RecyclerView) pay.findViewById(R.id.pay_mode)).getChildAt(1));
        click(pay.findViewById(R.id.pay_confirm_btn));
        waitUntil(() -> "当前设备未安装微信或者版本过低，请更换其他支付方式".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());   // the unpaid Alipay answer came first and showed nothing
        // Neither answer finishes the screen.
        assertFalse(pay.isFinishing());
    }

    @Test
    public void withoutPayModesNoneIsShownAndPaySendsNoOrder() throws Exception {
        server.removePayModes();
        // Opened with no item extra and no pay modes from the backend.
        PayModeSelectActivity pay = Robolectric.buildActivity(PayModeSelectActivity.class).setup().get();
        AppTestSupport.answered();
        click(pay.findViewById(R.id.pay_confirm_btn));
        assertEquals(0, ((RecyclerView) pay.findViewById(R.id.pay_mode)).getChildCount());
        // With no mode rows, confirm sends no order for the phone.
        assertNull(server.lastOrderId(PHONE));
    }

    @Test
    public void aPaidAnswerClosesThePurchaseAndVipShowsOnceTheBackendConfirms() {
        AuthTask.setAnswerPaidForTest(true);
        PayModeSelectActivity pay = payModes();
        click(pay.findViewById(R.id.pay_confirm_btn));
        // A paid answer finishes the screen with RESULT_OK and the recharge-success toast.
        waitUntil(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals(pay.getString(R.string.recharge_success), ShadowToast.getTextOfLatestToast());

        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // The client's paid answer alone does not make the user VIP; the backend must confirm the
        // order first.
        assertEquals(main.getString(R.string.no_vip_tip), text(AppTestSupport.mineTab(main), R.id.mine_tip));
        // The backend confirms the latest order, and a newly built main screen fetches user info
        // again.
        server.confirmOrder(server.lastOrderId(PHONE));
        View mine = AppTestSupport.mineTab(Robolectric.buildActivity(NewMainActivity.class).setup().get());   // the next visit: userinfo again
        waitUntil(() -> text(mine, R.id.mine_tip).equals(main.getString(R.string.yes_vip_tip)));
        // A VIP user sees an expiry line with date and time to the minute.
        assertTrue(text(mine, R.id.mine_date).matches("有效期至:\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        server.advanceTime(31L * 24 * 3600 * 1000);   // the month is over: VIP is shown only while unexpired
        View later = AppTestSupport.mineTab(Robolectric.buildActivity(NewMainActivity.class).setup().get());
        waitUntil(() -> text(later, R.id.mine_tip).equals(main.getString(R.string.no_vip_tip)));
    }
}
