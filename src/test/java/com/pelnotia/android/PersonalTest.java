/*
 * Walks one offering from a buddha's panel through the form, order confirmation, WeChat payment
 * and result screen, then checks the form's checks separately. setUp resets the OrderCache
 * singleton and logs in a new WeChat user, so each test's order list starts empty. form() chains
 * WorshipActivity into PersonalWorhipActivity. started waits for and consumes each start an
 * activity records, so every hop is built from the real intent. tearDown puts the pay result back
 * to -2, which offerIsOrderedNotPaidListedThenPaid expects on its first payment.
 */
package com.pelnotia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnotia.android.account.AccountManager;
import com.pelnotia.android.model.OrderCache;
import com.pelnotia.android.model.OrderItem;
import com.pelnotia.android.utils.address.AddressWheelActivity;
import com.pelnotia.android.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A buddha's personal offering: the form, the order to confirm, WeChat pay and the result. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

    @Before
    public void setUp() {
        TestHost.connect();
        // Clearing the singleton drops orders cached by earlier tests; the later check for exactly
        // one order depends on this.
        ReflectionHelpers.setStaticField(OrderCache.class, "instance", null);
        start(LoginChooser.class, new Intent().putExtra("isFromWx", true).putExtra("code", "pw" + System.nanoTime() + ".1")); // a new WeChat user
        // Login is done once the stored profile has a positive user id.
        assertTrue(TestHost.waitFor(() -> new AccountManager(RuntimeEnvironment.getApplication()).loadProfile().getUserId() > 0));
    }

    @After
    public void tearDown() {
        TestHost.settle();
        ImageLoader.getInstance().destroy();
        WXAPIFactory.setPayResult(-2);
    }

    static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static Intent started(Activity a) {
        // A one-element array lets the lambda store the intent it polled; getNextStartedActivity
        // consumes it, so each start is returned once.
        Intent[] i = new Intent[1];
        assertTrue(TestHost.waitFor(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null));
        return i[0];
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The form as the buddha's offer panel opens it, with its details loaded. */
    static PersonalWorhipActivity form() {
        WorshipActivity w = start(WorshipActivity.class, new Intent().putExtra("templeID", 1L).putExtra("templeName", "普济禅寺")
                .putExtra("buddhaID", 101L).putExtra("buddhaName", "观音菩萨").putExtra("like_count", "356").putExtra("price", 1800));
        // A click listener on the offer panel shows that the buddha's details have loaded.
        assertTrue(TestHost.waitFor(() -> w.findViewById(R.id.panel_offer).hasOnClickListeners()));
        w.findViewById(R.id.panel_offer).performClick();
        PersonalWorhipActivity p = start(PersonalWorhipActivity.class, started(w));
        // The picker exists only once the schedules have arrived.
        assertTrue(TestHost.waitFor(() -> p.datePicker != null));
        return p;
    }

    /** Enabled day cells of the picker's grid. */
    static void days(View v, List<View> out) {
        // Leaves tagged with a Calendar and enabled are collected in tree order; a ViewGroup is
        // never collected itself.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                days(((ViewGroup) v).getChildAt(i), out);
            }
        } else if (v.getTag() instanceof Calendar && v.isEnabled()) {
            out.add(v);
        }
    }

    @Test
    public void offerIsOrderedNotPaidListedThenPaid() throws Exception {
        PersonalWorhipActivity p = form();
        // The price extra of 1800 is expected to show as 18.00元, and the default incense is 清香三炷.
        assertEquals("观音菩萨 普济禅寺 清香三炷 18.00元 ￥18.00", text(p, R.id.title_buddha_tv) + " " + text(p, R.id.title_temple_tv)
                + " " + text(p, R.id.tv_selected_priest) + " " + text(p, R.id.group_bottom_price_tv));
        p.findViewById(R.id.tv_selected_priest).performClick();
        // The second item of the incense dialog switches to 高香一柱 at 66.00.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("高香一柱 66.00元 ￥66.00", text(p, R.id.tv_selected_priest) + " " + text(p, R.id.group_bottom_price_tv));

        p.findViewById(R.id.group_bottom_enroll_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<View> cells = new ArrayList<>();
        days(p.datePicker.getView(), cells);
        // The last enabled day is chosen; its date is kept in yyyy-MM-dd form to compare with the
        // order screen.
        View day = cells.get(cells.size() - 1);
        day.performClick();
        String date = new SimpleDateFormat("yyyy-MM-dd").format(((Calendar) day.getTag()).getTime());
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(((Calendar) day.getTag()).getTime()), text(p, R.id.group_choose_schedule_tv));

        p.nameEdit.setText("张三");
        p.phoneEdit.setText("13900001111");
        p.wishEdit.setText("阖家平安");
        p.provinceEdit.performClick();
        Intent where = started(p);
        AddressWheelActivity wheel = start(AddressWheelActivity.class, where);
        wheel.findViewById(R.id.address_ok).performClick();
        // The wheel's result is passed back to the form by hand, just as the framework would
        // return it.
        shadowOf(p).receiveResult(where, Activity.RESULT_OK, shadowOf(wheel).getResultIntent());
        p.findViewById(R.id.group_bottom_pay_tv).performClick();

        Intent order = started(p);
        ActivityController<ShangXiangOrder> oc = Robolectric.buildActivity(ShangXiangOrder.class, order).setup();
        ShangXiangOrder o = oc.get();
        assertEquals("高香一柱 " + date + " ￥66.00元 张三 北京东城区 阖家平安", text(o, R.id.order_service_name) + " "
                + text(o, R.id.order_result_apply_time_text) + " " + text(o, R.id.order_result_status_price) + " "
                + text(o, R.id.contact_name) + " " + text(o, R.id.go_area) + " " + text(o, R.id.order_vow));
        o.findViewById(R.id.pay_button).performClick();
        // The pay button starts the WeChat entry activity, whose own start is fed back to the
        // order as a new intent; with pay result -2, the order toasts a cancel and shows the
        // unpaid dialog.
        oc.newIntent(started(start(WXPayEntryActivity.class, started(o))));
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        Dialog unpaid = ShadowDialog.getLatestDialog();
        assertEquals("订单尚未支付", ((TextView) unpaid.findViewById(R.id.dialog_shangxiang_title)).getText().toString());

        OrderActivity list = start(OrderActivity.class, new Intent());
        // The cancelled order must appear once in the list with status 待支付.
        assertTrue(TestHost.waitFor(() -> list.orders.size() == 1));
        OrderItem item = (OrderItem) list.orders.get(0);
        assertEquals(order.getStringExtra("orderID") + " 待支付", item.getOrderId() + " " + item.getStatus());

        WXAPIFactory.setPayResult(0);
        unpaid.findViewById(R.id.dialog_pay).performClick();
        Intent paid = started(o);
        // The order is marked paid before the pay entry hands back, so the order screen goes on to
        // the result activity.
        backend.BackendServer.markPaid(order.getStringExtra("orderID"));
        oc.newIntent(started(start(WXPayEntryActivity.class, paid)));
        ShangXiangOrderResult done = start(ShangXiangOrderResult.class, started(o));
        assertEquals(order.getStringExtra("orderID") + " " + date + " 普济禅寺 ￥66.00", text(done, R.id.order_id) + " "
                + text(done, R.id.order_result_apply_time_text) + " " + text(done, R.id.shangxiang_temple_name) + " "
                + text(done, R.id.order_result_status_price));
        TextView link = done.findViewById(R.id.order_result_solid);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        assertEquals(OrderActivity.class.getName(), started(done).getComponent().getClassName());
    }

    @Test
    public void formChecksAgreementNamePhoneAndKeepsNamesPerMode() {
        PersonalWorhipActivity p = form();
        // Submit checks in order: the box, then the name, then an 11-digit phone, each with its
        // own toast.
        p.anonymousBox.setChecked(false);
        View submit = p.findViewById(R.id.group_bottom_pay_tv);
        submit.performClick();
        assertEquals(p.getString(R.string.shangxiang_alarm), ShadowToast.getTextOfLatestToast());
        p.anonymousBox.setChecked(true);
        submit.performClick();
        assertEquals("请输入姓名！", ShadowToast.getTextOfLatestToast());
        p.nameEdit.setText("张三");
        p.phoneEdit.setText("1390000");
        submit.performClick();
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        // A 21-character wish is cut to 20, so input beyond that limit is dropped.
        p.wishEdit.setText("一二三四五六七八九十一二三四五六七八九十多");
        assertEquals(20, p.wishEdit.length());

        View mode = p.findViewById(R.id.group_bottom_qifu_content);
        mode.performClick();
        // One second of looper time lets the mode switch finish; the other mode starts with an
        // empty name, and switching back restores 张三.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(p.forSelf);
        assertEquals("", p.nameEdit.getText().toString());
        p.nameEdit.setText("李四");
        mode.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("张三", p.nameEdit.getText().toString());

        // details without any date: no picker, and the date button says so
        p.scheduleList = new ArrayList();
        // Clearing the picker lets setupSchedules rebuild from the empty list; the date button
        // then only shows 暂无排期.
        p.datePicker = null;
        p.setupSchedules();
        p.findViewById(R.id.group_bottom_enroll_btn).performClick();
        assertEquals("暂无排期", ShadowToast.getTextOfLatestToast());
    }
}
