/*
 * Robolectric tests that drive the app's temple, buddha-list, buddha, group-offering, history and
 * order-progress screens against the backend server that TestHost.connect starts, whose JSON
 * replies decide what each screen shows. No screen starts another by itself here: a test pops the
 * intent a tap fired from the shadow activity, starts the target with the start helper, and for
 * for-result starts hands the result back with receiveResult. Loads run in background tasks, so
 * assertions on loaded views wait through TestHost.waitFor, which idles the main looper until the
 * condition holds. The shared helpers (signIn, login, join, joinForm) reach the signed-in and
 * joined states that later steps of a test depend on.
 */
package com.pelnotia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnotia.android.model.Buddha;
import com.pelnotia.android.model.Temple;
import com.pelnotia.android.model.TempleDetail;
import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.address.AddressWheelActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Native graphics mode gives views real bitmap drawing, which the placeholder check below draws
 * into.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TempleTest {

    /**
     * Runs before each test so it starts online: the backend server listens on the JVM's
     * http.proxyPort and the connectivity manager reports a connected mobile network.
     */
    @Before
    public void setUp() {
        TestHost.connect();
    }

    @After
    public void tearDown() {
        // Waits until AsyncTask's pool has no active or queued task and idles the main looper, so
        // a late load from this test does not deliver into the next test's screens.
        TestHost.settle();
        // ImageLoader is a process-wide singleton; destroying it stops its work and lets the next
        // test's application initialise it again.
        ImageLoader.getInstance().destroy();
    }

    /**
     * setup() runs create, start, postCreate, resume and visible, so the returned activity is laid
     * out and its startup loads have been started; the intent becomes its getIntent().
     */
    static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Fails with a ClassCastException if the view is not a TextView, and with a
     * NullPointerException if the id is not in the activity's layout.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Advances the main looper's clock by ms and runs the messages that fall due, which delayed
     * posts such as a scroll settling need; waitFor only idles without moving that clock.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Goes through the app's own HttpUtils, so the request reaches the same backend through the
     * same proxy as the screens' loads; a reply that is not a JSON object throws.
     */
    static JSONObject get(String url) throws Exception {
        return new JSONObject(HttpUtils.httpGet(RuntimeEnvironment.getApplication(), url));
    }

    /** Signs in with QQ on the login chooser a screen started, and hands its result back. */
    static void login(Activity from) {
        // Pops the oldest pending for-result start; the assertion requires it to be the login
        // chooser, so the caller must have triggered a login before anything else.
        IntentForResult req = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(LoginChooser.class.getName(), req.intent.getComponent().getClassName());
        // Robolectric never starts the target itself, so the chooser is built from the request's
        // intent.
        LoginChooser chooser = start(LoginChooser.class, req.intent);
        chooser.findViewById(R.id.qq_layout).performClick();
        // Signing in finishes the chooser asynchronously, hence the wait; the chooser must then
        // report RESULT_OK.
        assertTrue(TestHost.waitFor(chooser::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // receiveResult matches the pending request by its intent to recover the request code,
        // then calls from's onActivityResult with RESULT_OK and no data.
        shadowOf(from).receiveResult(req.intent, Activity.RESULT_OK, null);
    }

    /**
     * Same sign-in without a calling screen, so later screens in the same test find the user
     * signed in.
     */
    static void signIn() {
        LoginChooser chooser = start(LoginChooser.class, new Intent());
        chooser.findViewById(R.id.qq_layout).performClick();
        assertTrue(TestHost.waitFor(chooser::isFinishing));
    }

    /** The home card's buddha, as MainDataLoadTask reads it. */
    static Buddha homeBuddha() throws Exception {
        // Reads the "shangxiang" object of the main.do reply, so the join form gets the same
        // buddha the home card shows.
        return new Buddha(get("http://www.app.example/portal/main.do").getJSONObject("shangxiang"));
    }

    /** Fills the join form for oneself and confirms; returns the result screen. */
    static ShangXiangResult join(ShangXiangActivity sx, String wish) {
        ((EditText) sx.findViewById(R.id.group_user_name_tv)).setText("张三");
        // The province field starts AddressWheelActivity for result; the test answers it directly
        // with data "浙江,杭州", which the result screen later shows as "浙江 杭州".
        sx.findViewById(R.id.group_user_province_tv).performClick();
        IntentForResult pick = shadowOf(sx).getNextStartedActivityForResult();
        assertEquals(AddressWheelActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(sx).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("data", "浙江,杭州"));
        ((EditText) sx.findViewById(R.id.group_bottom_phone_et)).setText("13800138000");
        ((EditText) sx.findViewById(R.id.group_edittext_wish)).setText(wish);
        // Empties the queue of pending for-result starts, so the one peeked after confirming can
        // only come from the confirmation.
        while (shadowOf(sx).getNextStartedActivityForResult() != null) {
            // only the result screen is awaited below
        }
        // The title button opens a confirm dialog; its btn_confirm sends the join, whose reply
        // arrives in the background.
        sx.findViewById(R.id.title_dir_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(TestHost.waitFor(() -> shadowOf(sx).peekNextStartedActivityForResult() != null));
        IntentForResult res = shadowOf(sx).getNextStartedActivityForResult();
        // The result screen must be started for result with request code 1; its RESULT_OK is later
        // handed back to the form under that request.
        assertEquals(1, res.requestCode);
        return start(ShangXiangResult.class, res.intent);
    }

    /**
     * groupID selects the group on the server (301 and 302 in these tests give a closed and an
     * open group), buddha comes from the home card and actTime is the time passed in.
     */
    static ShangXiangActivity joinForm(long groupId, String actTime) throws Exception {
        Intent i = new Intent().putExtra("groupID", groupId).putExtra("buddha", homeBuddha()).putExtra("actTime", actTime);
        return start(ShangXiangActivity.class, i);
    }

    @Test
    public void templeShowsItsHeaderPicturesMastersAndServices() throws Exception {
        // The temple comes from the detail.do reply for templeID 1; the id is also set on the
        // object, and the 上香祈福 service later passes it on as templeID 1.
        Temple temple = new Temple(get("http://www.templeapp.example/temple/detail.do?templeID=1").getJSONObject("detail"));
        temple.setTempleId(1);
        // Thirty copies of the sentence make the description run past four lines, which is what
        // shows the 详情 fold below.
        temple.setDescription(temple.getDescription() + "<p>" + "寺内古木参天，钟声悠远。".repeat(30) + "</p>");
        TempleV2Activity a = start(TempleV2Activity.class, new Intent().putExtra("temple", temple));
        ViewGroup services = (ViewGroup) a.findViewById(R.id.bottom_container);
        // The service buttons appear only after the temple's load completes, four of them.
        assertTrue(TestHost.waitFor(() -> services.getChildCount() == 4));
        assertEquals("普济禅寺", text(a, R.id.temple_name));
        assertEquals("浙江省舟山市普陀山镇", text(a, R.id.address));
        assertTrue(Integer.parseInt(text(a, R.id.fav_count)) >= 1280);

        // the long description folds to four lines behind 详情
        TextView more = (TextView) a.findViewById(R.id.temple_desc_extend);
        TextView desc = (TextView) a.findViewById(R.id.desc);
        assertEquals(View.VISIBLE, more.getVisibility());
        // Folded, the description is capped at 4 lines; expanded the cap becomes 1000. Tapping the
        // text or the 详情/收起 link toggles it.
        assertEquals(4, desc.getMaxLines());
        desc.performClick();
        assertEquals("收起", more.getText().toString());
        assertEquals(1000, desc.getMaxLines());
        more.performClick();
        assertEquals("详情", more.getText().toString());
        assertEquals(4, desc.getMaxLines());

        // the map link
        Intent geo = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:29.99,122.38?q=浙江省舟山市普陀山镇"));
        // Registers a map activity for exactly this geo intent so the package manager can resolve
        // it; the address row's tap is then checked by the data URI of what it started.
        ResolveInfo map = new ResolveInfo();
        map.activityInfo = new ActivityInfo();
        map.activityInfo.packageName = "maps";
        map.activityInfo.name = "Map";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(geo, map);
        ((View) a.findViewById(R.id.address).getParent()).performClick();
        assertEquals(geo.getData(), shadowOf(a).getNextStartedActivity().getData());

        // two pictures with their dots; a picture opens the preview
        ViewGroup pager = (ViewGroup) a.findViewById(R.id.pager);
        assertEquals(2, ((android.support.v4.view.ViewPager) pager).getAdapter().getCount());
        // The pager is sized to the screen width divided by 1.5: on a 480 px wide screen it is 320
        // px high. The truncation here must match the height the layout gets.
        int pictureHeight = (int) (a.getResources().getDisplayMetrics().widthPixels / 1.5f);
        assertTrue(TestHost.waitFor(() -> pager.getHeight() == pictureHeight));
        View dots = a.findViewById(R.id.titles);
        // The dots sit inside the pager's area, ending at its bottom edge.
        assertTrue(dots.getTop() > 0 && dots.getBottom() == pager.getBottom());
        pager.getChildAt(0).performClick();
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives every picture URL, 2 here, not just the tapped one.
        assertEquals(2, preview.getStringArrayListExtra("images").size());

        // pictures that could not load keep their placeholder, which still draws as the screen goes
        for (Object d : temple.getDetails()) {
            ((TempleDetail) d).picUrl = "http://www.templeapp.example/img/missing.jpg";
        }
        // A second instance whose pictures all point at a URL that fails to load; it is finished
        // and paused before drawing, so the draw runs while loads fail and the screen goes away,
        // and the step passes if draw does not throw.
        ActivityController<TempleV2Activity> leaving = Robolectric.buildActivity(TempleV2Activity.class,
                new Intent().putExtra("temple", temple)).setup();
        leaving.get().finish();
        leaving.pause();
        View pictures = leaving.get().findViewById(R.id.pager);
        // createBitmap throws on zero width or height, so this relies on setup() having laid the
        // pager out.
        pictures.draw(new Canvas(Bitmap.createBitmap(pictures.getWidth(), pictures.getHeight(), Bitmap.Config.ARGB_8888)));

        // masters: a separator and one row of two; a master opens his page
        ViewGroup masters = (ViewGroup) a.findViewById(R.id.top_container);
        // Child 0 of top_container is the separator and child 1 the row holding two masters.
        assertEquals(2, masters.getChildCount());
        ((ViewGroup) masters.getChildAt(1)).getChildAt(0).performClick();
        // The master page is built from the intent the master tap fired.
        HandlerActivity master = start(HandlerActivity.class, shadowOf(a).getNextStartedActivity());
        assertEquals("出家三十余载，精研净土法门。", text(master, R.id.description));
        master.findViewById(R.id.back).performClick();
        assertTrue(master.isFinishing());

        // services: 上香祈福 opens this temple's buddhas, 请符开运 its amulets, the rest a web page
        assertEquals("上香祈福", ((TextView) services.getChildAt(1).findViewById(R.id.item_title)).getText().toString());
        // Service order in bottom_container: index 1 opens BuddhaListActivity for this temple,
        // index 2 ChooseFuActivity, index 3 a web page whose url extra comes from the server.
        services.getChildAt(1).performClick();
        Intent list = shadowOf(a).getNextStartedActivity();
        assertEquals(BuddhaListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1L, list.getLongExtra("templeID", 0));
        services.getChildAt(2).performClick();
        ChooseFuActivity amulets = start(ChooseFuActivity.class, shadowOf(a).getNextStartedActivity());
        // The amulet list loads after start, so its single item is awaited before being read.
        assertTrue(TestHost.waitFor(() -> amulets.items.size() == 1));
        assertEquals("观音平安符", ((com.pelnotia.android.model.Blessing) amulets.items.get(0)).getTitle());
        services.getChildAt(3).performClick();
        assertEquals("http://www.app.example/portal/service.do?id=5", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void buddhaListPagesFiltersAndOpensABuddha() {
        // Without a templeID extra the list shows all buddhas; its first page holds 4 entries.
        BuddhaListActivity a = start(BuddhaListActivity.class, new Intent());
        assertTrue(TestHost.waitFor(() -> a.adapter.getCount() == 4));
        // pulling up past the end loads the next page
        a.listView.setSelection(3);
        // Lets the selection's scroll settle, so the pull below starts at the end of the list.
        idle(100);
        View pull = a.findViewById(R.id.swipe_refresh);
        long t = SystemClock.uptimeMillis();
        // The drag starts 20 px above the refresh view's bottom and moves up 60 then 400 px within
        // 30 ms before lifting: an upward pull past the end, which loads the next page.
        float y = pull.getHeight() - 20;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y - 60, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, y - 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, y - 400, 0));
        idle(1000);
        // The next page adds 3 entries, 4 + 3 = 7, and the activity's page field reads -1 after
        // it.
        assertTrue(TestHost.waitFor(() -> a.adapter.getCount() == 7));
        assertEquals(-1, a.page);
        // a one-character tag is bracketed like any other
        assertEquals("司掌 [ 佛 ]", a.buildTagsHtml("佛").toString());

        // the tag filter
        a.findViewById(R.id.txt_title_text).performClick();
        // Tapping the title opens the tag filter dialog; its options are found by a view tag equal
        // to their text.
        assertTrue(a.filterDialog.isShowing());
        a.filterDialog.getWindow().getDecorView().findViewWithTag("平安健康").performClick();
        // Choosing 平安健康 reloads the list with 2 entries and shows the tag with ▼ in the title.
        assertTrue(TestHost.waitFor(() -> a.adapter.getCount() == 2));
        assertEquals("平安健康 ▼", a.filterView.getText().toString());
        assertEquals("药师佛", ((BuddhaGroup) a.adapter.getItem(1)).knowName);

        // a card opens to its temples; a temple row opens the buddha there
        View card = a.adapter.getView(0, null, a.listView);
        // The parent of tag_content is the card's temple section; tapping the divider makes it
        // visible.
        View temples = (View) card.findViewById(R.id.tag_content).getParent();
        card.findViewById(R.id.divider).performClick();
        assertEquals(View.VISIBLE, temples.getVisibility());
        ViewGroup rows = (ViewGroup) card.findViewById(R.id.tag_content);
        assertEquals(2, rows.getChildCount());
        // In a temple row, child 0's second child is the price. The price comes as an integer in
        // hundredths: 1200 shows "￥12.00" and is passed on unchanged as the price extra.
        TextView price = (TextView) ((ViewGroup) ((ViewGroup) rows.getChildAt(1)).getChildAt(0)).getChildAt(1);
        assertEquals("￥12.00", price.getText().toString());
        rows.getChildAt(1).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(WorshipActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(3L, open.getLongExtra("templeID", 0));
        assertEquals(101L, open.getLongExtra("buddhaID", 0));
        assertEquals(1200, open.getIntExtra("price", 0));

        // one temple's list: detail cards, a row opens the buddha
        BuddhaListActivity one = start(BuddhaListActivity.class, new Intent().putExtra("templeID", 1L));
        // With a templeID the list shows that temple's detail cards, 2 of them.
        assertTrue(TestHost.waitFor(() -> one.adapter.getCount() == 2));
        View detail = one.adapter.getView(1, null, one.listView);
        assertEquals("供奉 ￥16.00", ((TextView) detail.findViewById(R.id.people_count)).getText().toString());
        // performItemClick with a null view clicks position 1 directly; that card's buddha 104
        // opens with templeID 1.
        one.listView.performItemClick(null, 1, 1);
        Intent open2 = shadowOf(one).getNextStartedActivity();
        assertEquals(104L, open2.getLongExtra("buddhaID", 0));
        assertEquals(1L, open2.getLongExtra("templeID", 0));
    }

    @Test
    public void buddhaPageShowsDetailRetriesAndOffers() throws Exception {
        // The price extra 1800 is shown below as ￥18.00.
        Intent i = new Intent().putExtra("templeID", 1L).putExtra("templeName", "普济禅寺").putExtra("buddhaID", 101L)
                .putExtra("buddhaName", "观音菩萨").putExtra("like_count", "356").putExtra("price", 1800);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the page start offline: it shows the retry bar and the
        // network_broken toast instead of the detail.
        shadowOf(cm).setActiveNetworkInfo(null);
        WorshipActivity a = start(WorshipActivity.class, i);
        assertTrue(TestHost.waitFor(() -> a.findViewById(R.id.bar_bottom).getVisibility() == View.VISIBLE));
        assertEquals(a.getString(R.string.network_broken), ShadowToast.getTextOfLatestToast());
        // Back online, tapping the retry bar reloads; the bar goes away and the detail shows.
        TestHost.connect();
        a.findViewById(R.id.bar_bottom).performClick();
        assertTrue(TestHost.waitFor(() -> a.findViewById(R.id.rl_buddha).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, a.findViewById(R.id.bar_bottom).getVisibility());
        assertEquals("观音菩萨", text(a, R.id.tv_buddha_name));
        // The loaded detail gives 3 tags and 1 ceremony entry.
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.tags)).getChildCount());
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.layout_ceremony)).getChildCount());
        assertTrue(text(a, R.id.tv_ask_price).contains("￥18.00"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.panel_offer).getVisibility());

        // the profile expands and folds again
        a.findViewById(R.id.tv_fo_profile).performClick();
        assertEquals("收起", text(a, R.id.tv_expand));
        assertEquals(1000, ((TextView) a.findViewById(R.id.tv_fo_profile)).getMaxLines());
        a.findViewById(R.id.tv_expand).performClick();
        assertEquals("详情", text(a, R.id.tv_expand));

        // the temple's pictures open the preview at the tapped one
        ViewGroup temple = (ViewGroup) a.findViewById(R.id.scrollContainer);
        // In scrollContainer, child 0 holds the temple title and child 2 the picture row; tapping
        // its second picture sends select 1 with both picture URLs.
        assertEquals("普济禅寺", ((TextView) temple.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        ((ViewGroup) temple.getChildAt(2)).getChildAt(1).performClick();
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(1, preview.getIntExtra("select", -1));
        assertEquals(2, preview.getStringArrayListExtra("images").size());

        // offering needs a login; then it opens the personal order with this page's extras
        a.findViewById(R.id.panel_offer).performClick();
        // Offering while logged out starts the login chooser (not for result); after signIn the
        // same tap opens the personal order with this page's buddhaID and price.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginChooser.class.getName(), chooser.getComponent().getClassName());
        signIn();
        a.findViewById(R.id.panel_offer).performClick();
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(PersonalWorhipActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(101L, order.getLongExtra("buddhaID", 0));
        assertEquals(1800, order.getIntExtra("price", 0));
    }

    @Test
    public void freeGroupOfferingFromTheHomeCardAfterALogin() throws Exception {
        // The extras are those the home card sends: ids, the buddha, free and open flags, the
        // enrol message, the ceremony time and the group id.
        JSONObject card = get("http://www.app.example/portal/main.do").getJSONObject("shangxiang");
        Intent i = new Intent().putExtra("templeID", card.getLong("temple_id")).putExtra("buddhaID", card.getLong("buddha_id"))
                .putExtra("buddha", new Buddha(card)).putExtra("isFree", "yes").putExtra("isClosed", "false")
                .putExtra("enrollMsg", card.getString("enroll_msg")).putExtra("actTime", card.getString("act_time"))
                .putExtra("groupID", card.getLong("group_id"));
        WorshipActivity w = start(WorshipActivity.class, i);
        // A free group offering shows the pray panel with the card's enrol message.
        assertTrue(TestHost.waitFor(() -> w.findViewById(R.id.panel_pray).getVisibility() == View.VISIBLE));
        assertEquals(card.getString("enroll_msg"), text(w, R.id.tv_enroll));
        // Attending while logged out starts a login for result; login() completes it and hands
        // RESULT_OK back.
        w.findViewById(R.id.bt_attend).performClick();
        login(w);
        // the login return checks the group is open and presses 参与 again
        assertTrue(TestHost.waitFor(() -> shadowOf(w).peekNextStartedActivityForResult() != null));
        IntentForResult form = shadowOf(w).getNextStartedActivityForResult();
        assertEquals(ShangXiangActivity.class.getName(), form.intent.getComponent().getClassName());
        assertEquals(302L, form.intent.getLongExtra("groupID", 0));

        ShangXiangActivity sx = start(ShangXiangActivity.class, form.intent);
        assertEquals("观音菩萨", text(sx, R.id.qifu_choose_user_tv));
        // The hint joins the temple name and the master's name with a space.
        assertEquals("普济禅寺 慧明法师", text(sx, R.id.qifu_choose_user_hint_tv));
        ShangXiangResult r = join(sx, "愿家人平安健康");
        assertEquals("参与成功", text(r, R.id.result_status));
        // The ceremony time in the title is the server's, not the actTime extra.
        assertEquals("开坛祈福求愿时间是16:00（酉时）", text(r, R.id.result_title));
        assertEquals("浙江 杭州", text(r, R.id.go_area));
        assertTrue(Integer.parseInt(text(r, R.id.current_code)) > 1);
        assertTrue(TestHost.waitFor(() -> r.findViewById(R.id.back).getVisibility() == View.VISIBLE));
        r.findViewById(R.id.back).performClick();
        // Back on the result screen opens a ShareDialog instead of leaving.
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.pelnotia.android.share.ShareDialog);
        // 完成 closes; RESULT_OK goes back up so home reloads
        r.findViewById(R.id.second_operate).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
        shadowOf(sx).receiveResult(r.getIntent(), Activity.RESULT_OK, null);
        assertTrue(sx.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sx).getResultCode());
        shadowOf(w).receiveResult(form.intent, Activity.RESULT_OK, null);
        assertTrue(w.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(w).getResultCode());
    }

    @Test
    public void closedAndRepeatedJoinsAreToldAndAddressesFollowWhoFor() throws Exception {
        // Signed in once for all the joins below.
        signIn();

        // Group 301 is closed: the status says so and btn_submit leads to the buddha list instead.
        ShangXiangResult closed = join(joinForm(301, "16:00"), "生意兴隆");
        assertEquals("遗憾\n本次集体上香报名已截止", text(closed, R.id.result_status));
        assertEquals(View.VISIBLE, closed.findViewById(R.id.btn_submit).getVisibility());
        closed.findViewById(R.id.btn_submit).performClick();
        assertEquals(BuddhaListActivity.class.getName(), shadowOf(closed).getNextStartedActivity().getComponent().getClassName());

        // joining twice: told so, with the ceremony time the server gives
        ShangXiangResult first = join(joinForm(302, "16:00（酉时）"), "愿学业有成");
        // A second join of group 302 with a different actTime: the status says already joined, the
        // title still carries the server's time, and current_code equals the first join's.
        ShangXiangResult again = join(joinForm(302, "昨天"), "再许一愿");
        assertEquals("您已参与", text(again, R.id.result_status));
        assertEquals("开坛祈福求愿时间是16:00（酉时）", text(again, R.id.result_title));
        assertEquals(text(first, R.id.current_code), text(again, R.id.current_code));

        // a wish over 20 characters is warned about while typing
        ShangXiangActivity sx = joinForm(302, "");
        ((EditText) sx.findViewById(R.id.group_edittext_wish)).setText("愿".repeat(21));
        // 21 characters trip the warning; the limit is 20.
        assertEquals("心愿不能超过20个字", ShadowToast.getTextOfLatestToast());

        // the address picked for oneself stays with oneself, a relative's with the relative
        sx.findViewById(R.id.group_user_city_tv).performClick();
        // 江苏,南京 is picked while the form is for oneself.
        shadowOf(sx).receiveResult(shadowOf(sx).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", "江苏,南京"));
        // group_bottom_qifu_content switches between oneself and a relative; idle(500) lets the
        // switch's delayed work run. After it the relative's address is empty, and 四川,成都 is picked
        // for the relative.
        sx.findViewById(R.id.group_bottom_qifu_content).performClick();
        idle(500);
        assertFalse(sx.forSelf);
        assertEquals("", text(sx, R.id.group_user_province_tv));
        sx.findViewById(R.id.group_user_city_tv).performClick();
        shadowOf(sx).receiveResult(shadowOf(sx).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", "四川,成都"));
        sx.findViewById(R.id.group_bottom_qifu_content).performClick();
        idle(500);
        // Switching back shows oneself's city, 南京, and switching again the relative's, 成都: each
        // keeps its own address.
        assertEquals("南京", text(sx, R.id.group_user_city_tv));
        sx.findViewById(R.id.group_bottom_qifu_content).performClick();
        idle(500);
        assertEquals("成都", text(sx, R.id.group_user_city_tv));
    }

    @Test
    public void historyLiveStatusAndWishes() throws Exception {
        signIn();
        // Joins group 302 first so history and the live screen carry this user's wish.
        join(joinForm(302, "16:00（酉时）"), "愿父母安康");

        ShangXiangHistoryActivity h = start(ShangXiangHistoryActivity.class, new Intent().putExtra("id", 302L));
        // The history for id 302 loads 2 rows; the first ends with the status 报名中.
        assertTrue(TestHost.waitFor(() -> h.historyAdapter.getCount() == 2));
        View row = h.historyAdapter.getView(0, null, h.listView);
        assertTrue(((TextView) row.findViewById(R.id.history_title)).getText().toString().endsWith("报名中"));
        // The statement is the buddha's name followed by each tag in brackets.
        assertEquals("向观音菩萨祈福[平安健康][姻缘求子][驱邪避灾]",
                ((TextView) row.findViewById(R.id.history_statement)).getText().toString());
        // Clicking row 0 starts the live screen for that group.
        h.listView.performItemClick(null, 0, 0);
        ShangXiangShiKuang live = start(ShangXiangShiKuang.class, shadowOf(h).getNextStartedActivity());
        // The live screen's loads are done once the wish prefix starts with 共有.
        assertTrue(TestHost.waitFor(() -> text(live, R.id.tv_wish_prefix).startsWith("共有")));
        assertEquals("愿父母安康", text(live, R.id.wish_count));
        assertEquals("张三", text(live, R.id.donor_name));
        assertEquals("报名中", text(live, R.id.tv_button_label));
        live.findViewById(R.id.action_bar_right_image).performClick();
        // The share icon's dialog appears asynchronously, hence the wait.
        assertTrue(TestHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.pelnotia.android.share.ShareDialog));

        live.findViewById(R.id.rl_click).performClick();
        XuYuanList wishes = start(XuYuanList.class, shadowOf(live).getNextStartedActivity());
        // The wish list holds more than the user's own wish; row 0 is that wish, with name and
        // "province city" origin.
        assertTrue(TestHost.waitFor(() -> wishes.adapter.getCount() > 1));
        View first = wishes.adapter.getView(0, null, wishes.listView);
        assertEquals("心愿：愿父母安康", ((TextView) first.findViewById(R.id.item_content)).getText().toString());
        assertEquals("张三 来自 浙江 杭州", ((TextView) first.findViewById(R.id.item_from_name)).getText().toString());
        // wishes of the same time are equal in the newest-first order
        assertEquals(0, new XuYuanItem(wishes, new JSONObject()).compareTo(new XuYuanItem(wishes, new JSONObject())));

        // a finished offering shows its photos
        ShangXiangShiKuang done = start(ShangXiangShiKuang.class, new Intent().putExtra("groupID", 301L));
        // Group 301 is finished: its grid holds one row of photos, and the status shows 已圆满 and
        // not joined.
        assertTrue(TestHost.waitFor(() -> ((ViewGroup) done.findViewById(R.id.grid_container)).getChildCount() == 1));
        assertEquals("已圆满", text(done, R.id.tv_button_label));
        assertEquals("您未参与本次祈福", text(done, R.id.tv_not_joined));
        ((ViewGroup) ((ViewGroup) done.findViewById(R.id.grid_container)).getChildAt(0)).getChildAt(1).performClick();
        // Tapping the row's second photo opens the preview at index 1 with both photo URLs.
        Intent preview = shadowOf(done).getNextStartedActivity();
        assertEquals(1, preview.getIntExtra("select", -1));
        assertEquals(2, preview.getStringArrayListExtra("images").size());
    }

    @Test
    public void incenseOrderProgressFromTheOrderListAndFromAPush() throws Exception {
        signIn();
        // Parameters for newOrder.do: temple, buddha, vow, and a data field holding JSON with the
        // name, province and city.
        java.util.List<org.apache.http.NameValuePair> p = new java.util.ArrayList<>();
        p.add(new org.apache.http.message.BasicNameValuePair("templeID", "1"));
        p.add(new org.apache.http.message.BasicNameValuePair("buddhaID", "101"));
        p.add(new org.apache.http.message.BasicNameValuePair("vow", "身体安康"));
        p.add(new org.apache.http.message.BasicNameValuePair("data", "{\"name\":\"李四\",\"province\":\"浙江\",\"city\":\"宁波\"}"));
        // The reply's data object carries the new order's id.
        String id = new JSONObject(HttpUtils.httpPost(RuntimeEnvironment.getApplication(), "http://www.app.example/shangxiang/newOrder.do", p))
                .getJSONObject("data").getString("orderID");

        // as OrderItemDetailTask opens it: the order id and the detail it fetched
        Intent fromList = new Intent().putExtra("orderID", id)
                .putExtra("data", get("http://www.app.example/shangxiang/orderDetail.do?orderID=" + id).getJSONObject("data").toString());
        // Opened as from the order list: the order id plus the fetched detail JSON as a string, so
        // the screen fills its views from the extra right away, without waiting.
        ShangXiangProgress a = start(ShangXiangProgress.class, fromList);
        assertEquals(id, text(a, R.id.order_id));
        assertEquals("观音菩萨", text(a, R.id.shangxiang_buddha_name));
        assertEquals("￥18.00元", text(a, R.id.total_price));
        assertEquals("身体安康", text(a, R.id.order_vow));
        assertEquals("待支付", text(a, R.id.result_title));
        // An unpaid order shows 待支付 and hides result_desc.
        assertEquals(View.GONE, a.findViewById(R.id.result_desc).getVisibility());

        // Marking the order paid on the server changes what a fresh fetch returns.
        backend.BackendServer.markPaid(id);
        // Opened as from a push, with only the order id, so the screen fetches the detail itself
        // and the paid status is awaited.
        ShangXiangProgress pushed = start(ShangXiangProgress.class, new Intent().putExtra("orderID", id).putExtra("isPush", "yes"));
        assertTrue(TestHost.waitFor(() -> "已支付，等待法师安排".equals(text(pushed, R.id.result_title))));
        // go_area joins the province and city from the order's data, 浙江 and 宁波.
        assertEquals("浙江 宁波", text(pushed, R.id.go_area));
        pushed.findViewById(R.id.second_back).performClick();
        assertTrue(pushed.isFinishing());
    }
}
