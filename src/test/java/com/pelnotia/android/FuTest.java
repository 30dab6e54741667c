/*
 * Robolectric tests that chain the amulet screens together by hand. A helper takes the intent one
 * activity started and builds the next activity from it, or returns a result to the starter with
 * receiveResult. Each test begins connected with the OrderCache singleton cleared. Each ends by
 * settling TestHost, destroying ImageLoader and setting WXAPIFactory's pay result back to -2.
 * Loading finishes after setup returns, so every check of loaded data goes through
 * TestHost.waitFor, whose result is asserted.
 */
package com.pelnotia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnotia.android.account.AccountManager;
import com.pelnotia.android.account.UserProfile;
import com.pelnotia.android.model.Blessing;
import com.pelnotia.android.model.OrderCache;
import com.pelnotia.android.model.OrderItem;
import com.pelnotia.android.utils.address.AddressWheelActivity;
import com.pelnotia.android.views.DatePickerDialog;
import com.pelnotia.android.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Amulets: the list, the detail, the order form, WeChat pay, my orders and an order's progress. */
@RunWith(RobolectricTestRunner.class)
public class FuTest {
    Context app;

    @Before
    public void setUp() {
        // Every test starts connected; offline() is what turns the network off afterwards.
        TestHost.connect();
        app = RuntimeEnvironment.getApplication();
        // one order cache a process, and each test is a new process
        ReflectionHelpers.setStaticField(OrderCache.class, "instance", null);
    }

    @After
    public void tearDown() {
        TestHost.settle();
        ImageLoader.getInstance().destroy();
        // The paid test sets the result to 0; putting -2 back keeps the unpaid test's cancel path
        // from depending on test order.
        WXAPIFactory.setPayResult(-2);
    }

