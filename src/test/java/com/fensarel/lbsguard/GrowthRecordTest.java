/*
 * Drives the parent app's records tab through Robolectric against the backend. Records are added
 * straight through the backend's addRecord endpoint. Then NewMainActivity is opened, the home list
 * is awaited and the records tab is tapped. The assertions read the timeline RecyclerView, the
 * write dialog, toasts and the help screen. Every check polls with waitUntil, because the screens
 * fill from backend replies.
 */
package com.fensarel.lbsguard;

import static com.fensarel.lbsguard.AppTestSupport.texts;
import static com.fensarel.lbsguard.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.fensarel.lbsguard.mvp.model.entity.GrowRecordBean;
import com.fensarel.lbsguard.mvp.ui.activity.NewMainActivity;
import com.fensarel.lbsguard.mvp.ui.activity.RecordsQuestionActivity;
import com.fensarel.lbsguard.mvp.ui.adapter.GrowRecordAdapter;
import com.fensarel.lbsguard.mvp.ui.fragment.GrowthRecordsFragment;
import com.mengmu.parents.R;

import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import per.goweii.actionbarex.common.ActionBarCommon;
import stubs.child.ChildPhone;

/** The records tab: the selected child's growth timeline, writing a record, and the help page. */
@RunWith(RobolectricTestRunner.class)
public class GrowthRecordTest extends BackendTest {
    private static final String NO_CHILD = "当前无守护的人，无法记录";



