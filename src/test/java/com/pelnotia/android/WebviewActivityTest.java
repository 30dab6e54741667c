/*
 * Robolectric tests of WebviewActivity, the PrayerJS JavaScript bridge registered on its WebView,
 * and PreviewActivity. openHelp starts the activity the way the help entry does and keeps its
 * controller, shadow WebView and bridge in fields each test uses. Tests call bridge methods as a
 * page's script would and check the response: the javascript: URL loaded back into the page, the
 * dialog shown, or the activity started, which next() waits for and pops. The pay test walks
 * through login, a real HTTP order to the server and the pay entry activity, feeding each started
 * intent to the next screen by hand.
 */
package com.pelnotia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnotia.android.share.ShareDialog;
import com.pelnotia.android.utils.address.AddressWheelActivity;
import com.pelnotia.android.wxapi.WXEntryActivity;
import com.pelnotia.android.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {
    static final String HELP = "http://www.templeapp.example/help/index.do";
    static final String IMG = "http://www.app.example/img/fu201_a.png";

    ActivityController<WebviewActivity> controller;
    WebviewActivity a;
    ShadowWebView web;
    WebviewJSBridge js;

    @Before
    public void openHelp() {
        BackendServer.start(Integer.getInteger("http.proxyPort"));
        TestHost.connect();
        // as the account tab's help entry starts it
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("url", HELP).putExtra("title", "帮助中心");
        controller = Robolectric.buildActivity(WebviewActivity.class, i).setup();
        a = controller.get();
        web = shadowOf(a.webView);
        // The bridge is looked up under the name PrayerJS the activity registered it with; the
        // cast fails if that object has another type.
        js = (WebviewJSBridge) web.getJavascriptInterface("PrayerJS");
    }

    @After
    public void tearDown() {
        TestHost.settle();
        ImageLoader.getInstance().destroy();
    }

    /**
     * Waits for a started activity, then pops it; the result of waitFor is not checked, so if
     * nothing starts the caller gets null.
     */
    Intent next(Activity from) {
        TestHost.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void titleBackAndRightButtons() {
        assertEquals(HELP, web.getLastLoadedUrl());
        assertEquals("帮助中心", a.titleText.getText().toString());
        // A title callback name makes the back button and the back key load javascript:name() into
        // the page instead of leaving; with a null callback, back finishes the activity.
        js.setTitle("返回", 3, "goHome");
        a.backButton.performClick();
        assertEquals("javascript:goHome()", web.getLastLoadedUrl());
        js.setTitle("", 3, "pageBack");
        a.onBackPressed();
        assertEquals("javascript:pageBack()", web.getLastLoadedUrl());
        // Right title "share" drives the share icon, any other text the right button; each loads
        // its callback into the page.
        js.setRightTitle("share", "doShare");
        a.common_share.performClick();
        assertEquals("javascript:doShare()", web.getLastLoadedUrl());
        js.setRightTitle("完成", "done");
        a.rightButton.performClick();
        assertEquals("javascript:done()", web.getLastLoadedUrl());
        js.setTitle("", 1, null);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void shareSheetSendsThePageToWeChat() {
        // Arguments are image, title, description and link; the ShareDialog keeps the first three
        // in fields read here by reflection.
        js.onShare(IMG, "平安护身符", "随身佩戴，出入平安。", HELP);
        ShareDialog d = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("平安护身符", ReflectionHelpers.getField(d, "title"));
        assertEquals("随身佩戴，出入平安。", ReflectionHelpers.getField(d, "description"));
        assertEquals(IMG, ReflectionHelpers.getField(d, "imageUrl"));
        d.findViewById(R.id.share_session).performClick();
        Intent wx = next(a);
        assertEquals(WXEntryActivity.class.getName(), wx.getComponent().getClassName());
        // Sharing to a session starts WXEntryActivity with a transaction beginning "webpage".
        assertTrue(wx.getStringExtra("wx_transaction").startsWith("webpage"));
    }

    @Test
    public void loggedOutBridge() {
        // Logged out, the bridge gives an empty user string, id 0 and empty headers, while the
        // user agent and MAC are still provided.
        assertEquals("", js.getUserInfo());
        assertEquals(0, js.getUserId());
        assertEquals("{}", js.getEncryptHeaders(HELP));
        assertTrue(js.getPrayerUA().startsWith("Android prayer/"));
        assertNotNull(js.getMac());
        js.onOpenUrl(IMG);
        assertEquals(IMG, next(a).getStringExtra("url"));
        // checkLogin answers false and starts the login chooser.
        assertFalse(js.checkLogin());
        assertEquals(LoginChooser.class.getName(), next(a).getComponent().getClassName());
        js.close();
        assertTrue(a.isFinishing());
    }

    @Test
    public void failLayoutRetryTelAndProgress() {
        // A load error shows the fail layout; tapping it reloads once, and the next page start
        // hides it and shows the WebView again.
        web.getWebViewClient().onReceivedError(a.webView, -2, "net", HELP);
        assertEquals(View.VISIBLE, a.fail_layout.getVisibility());
        a.fail_layout.performClick();
        assertEquals(1, web.getReloadInvocations());
        web.getWebViewClient().onPageStarted(a.webView, HELP, null);
        assertEquals(View.GONE, a.fail_layout.getVisibility());
        assertEquals(View.VISIBLE, a.webView.getVisibility());
        // A tel: URL starts an activity with that URL as its data.
        web.getWebViewClient().shouldOverrideUrlLoading(a.webView, "tel:4001234567");
        assertEquals("tel:4001234567", next(a).getDataString());
        // The progress bar shows during loading, hides when the page finishes and stays hidden at
        // 100.
        web.getWebChromeClient().onProgressChanged(a.webView, 40);
        assertEquals(View.VISIBLE, a.progressBar.getVisibility());
        web.getWebViewClient().onPageFinished(a.webView, HELP);
        assertEquals(View.INVISIBLE, a.progressBar.getVisibility());
        web.getWebChromeClient().onProgressChanged(a.webView, 100);
        assertEquals(View.INVISIBLE, a.progressBar.getVisibility());
    }

    @Test
    public void pickersAnswerThePage() {
        // The date picker's ok calls the page's callback with a string that contains the preset
        // date between commas.
        js.showTimePicker("1990-05-01", "onDate");
        ShadowDialog.getLatestDialog().findViewById(R.id.datepicker_ok).performClick();
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:onDate('"));
        assertTrue(web.getLastLoadedUrl().contains(",1990-05-01,"));
        // The address picker starts AddressWheelActivity preset to 广东 and 广州; its result becomes
        // javascript:onAddr('广东,广州').
        js.showAddressPicker("onAddr", "广东", "广州");
        Intent pick = shadowOf(a).getNextStartedActivity();
        AddressWheelActivity w = Robolectric.buildActivity(AddressWheelActivity.class, pick).setup().get();
        w.findViewById(R.id.address_ok).performClick();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(w).getResultIntent());
        assertEquals("javascript:onAddr('广东,广州')", web.getLastLoadedUrl());
    }

    @Test
    public void nativeTenpayAnswersPayResult() throws Exception {
        // sign in with WeChat from the login screen checkLogin opens
        js.checkLogin();
        // The login screen checkLogin opened hands the WeChat login to WXEntryActivity, whose
        // answer intent goes back to the login screen through newIntent.
        ActivityController<LoginChooser> login = Robolectric.buildActivity(LoginChooser.class, next(a)).setup();
        login.get().findViewById(R.id.wx_layout).performClick();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, next(login.get())).setup().get();
        login.newIntent(next(entry));
        // Signing in completes in the background; a positive user id means the bridge now sees it.
        assertTrue(TestHost.waitFor(() -> js.getUserId() > 0));
        // the page orders an amulet with the headers the bridge gives it, then pays natively
        String orderId = pageOrder(new JSONObject(js.getEncryptHeaders(HELP)));
        // nativeTenpay starts WXPayEntryActivity; its answer goes back to this activity through
        // newIntent and reaches the page as payResult with status cancel.
        assertTrue(js.nativeTenpay(orderId));
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, next(a)).setup().get();
        controller.newIntent(next(pay));
        assertEquals("javascript:payResult({\"orderID\":\"" + orderId + "\",\"status\":\"cancel\"})",
                web.getLastLoadedUrl());
        // an answer of another kind at the pay entry is only tracked
        SendAuth.Resp other = new SendAuth.Resp();
        // The transaction has the pay entry's form for this order, but a SendAuth.Resp is not a
        // pay answer, so only a tracking record with errorStr unknown results.
        other.transaction = "p_WebviewActivity_" + orderId;
        pay.onResp(other);
        List<String> tracked = ZhugeSDK.getInstance().records;
        assertTrue(tracked.get(tracked.size() - 1).contains("\"errorStr\":\"unknown\""));
    }

    /**
     * Posts the order as the page would: the bridge's headers as request properties and a
     * URL-encoded body with fuID 201 and the buyer JSON. setDoOutput with a written body makes
     * HttpURLConnection send a POST; the reply's data object carries the orderID.
     */
    static String pageOrder(JSONObject headers) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://www.app.example/qiufu/newOrder.do").openConnection();
        for (Iterator<String> k = headers.keys(); k.hasNext(); ) {
            String key = k.next();
            c.setRequestProperty(key, headers.getString(key));
        }
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("fuID=201&data=" + URLEncoder.encode("{\"name\":\"张三\",\"address\":\"北京\",\"count\":\"1\"}", "UTF-8")).getBytes("UTF-8"));
        }
        String reply = new String(c.getInputStream().readAllBytes(), "UTF-8");
        return new JSONObject(reply).getJSONObject("data").getString("orderID");
    }

    @Test
    public void previewPagesThroughImages() {
        // select 0 opens the preview on the first of two images, titled "1 / 2"; paging to index 1
        // changes the title to "2 / 2".
        Intent i = new Intent(a, PreviewActivity.class).putExtra("select", 0)
                .putExtra("images", new ArrayList<>(Arrays.asList(IMG, "http://www.app.example/img/fu201_b.png")));
        PreviewActivity p = Robolectric.buildActivity(PreviewActivity.class, i).setup().get();
        TextView title = p.findViewById(R.id.title_bar_tv);
        ViewPager pager = p.findViewById(R.id.viewpager);
        assertEquals("1 / 2", title.getText().toString());
        // Images load asynchronously; the first page's ImageView gets a drawable once its load
        // completes.
        assertTrue(TestHost.waitFor(() -> ((ImageView) pager.getChildAt(0)).getDrawable() != null));
        pager.setCurrentItem(1);
        assertEquals("2 / 2", title.getText().toString());
        p.findViewById(R.id.title_bar_back).performClick();
        assertTrue(p.isFinishing());
    }
}