    static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Takes the next intent off the activity's started list; null when nothing is left.
     */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** What the app started next of class c (the started list is the app's; older ones are dropped). */
    static Intent started(Activity a, Class<?> c) {
        // The one-element array lets the lambda keep the intent it matched; intents of other
        // classes are taken off the list on the way.
        Intent[] i = new Intent[1];
        assertTrue(TestHost.waitFor(() -> (i[0] = next(a)) != null && i[0].getComponent().getClassName().equals(c.getName())));
        return i[0];
    }

    /** Taps my orders' first row: its progress is started for a result. */
    static ShadowActivity.IntentForResult progressOf(OrderActivity a) {
        shadowOf((ListView) a.findViewById(R.id.list_view)).performItemClick(0);
        // Same holder trick as started(), for the intent started for a result.
        ShadowActivity.IntentForResult[] r = new ShadowActivity.IntentForResult[1];
        assertTrue(TestHost.waitFor(() -> (r[0] = shadowOf(a).getNextStartedActivityForResult()) != null
                && r[0].intent.getComponent().getClassName().equals(FuProgress.class.getName())));
        return r[0];
    }

    static void idle(long ms) {
        // Advances the main looper's clock by ms, running every task due in that time, such as
        // delayed animations or loads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void offline() {
        // Clears the active network; TestHost.connect is what restores it in these tests.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    void login() {
        // The code gets a nanoTime part, so every call signs in a different user. The wait ends
        // once the stored profile has a user id above 0.
        start(LoginChooser.class, new Intent().putExtra("isFromWx", true).putExtra("code", "fu" + System.nanoTime() + ".1")); // a new WeChat user
        assertTrue(TestHost.waitFor(() -> new AccountManager(app).loadProfile().getUserId() > 0));
    }

    /** The list's row, its detail and "next". */
    static FuOrderActivity orderForm(int row) {
        // The first page holds 5 rows. The detail's "next" shows only once the detail has loaded.
        // A logged-in user is needed, or "next" starts LoginChooser instead of the form.
        ChooseFuActivity list = start(ChooseFuActivity.class, new Intent());
        assertTrue(TestHost.waitFor(() -> list.items.size() == 5));
        shadowOf(list.listView).performItemClick(row);
        FuDetail d = start(FuDetail.class, next(list));
        assertTrue(TestHost.waitFor(() -> d.findViewById(R.id.fu_detail_next).getVisibility() == View.VISIBLE));
        d.findViewById(R.id.fu_detail_next).performClick();
        return start(FuOrderActivity.class, next(d));
    }

    static void pickDate(TextView field, boolean lunar) {
        field.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // With solar dates the order data reads birthday 1990-05-12 and birthtime 寅时, so wheel
        // month 4 is May. Switching to lunar before OK makes the field show 1990年四月十八 寅时.
        dialog.updateWheels(1990, 4, 12, 3);
        if (lunar) {
            dialog.findViewById(R.id.datepicker_switch_calendar).performClick();
        }
        dialog.findViewById(R.id.datepicker_ok).performClick();
    }

    static void pickPlace(Activity a, View field) {
        field.performClick();
        // The same intercepted intent starts the wheel and goes back into receiveResult, so the
        // result answers that request. OK on the untouched wheels gives 北京 / 东城区, as the order's
        // address shows.
        Intent i = next(a);
        AddressWheelActivity wheel = start(AddressWheelActivity.class, i);
        wheel.findViewById(R.id.address_ok).performClick();
        shadowOf(a).receiveResult(i, Activity.RESULT_OK, shadowOf(wheel).getResultIntent());
    }

    static void fill(FuOrderActivity o, String name, boolean lunar) {
        o.nameInput.setText(name);
        o.findViewById(R.id.order_image_label_start_choose_train).performClick();
        pickDate(o.birthdayInput, lunar);
        pickPlace(o, o.provinceInput);
        o.contactNameInput.setText("张三");
        o.contactPhoneInput.setText("13900001111");
        pickPlace(o, o.addrCityInput);
        o.addrDetailInput.setText("长安街1号");
    }

    /** Drags the list up past its end. */
    static void pullUp(ChooseFuActivity a) {
        // Selecting the last row and idling 200 ms lets the list settle at its end before the
        // drag.
        a.listView.setSelection(a.items.size() - 1);
        idle(200);
        View v = a.refreshLayout;
        long t = SystemClock.uptimeMillis();
        // Touches start 10 px above the layout's bottom. DOWN is at y, the MOVEs are at y-60 and
        // y-400, and UP is at y-400: a 400 px drag upwards.
        float y = v.getHeight() - 10;
        for (float[] e : new float[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 400},
                {MotionEvent.ACTION_UP, 400}}) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 100, y - e[1], 0));
        }
        // A second of looper time lets the refresh start its next page load.
        idle(1000);
    }

    @Test
    public void listReloadsPagesFiltersAndOpensDetail() {
        // Offline, the list shows no_data; once connected, tapping no_data reloads the first 5
        // rows.
        offline();
        ChooseFuActivity a = start(ChooseFuActivity.class, new Intent());
        assertTrue(TestHost.waitFor(() -> a.findViewById(R.id.no_data).getVisibility() == View.VISIBLE));
        TestHost.connect();
        a.findViewById(R.id.no_data).performClick();
        assertTrue(TestHost.waitFor(() -> a.items.size() == 5));
        assertEquals(View.GONE, a.findViewById(R.id.no_data).getVisibility());
        pullUp(a);
        // The first pull-up adds a page of 4 (5 → 9); the second finds no more and only toasts.
        assertTrue(TestHost.waitFor(() -> a.items.size() == 9));
        pullUp(a);
        assertEquals(app.getString(R.string.xiu_already_no_more), ShadowToast.getTextOfLatestToast());

        a.filterView.performClick();
        // Filter options are found by their tag text. Picking one reloads 2 rows, closes the
        // loading dialog and puts the tag plus ▼ on the filter button.
        a.filterDialog.getWindow().getDecorView().findViewWithTag("姻缘求子").performClick();
        assertTrue(TestHost.waitFor(() -> a.items.size() == 2 && !a.mDialog.isShowing()));
        assertEquals("姻缘求子 ▼", a.filterView.getText().toString());
        shadowOf(a.listView).performItemClick(1);
        assertEquals("求子送子符", ((Blessing) next(a).getParcelableExtra("fu")).getTitle());
    }

    @Test
    public void detailRetriesShowsPicturesAndMasterAndAsksForLogin() throws Exception {
        offline();
        // The Blessing carries only fu_id 201; price, pictures and the rest come from the detail
        // load.
        FuDetail d = start(FuDetail.class, new Intent().putExtra("fu", new Blessing(new JSONObject("{fu_id:201}"))));
        assertTrue(TestHost.waitFor(() -> d.findViewById(R.id.fu_detail_retry).getVisibility() == View.VISIBLE));
        TestHost.connect();
        d.findViewById(R.id.fu_detail_retry).performClick();
        assertTrue(TestHost.waitFor(() -> d.findViewById(R.id.fu_detail_next).getVisibility() == View.VISIBLE));
        assertEquals("¥88.00", ((TextView) d.findViewById(R.id.fu_detail_price)).getText().toString());

        ((ViewGroup) d.findViewById(R.id.fu_detail_pics)).getChildAt(1).performClick();
        PreviewActivity preview = start(PreviewActivity.class, next(d));
        assertEquals("2 / 2", ((TextView) preview.findViewById(R.id.title_bar_tv)).getText().toString());
        d.findViewById(R.id.fu_detail_handler).performClick();
        assertEquals(HandlerActivity.class.getName(), next(d).getComponent().getClassName());
        // Without a login "next" goes to LoginChooser; after login() the same tap starts the order
        // form.
        d.findViewById(R.id.fu_detail_next).performClick();
        assertEquals(LoginChooser.class.getName(), next(d).getComponent().getClassName());
        login();
        d.findViewById(R.id.fu_detail_next).performClick();
        assertEquals(FuOrderActivity.class.getName(), next(d).getComponent().getClassName());
    }

    @Test
    public void relativeOrderNotPaidIsInMyOrders() throws Exception {
        login();
        FuOrderActivity o = orderForm(2);
        // The switch turns the form to ordering for someone else (forSelf false); a second of
        // looper time lets it finish.
        o.findViewById(R.id.fu_order_switch).performClick();
        idle(1000);
        assertFalse(o.forSelf);
        // The name is the first field checked, so an empty form toasts only about it.
        o.findViewById(R.id.fu_order_submit).performClick();
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        o.findViewById(R.id.fu_order_protocol).performClick();
        assertEquals("http://www.fu-service.example/protocol/p.do?id=4", next(o).getStringExtra("url"));
        fill(o, "李四", false);
        // A quantity of 0 is cleared to empty and the field stays editable. Quantity 2 gives
        // 396.00, a unit price of 198.00 for row 2.
        o.quantityView.setText("0");
        assertEquals("", o.quantityView.getText().toString());
        assertTrue(o.quantityView.isFocusableInTouchMode());
        o.quantityView.setText("2");
        assertEquals("应付：396.00元", o.totalPriceView.getText().toString());
        // For someone else, the partner's name and birthday are also required.
        o.findViewById(R.id.fu_order_submit).performClick();
        assertEquals("请填写对方的姓名和出生日期", ShadowToast.getTextOfLatestToast());
        o.partnerNameInput.setText("王五");
        pickDate(o.partnerBirthdayInput, false);
        o.findViewById(R.id.fu_order_submit).performClick();
        Intent pay = started(o, FuPayActivity.class);
        JSONObject sent = new JSONObject(pay.getStringExtra("data"));
        // The address joins the city pick with the typed street. Birthday and birthtime come from
        // the wheels, and gender is sent as 2.
        assertEquals("1990-05-12 寅时 2 北京东城区长安街1号 王五", sent.getString("birthday") + " " + sent.getString("birthtime")
                + " " + sent.getInt("gender") + " " + sent.getString("address") + " " + sent.getString("partner_name"));

        ActivityController<FuPayActivity> pc = Robolectric.buildActivity(FuPayActivity.class, pay).setup();
        FuPayActivity p = pc.get();
        p.findViewById(R.id.fu_pay_button).performClick();
        // The pay button starts WXPayEntryActivity. Its next intent goes back to the pay screen
        // through newIntent, and with pay result -2 that gives the cancel toast and the pay
        // dialog.
        pc.newIntent(next(start(WXPayEntryActivity.class, started(p, WXPayEntryActivity.class))));
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(p.payDialog.isShowing());
        // dialog_pay hides the dialog and goes to WeChat again; after that second round,
        // dialog_cancel finishes the screen.
        p.payDialog.findViewById(R.id.dialog_pay).performClick();
        assertFalse(p.payDialog.isShowing());
        pc.newIntent(next(start(WXPayEntryActivity.class, started(p, WXPayEntryActivity.class))));
        p.payDialog.findViewById(R.id.dialog_cancel).performClick();
        assertTrue(p.isFinishing());

        OrderActivity list = start(OrderActivity.class, new Intent());
        assertTrue(TestHost.waitFor(() -> list.orders.size() == 1));
        // The second list reads orders.get(0) at once, with no wait, so the order the first list
        // loaded must be there already when it is set up.
        OrderActivity again = start(OrderActivity.class, new Intent());
        OrderItem item = (OrderItem) again.orders.get(0);
        assertEquals(pay.getStringExtra("orderID") + " 待支付", item.getOrderId() + " " + item.getStatus());
        // The loading dialog must be gone before the row tap.
        assertTrue(TestHost.waitFor(() -> !again.mDialog.isShowing()));
        FuProgress progress = start(FuProgress.class, progressOf(again).intent);
        // An unpaid order's progress shows status 待支付 and no receive button.
        assertTrue(((TextView) progress.findViewById(R.id.fu_progress_info)).getText().toString().endsWith("状态：待支付"));
        assertEquals(View.GONE, progress.findViewById(R.id.fu_progress_receive).getVisibility());
    }

    @Test
    public void paidOrderForMyselfGoesOnToReceipt() throws Exception {
        login();
        FuOrderActivity o = orderForm(0);
        fill(o, "赵六", true);
        assertEquals("1990年四月十八 寅时", o.birthdayInput.getText().toString());
        o.findViewById(R.id.fu_order_submit).performClick();
        Intent pay = started(o, FuPayActivity.class);
        UserProfile me = new AccountManager(app).loadProfile();
        // Ordering for oneself saves the form to the profile. The lunar birthday is stored as the
        // solar date 1990年05月12日 with isLunar true, and the province as 北京.
        assertEquals("赵六 1990年05月12日 true 北京", me.getName() + " " + me.getBirthday() + " " + me.isLunar() + " " + me.getAddrProvince());

        ActivityController<FuPayActivity> pc = Robolectric.buildActivity(FuPayActivity.class, pay).setup();
        FuPayActivity p = pc.get();
        // Result 0 makes this pay round succeed. The backend marks the order paid, and paid is the
        // time the progress steps are counted from.
        WXAPIFactory.setPayResult(0);
        p.findViewById(R.id.fu_pay_button).performClick();
        Intent wx = started(p, WXPayEntryActivity.class);
        backend.BackendServer.markPaid(pay.getStringExtra("orderID"));
        long paid = System.currentTimeMillis();
        // On success the WeChat entry starts FuPayActivity, and that intent reaches the open pay
        // screen through newIntent. The pay screen then starts FuOrder.
        pc.newIntent(started(start(WXPayEntryActivity.class, wx), FuPayActivity.class));
        FuOrder done = start(FuOrder.class, next(p));
        TextView text = done.findViewById(R.id.fu_order_done);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        OrderActivity list = start(OrderActivity.class, next(done));
        assertTrue(TestHost.waitFor(() -> list.orders.size() == 1));

        // the data file's steps reach "sent" 40 s after the payment
        Thread.sleep(Math.max(0, paid + 41000 - System.currentTimeMillis()));
        OrderActivity again = start(OrderActivity.class, new Intent());
        // The new step sets hasUpdate, which shows the unread icon on the row; tapping the row
        // clears it.
        assertTrue(TestHost.waitFor(() -> ((OrderItem) again.orders.get(0)).getHasUpdate()));
        View row = again.adapter.getView(0, null, null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.order_info_unread_icon).getVisibility());
        ShadowActivity.IntentForResult r = progressOf(again);
        assertFalse(((OrderItem) again.orders.get(0)).getHasUpdate());
        FuProgress progress = start(FuProgress.class, r.intent);
        ViewGroup records = progress.findViewById(R.id.fu_progress_records);
        // Record 3 is the "sent" step. Record 2's first child opens an image viewer with a list of
        // one picture.
        assertTrue(((TextView) records.getChildAt(3)).getText().toString().endsWith("灵符已寄出，请留意查收"));
        ((ViewGroup) records.getChildAt(2)).getChildAt(0).performClick();
        assertEquals(List.of("http://www.app.example/img/qiufu_write.png"), next(progress).getSerializableExtra("images"));

        // Confirming receipt toasts thank_tips, hides the button and sets RESULT_OK. Handing that
        // result to the list reloads the order as 已确认收货.
        progress.findViewById(R.id.fu_progress_receive).performClick();
        assertTrue(TestHost.waitFor(() -> app.getString(R.string.thank_tips).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, progress.findViewById(R.id.fu_progress_receive).getVisibility());
        assertEquals(Activity.RESULT_OK, shadowOf(progress).getResultCode());
        shadowOf(again).receiveResult(r.intent, Activity.RESULT_OK, null);
        assertTrue(TestHost.waitFor(() -> "已确认收货".equals(((OrderItem) again.orders.get(0)).getStatus())));
    }
}