    /**
     * Returns the view of the first added fragment of the given type. A missing tab fails the test
     * with its class name instead of causing a null pointer later.
     */
    private static View tab(NewMainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Opens the main screen, waits for the home card showing, then taps the records tab. */
    private static NewMainActivity openRecords(String homeCard) {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        View home = tab(main, com.fensarel.lbsguard.mvp.ui.fragment.NewFriendListFragment.class);
        // The home list must load before the tab switch. Matching is by substring, so an empty
        // homeCard only waits for any text to appear in the list.
        waitUntil(() -> texts(home.findViewById(R.id.friend_rv_list)).stream().anyMatch(t -> t.contains(homeCard)));
        main.findViewById(R.id.main_tab_records).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static RecordsQuestionActivity help(NewMainActivity main) {
        ((ActionBarCommon) tab(main, GrowthRecordsFragment.class).findViewById(R.id.action_bar)).getRightIconView().performClick();
        // Robolectric records the intent the click fired without launching anything. So the help
        // screen is built by hand from that same intent, and getNextStartedActivity takes it off
        // the queue.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RecordsQuestionActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RecordsQuestionActivity.class, next).setup().get();
    }

    private static RecyclerView timeline(NewMainActivity main) {
        return tab(main, GrowthRecordsFragment.class).findViewById(R.id.record_rv);
    }

    /**
     * Tapping the content area opens the write dialog, or only a toast when no child is bound.
     * Idling lets either one appear before the caller looks for it.
     */
    private static void write(NewMainActivity main) {
        tab(main, GrowthRecordsFragment.class).findViewById(R.id.grow_record_content_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void record(String deviceId, String content) throws Exception {
        // Posts straight to the backend, so records exist before the screen loads and do not
        // depend on the write dialog.
        JSONObject body = new JSONObject().fluentPut("token", token).fluentPut("userDeviceId", deviceId).fluentPut("content", content);
        assertEquals(200, ChildPhone.post(server.baseUrl(), "/growthRecord/addRecord", body).getIntValue("code"));
    }

    @Test
    public void theTabPagesTheSelectedChildsTimelineUntilNum() throws Exception {
        // Records 1 to 12 are added oldest first. The timeline shows the newest first, so record
        // 12 leads.
        String deviceId = AppTestSupport.bindChild(server, token, "小明");
        for (int i = 1; i <= 12; i++) record(deviceId, "第" + i + "次自己整理书包");
        NewMainActivity main = openRecords("小明");
        RecyclerView rv = timeline(main);
        waitUntil(() -> texts(rv).contains("第12次自己整理书包"));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
        // Child row 1 holds today's date, formatted yyyy-MM-dd from the test's clock, followed by
        // the newest record.
        assertEquals("[" + today + ", 第12次自己整理书包]", texts(rv.getChildAt(1)).toString());
        waitUntil(() -> {
            // Scrolling to the current last item on every poll keeps triggering the adapter's
            // load-more. This continues until record 1, the oldest, has been fetched and shown.
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return texts(rv).contains("第1次自己整理书包");
        });
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // All twelve records are held exactly once. Load-more reports End, so paging stops after
        // the last page.
        assertEquals(12, adapter.getData().size());
        assertEquals(LoadMoreStatus.End, adapter.getLoadMoreModule().getLoadMoreStatus());
    }

    @Test
    public void theWriteBoxRefusesEmptyTextAndTheNewRecordShowsAtTheTop() throws Exception {
        String deviceId = AppTestSupport.bindChild(server, token, "小明");
        record(deviceId, "学会了骑自行车");
        NewMainActivity main = openRecords("小明");
        RecyclerView rv = timeline(main);
        waitUntil(() -> texts(rv).contains("学会了骑自行车"));
        write(main);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yes).performClick();
        // Confirming with an empty box gives only this toast and leaves the dialog open.
        assertEquals("编辑内容不可为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.yes_ed)).setText("第一次自己做早饭");
        dialog.findViewById(R.id.yes).performClick();
        // With text, the dialog closes. The new record then sits in row 1, above the earlier
        // record, which moves down to row 2.
        assertTrue(!dialog.isShowing());
        waitUntil(() -> texts(rv).contains("第一次自己做早饭"));
        assertTrue(texts(rv.getChildAt(1)).contains("第一次自己做早饭"));
        assertTrue(texts(rv.getChildAt(2)).contains("学会了骑自行车"));
    }

    @Test
    public void aRecordShownWhereAnEditOneWasHasNoEditIcon() throws Exception {
        record(AppTestSupport.bindChild(server, token, "小明"), "学会了骑自行车");
        RecyclerView rv = timeline(openRecords("小明"));
        waitUntil(() -> texts(rv).contains("学会了骑自行车"));
        // Feeds the adapter directly to check row reuse. First it binds an edit bean, which shows
        // an icon in drawable slot 2, the right-hand side. Then it binds a plain bean into the
        // same row.
        GrowRecordAdapter adapter = (GrowRecordAdapter) rv.getAdapter();
        GrowRecordBean edit = new GrowRecordBean(System.currentTimeMillis(), "正在写");
        edit.setEdit(true);
        adapter.setList(List.of(edit));
        waitUntil(() -> texts(rv).contains("正在写"));
        assertNotNull(content(rv).getCompoundDrawables()[2]);
        adapter.setList(List.of(new GrowRecordBean(System.currentTimeMillis(), "学会了游泳")));
        waitUntil(() -> texts(rv).contains("学会了游泳"));
        // A null right-hand drawable here means binding a plain bean clears the icon the edit bean
        // left on that row.
        assertNull(content(rv).getCompoundDrawables()[2]);
    }

    private static TextView content(RecyclerView rv) {
        return rv.getChildAt(1).findViewById(R.id.grow_record_content);
    }

    @Test
    public void withNoChildBoundTheTabAndItsHelpSaySo() {
        NewMainActivity main = openRecords("");
        // An empty adapter shows the timeline has nothing to show before the write and help checks
        // run.
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) timeline(main).getAdapter()).getData().isEmpty());
        write(main);
        assertEquals(NO_CHILD, ShadowToast.getTextOfLatestToast());
        RecordsQuestionActivity help = help(main);
        // With no child bound, the help page's start button gives the same toast and the page
        // stays open instead of finishing.
        help.findViewById(R.id.satrt_btn).performClick();
        assertEquals(NO_CHILD, ShadowToast.getTextOfLatestToast());
        assertTrue(!help.isFinishing());
    }

    @Test
    public void theHelpPageOpensFromTheActionBarAndItsStartButtonGoesBack() throws Exception {
        AppTestSupport.bindChild(server, token, "小明");
        NewMainActivity main = openRecords("小明");
        RecordsQuestionActivity help = help(main);
        List<String> shown = texts(help.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("什么是成长记录"));
        help.findViewById(R.id.satrt_btn).performClick();
        assertTrue(help.isFinishing());
    }
}
