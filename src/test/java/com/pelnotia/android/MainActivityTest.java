/*
 * Exercises MainActivity's home card, services, temples and account tabs through Robolectric,
 * checking which activity each entry starts and with what extras. Every test first calls
 * TestHost.connect, builds the activity with start or buildActivity, and then waits on visible
 * results with waitFor, since data arrives on later looper turns. next reads starts recorded on
 * the application, so it catches starts from any context, and it consumes each one, so tests must
 * read starts in the order they happen. tearDown settles TestHost and destroys the ImageLoader
 * singleton, so the next test starts without leftover loader state.
 */
package com.pelnotia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnotia.android.activity.FeedActivity;
import com.pelnotia.android.activity.PrayDetailActivity;
import com.pelnotia.android.account.ProfileActivity;
import com.pelnotia.android.model.Blessing;
import com.pelnotia.android.model.OrderCache;
import com.pelnotia.android.model.OrderItem;
import com.pelnotia.android.net.HttpUtils;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen as StartActivity opens it: its four tabs, their entries and the services around them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * Set anew for each test in setUp; the starts that next reads and the broadcasts go through
     * this application.
     */
    Application app;

    @Before
    public void setUp() {
        TestHost.connect();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TestHost.settle();
        // Destroying the singleton lets the next test's activities initialise the loader again.
        ImageLoader.getInstance().destroy();
    }

    /** Lets time pass on the main looper (animations, posted answers) until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        // Gives up to 400 rounds, each advancing the looper 20 ms and sleeping 20 ms of real time,
        // so work on other threads can finish too; that is about 8 s of each before the final
        // check.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A condition still false after the last round fails here, rather than the method
        // returning quietly.
        assertTrue(condition.getAsBoolean());
    }

    /** MainActivity as StartActivity starts it, its home card loaded. */
    MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // The home card counts as loaded once count_n_time_text is non-empty; a day that leaves it
        // empty would make this wait fail.
        waitFor(() -> text(main, R.id.count_n_time_text).length() > 0);
        return main;
    }

    /**
     * Throws if the id is missing or the view is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Fails with a NullPointerException when nothing was started, and with an assertion error when
     * a different class was started.
     */
    Intent next(Class<?> c) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling after the click runs anything the listener posted, so callers can assert at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void itemClick(ListView list, int position) {
        // A null view is passed and the id equals the position, so only the list's item-click
        // listener sees the tap.
        list.performItemClick(null, position, position);
    }

    /** A drag on the view from y0 to y1 and release. */
    static void drag(View v, float y0, float y1) {
        // All four events share one timestamp and the view's horizontal centre; for drag(v, 300,
        // 100) the y values are 300, 270, 100 and 100, giving a small move before the jump.
        long t = SystemClock.uptimeMillis();
        for (float[] e : new float[][] {{MotionEvent.ACTION_DOWN, y0}, {MotionEvent.ACTION_MOVE, y0 - 30},
                {MotionEvent.ACTION_MOVE, y1}, {MotionEvent.ACTION_UP, y1}}) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], v.getWidth() / 2f, e[1], 0));
        }
    }

    @Test
    public void homeShowsStandInDataAndOpensItsEntries() {
        MainActivity main = start();
        assertTrue(text(main, R.id.tv_temp_handler).endsWith(" 领香"));
        waitFor(() -> ((ImageView) main.findViewById(R.id.main_video)).getDrawable() != null);
        ViewGroup events = main.findViewById(R.id.id_item_fashi);
        ViewGroup fu = main.findViewById(R.id.id_item_lingfu);
        assertEquals("观音诞祈福法会", ((TextView) events.getChildAt(0).findViewById(R.id.id_fashi_name)).getText().toString());
        assertEquals("236人已报名", ((TextView) events.getChildAt(0).findViewById(R.id.id_fashi_number)).getText().toString());
        assertEquals("平安护身符", ((TextView) fu.getChildAt(0).findViewById(R.id.id_fashi_name)).getText().toString());

        ((ViewGroup) main.findViewById(R.id.id_main_today_two)).getChildAt(3).performClick();
        assertEquals("官运事业", next(PrayDetailActivity.class).getStringExtra("title"));
        events.getChildAt(0).performClick();
        assertEquals("http://www.app.example/portal/event.do?id=1", next(WebviewActivity.class).getStringExtra("url"));
        fu.getChildAt(0).performClick();
        assertEquals("平安护身符", ((Blessing) next(FuDetail.class).getParcelableExtra("fu")).getTitle());
        click(main, R.id.id_text_more_lingfu);
        next(ChooseFuActivity.class);
        click(main, R.id.id_layout_main_view);
        Intent worship = next(WorshipActivity.class);
        assertEquals("false", worship.getStringExtra("isClosed"));
        assertTrue(worship.getLongExtra("groupID", 0) > 0);

        // A date-change broadcast is expected to refresh the date line, which must then read as a
        // full date, a weekday, and a four-digit year followed by more text.
        app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(main, R.id.wuri_desc).matches("20\\d\\d年\\d\\d月\\d\\d日 星期. \\d{4}年\\S+"));
    }

    @Test
    public void homeCardOnAWuDayShowsTheDateAndTheMessage() {
        // The assertions below expect 2026-12-20 to be a 戊 day and 2026-12-21 not to be one.
        backend.BackendServer.setDay("2026-12-20");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // start() cannot be used for this day, because its wait needs count_n_time_text filled,
        // and on this day it stays empty, as checked below.
        waitFor(() -> main.findViewById(R.id.buddha_speak).getVisibility() == View.VISIBLE);
        assertEquals("今天是戊日", text(main, R.id.calendar));
        assertEquals("戊日不朝真，今日宜静心诵经，不宜上香。", text(main, R.id.buddha_speak));
        assertEquals(View.VISIBLE, main.findViewById(R.id.wuri_desc).getVisibility());
        assertTrue(text(main, R.id.wuri_desc).matches("20\\d\\d年\\d\\d月\\d\\d日 星期. \\d{4}年\\S+"));
        assertEquals("", text(main, R.id.count_n_time_text));

        backend.BackendServer.setDay("2026-12-21");
        MainActivity next = start();
        assertEquals(View.GONE, next.findViewById(R.id.wuri_desc).getVisibility());
        assertEquals(View.GONE, next.findViewById(R.id.calendar).getVisibility());
        assertTrue(text(next, R.id.tv_temp_handler).endsWith(" 领香"));
    }

    @Test
    public void servicesTabOpensEachService() {
        MainActivity main = start();
        click(main, R.id.text_service);
        ListView list = main.findViewById(R.id.listview);
        // The service list fills asynchronously with four entries.
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals(Color.WHITE, ((TextView) main.findViewById(R.id.text_service)).getCurrentTextColor());
        // Switching tabs hides the home fragment's view rather than only recolouring the tab.
        assertEquals(View.GONE, main.homeFragment.getView().getVisibility());
        itemClick(list, 0);
        next(BuddhaListActivity.class);
        itemClick(list, 1);
        next(ChooseFuActivity.class);
        itemClick(list, 2);
        Intent web = next(WebviewActivity.class);
        assertEquals("http://www.app.example/portal/service.do?id=5", web.getStringExtra("url"));
        assertEquals("法会活动", web.getStringExtra("title"));

        click(main, R.id.text_today);
        assertEquals(View.VISIBLE, main.homeFragment.getView().getVisibility());
        assertEquals(View.GONE, main.serviceFragment.getView().getVisibility());
    }

    @Test
    public void templesTabPagesUpAndOpensDetail() {
        MainActivity main = start();
        click(main, R.id.text_temple);
        ListView list = main.findViewById(R.id.temple_list);
        waitFor(() -> list.getAdapter().getCount() == 3);
        View swipe = main.findViewById(R.id.swipe_refresh_widget);
        // The first upward drag loads one more temple, 3 to 4, and the second finds none left and
        // shows a toast.
        drag(swipe, 300, 100);
        waitFor(() -> list.getAdapter().getCount() == 4);
        drag(swipe, 300, 100);
        waitFor(() -> "没有更多寺院了".equals(ShadowToast.getTextOfLatestToast()));
        itemClick(list, 3);
        // The item click starts the detail later, so this peek waits without consuming the start
        // that next reads.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertNotNull(next(TempleV2Activity.class).getParcelableExtra("temple"));
    }

    @Test
    public void accountTabEntriesLoginAndLogout() {
        MainActivity main = start();
        click(main, R.id.text_account);
        assertEquals("点击登录", text(main, R.id.name));
        // While logged out, the order entry is expected to route to the login chooser.
        click(main, R.id.order_entry);
        next(LoginChooser.class);
        click(main, R.id.update_entry);
        waitFor(() -> "您已经安装最新版本！".equals(ShadowToast.getTextOfLatestToast()));
        click(main, R.id.logout_entry);
        // The logout entry is tapped while logged out and only clears the cache, as the toast
        // shows.
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        click(main, R.id.about_entry);
        next(AboutActivity.class);
        click(main, R.id.feed_entry);
        next(FeedActivity.class);
        click(main, R.id.help_entry);
        assertEquals("帮助中心", next(WebviewActivity.class).getStringExtra("title"));

        click(main, R.id.account);
        // The chooser is built from the intent main recorded, so the QQ login runs in the chooser
        // that main started.
        LoginChooser chooser = Robolectric.buildActivity(LoginChooser.class, next(LoginChooser.class)).setup().get();
        click(chooser, R.id.qq_layout);
        waitFor(chooser::isFinishing);
        // After the login, main shows its progress dialog while it reloads, and the name then
        // turns to a QQ user.
        waitFor(() -> main.progressDialog.isShowing());
        waitFor(() -> text(main, R.id.name).startsWith("QQ用户"));
        click(main, R.id.account);
        assertTrue(next(ProfileActivity.class).getBooleanExtra("showAddress", false));
        click(main, R.id.order_entry);
        next(OrderActivity.class);

        // The wait lets the reload finish before the logout action is tapped.
        waitFor(() -> !main.progressDialog.isShowing());
        click(main, R.id.action);
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认退出？", ((TextView) confirm.findViewById(R.id.confirm_dialog_message)).getText().toString());
        confirm.findViewById(R.id.confirm).performClick();
        assertEquals("点击登录", text(main, R.id.name));
        assertEquals(View.GONE, main.findViewById(R.id.action).getVisibility());
        // Confirming logout resets the name, hides the action and shows the progress dialog again.
        waitFor(() -> main.progressDialog.isShowing());
    }

    @Test
    public void unreadBadgeFollowsOrderUpdates() throws Exception {
        // The login comes first, so the order posted next belongs to a logged-in user.
        Activity chooser = Robolectric.buildActivity(LoginChooser.class).setup().get();
        click(chooser, R.id.qq_layout);
        waitFor(chooser::isFinishing);
        JSONObject order = new JSONObject(HttpUtils.httpPost(app, "https://www.fu-service.example/qiufu/newOrder.do",
                Arrays.asList(new BasicNameValuePair("templeID", "4"), new BasicNameValuePair("fuID", "201"),
                        new BasicNameValuePair("data", "{\"name\":\"张三\",\"count\":1}"))));
        MainActivity first = start();
        // A positive cache timestamp marks the first order sync as done; the new unpaid order
        // leaves the badge hidden.
        waitFor(() -> OrderCache.getInstance(app).getTimestamp() > 0);
        // orders with the same update flag and time are equal in the cache's order
        assertEquals(0, new OrderItem(new JSONObject()).compareTo(new OrderItem(new JSONObject())));
        assertEquals(View.GONE, first.findViewById(R.id.message4).getVisibility());
        first.finish();

        String id = order.getJSONObject("data").getString("orderID");
        // Once the order is paid, a fresh MainActivity is expected to see an update and show both
        // the tab badge and the account hint.
        backend.BackendServer.markPaid(id);
        MainActivity main = start();
        waitFor(() -> main.findViewById(R.id.message4).getVisibility() == View.VISIBLE);
        click(main, R.id.text_account);
        assertEquals(View.VISIBLE, main.findViewById(R.id.update_hint).getVisibility());

        // The read mark is stored in the cache before the broadcast is sent and the looper idled;
        // the assertions then expect both badges gone.
        OrderCache.getInstance(app).markUpdateRead(id);
        app.sendBroadcast(new Intent("com.pelnotia.android.message_read").putExtra("type", "order"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.message4).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.update_hint).getVisibility());
    }

    @Test
    public void bootInfoSavedShowsSplashAtNextStart() {
        start();
        // Starting main is expected to save a start_up timestamp, which lets the next launch show
        // a splash image.
        waitFor(() -> app.getSharedPreferences("start_up", 0).getLong("timestamp", 0) > 0);
        // Turning the guide off sends StartActivity down the splash path instead of the pager.
        app.getSharedPreferences("guide", 0).edit().putBoolean("show_guide", false).commit();
        StartActivity splash = Robolectric.buildActivity(StartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        assertNotNull(((ImageView) splash.findViewById(R.id.splash_image)).getDrawable());
        // The splash must still be up at 1000 ms and have started MainActivity by 1600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(app).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        next(MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aboutShowsBuildInfoAfterFiveTaps() {
        MainActivity main = start();
        click(main, R.id.text_account);
        click(main, R.id.about_entry);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next(AboutActivity.class)).setup().get();
        assertEquals("关于我们", text(about, R.id.txt_title));
        // Four taps on the version show no toast; the fifth shows a line with the version, the
        // screen size and two more numbers.
        for (int i = 0; i < 4; i++) {
            click(about, R.id.txt_version);
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        click(about, R.id.txt_version);
        assertTrue(ShadowToast.getTextOfLatestToast().matches("1 版本 1.0 屏幕 \\d+x\\d+ \\d+ [\\d.]+"));
        click(about, R.id.btn_title_close);
        assertTrue(about.isFinishing());
    }
}
