package com.pelnotia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnotia.android.account.AccountManager;
import com.pelnotia.android.account.ProfileActivity;
import com.pelnotia.android.account.RegActivity;
import com.pelnotia.android.account.ResetPwdActivity;
import com.pelnotia.android.account.UserProfile;
import com.pelnotia.android.image.CropActivity;
import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.model.Buddha;
import com.pelnotia.android.utils.PasswordHasher;
import com.pelnotia.android.utils.address.AddressWheelActivity;
import com.pelnotia.android.views.WheelView;
import com.pelnotia.android.wxapi.WXEntryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in, registration, profile, avatar and the session alert, driven through their screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {
    /**
     * Every account made here has this password; later logins and the session alert type it again.
     */
    static final String PW = "lotus123";
    Context app;
    Intent loginIntent;

    @Before
    public void setUp() {
        // The backend listens on the port in the http.proxyPort system property.
        backend.BackendServer.start(Integer.getInteger("http.proxyPort"));
        TestHost.connect();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TestHost.settle();
        // ImageLoader is a process-wide singleton; destroying it keeps one test's cache out of the
        // next.
        ImageLoader.getInstance().destroy();
    }

    static String newMobile() {
        // "139" plus eight zero-padded digits is eleven digits: a draw of 0.0123 gives
        // 13901230000. Each test gets a fresh random number to register.
        return String.format("139%08d", (long) (Math.random() * 1e8));
    }

    static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** The screen the app started last, shown. */
    static <T extends Activity> T next(Class<T> c) {
        // Each call removes one intent from the queue of started activities, so calls must follow
        // the order the app started them.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return start(c, i);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void returnResult(Activity parent, Intent request, Activity child) {
        // Delivers the child's result code and data to the parent as if the child had returned.
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    UserProfile profile() {
        return new AccountManager(app).loadProfile();
    }

    LoginActivity openPhoneLogin(LoginChooser chooser) {
        click(chooser, R.id.phone_layout);
        // Kept so register can hand the login screen's result back to the chooser under this
        // request.
        loginIntent = shadowOf(chooser).getNextStartedActivity();
        return start(LoginActivity.class, loginIntent);
    }

    /** Sends the SMS code for the number typed and types the code the stand-in logged. */
    static void typeSmsCode(Activity a, String mobile) {
        type(a, R.id.mobile_edit, mobile);
        click(a, R.id.send_code_btn);
        // The button turns disabled once the code request has gone out; the code is fetched only
        // after that.
        assertTrue(TestHost.waitFor(() -> !a.findViewById(R.id.send_code_btn).isEnabled()));
        type(a, R.id.code_edit, backend.BackendServer.smsCode(mobile));
        type(a, R.id.password_edit, PW);
        type(a, R.id.confirm_edit, PW);
        click(a, R.id.tv_accomplish);
        assertTrue(TestHost.waitFor(a::isFinishing));
    }

    /** A new user from the login chooser: phone login, register with the SMS code, signed in. */
    LoginChooser register(String mobile) {
        LoginChooser chooser = start(LoginChooser.class, null);
        LoginActivity login = openPhoneLogin(chooser);
        click(login, R.id.reg_button);
        Intent regIntent = shadowOf(login).getNextStartedActivity();
        RegActivity reg = start(RegActivity.class, regIntent);
        typeSmsCode(reg, mobile);
        // The results go back in order: registration to the login screen, then the login screen to
        // the chooser.
        returnResult(login, regIntent, reg);
        assertTrue(TestHost.waitFor(login::isFinishing));
        returnResult(chooser, loginIntent, login);
        return chooser;
    }

    ProfileActivity openProfile() {
        // The record count before opening; a new record shows the profile screen has finished
        // starting.
        int n = com.zhuge.analysis.stat.ZhugeSDK.getInstance().records.size();
        ProfileActivity p = start(ProfileActivity.class,
                new Intent(app, ProfileActivity.class).putExtra("showAddress", true));
        assertTrue(TestHost.waitFor(() -> com.zhuge.analysis.stat.ZhugeSDK.getInstance().records.size() > n));
        return p;
    }

    /** The account signs in on another device; the next authenticated call brings the session alert. */
    AlertLogin sessionAlert(String mobile) {
        register(mobile);
        // A login for the same number under another deviceID, with the password hashed as the app
        // sends it.
        HttpUtils.httpPostPlain(app, "https://www.backend.example/account/p-login.do",
                Arrays.asList(new BasicNameValuePair("mobile", mobile),
                        new BasicNameValuePair("password", PasswordHasher.hash(PW)),
                        new BasicNameValuePair("deviceID", "other-phone")));
        start(ProfileActivity.class, new Intent(app, ProfileActivity.class).putExtra("showAddress", true));
        // The next authenticated request posts notification 366, and the alert screen is started
        // with it.
        assertTrue(TestHost.waitFor(() -> shadowOf(app.getSystemService(NotificationManager.class))
                .getNotification(366) != null));
        return next(AlertLogin.class);
    }

    @Test
    public void registerWithSmsCodeSignsIn() {
        String mobile = newMobile();
        LoginChooser chooser = register(mobile);
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals(mobile, profile().getPhone());
        assertTrue(profile().getUserId() > 0);
        // the offering form's contact phone is the account's phone
        ShangXiangActivity form = Robolectric.buildActivity(ShangXiangActivity.class,
                new Intent().putExtra("buddha", new Buddha(new JSONObject()))).setup().get();
        assertEquals(mobile, ((EditText) form.findViewById(R.id.group_bottom_phone_et)).getText().toString());
    }

    @Test
    public void phoneLoginByKeyboardDone() {
        String mobile = newMobile();
        register(mobile);
        new AccountManager(app).logout();
        LoginActivity login = openPhoneLogin(start(LoginChooser.class, null));
        type(login, R.id.phone_edit, mobile);
        type(login, R.id.password_edit, "wrong-pass");
        ((EditText) login.findViewById(R.id.password_edit)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(TestHost.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        type(login, R.id.password_edit, PW);
        ((EditText) login.findViewById(R.id.password_edit)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(TestHost.waitFor(login::isFinishing));
        assertEquals(mobile, profile().getPhone());
        // the login reply's token is kept out of the log
        String token = profile().getHttpToken();
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains(token)));
    }

    @Test
    public void resetPasswordThenLogin() {
        String mobile = newMobile();
        register(mobile);
        new AccountManager(app).logout();
        LoginActivity login = openPhoneLogin(start(LoginChooser.class, null));
        click(login, R.id.forgot_password_text);
        typeSmsCode(next(ResetPwdActivity.class), mobile);
        assertEquals("密码已重置，请用新密码登录", ShadowToast.getTextOfLatestToast());
        type(login, R.id.phone_edit, mobile);
        type(login, R.id.password_edit, PW);
        click(login, R.id.login_button);
        assertTrue(TestHost.waitFor(login::isFinishing));
        assertTrue(profile().getUserId() > 0);
    }

    @Test
    public void qqLoginUploadsPushToken() {
        LoginChooser chooser = start(LoginChooser.class, null);
        click(chooser, R.id.qq_layout);
        assertTrue(TestHost.waitFor(chooser::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertTrue(profile().getNick().startsWith("QQ用户"));
        assertTrue(TestHost.waitFor(() -> ShadowLog.getLogsForTag("TAG").stream()
                .anyMatch(l -> l.msg.equals("登录后token后得到的返回值{\"state\":\"ok\"}"))));
    }

    void weixinLogin() {
        click(start(LoginChooser.class, null), R.id.wx_layout);
        WXEntryActivity entry = next(WXEntryActivity.class);
        // The login goes from the chooser through WXEntryActivity and back to a new chooser, which
        // must finish as well.
        assertTrue(TestHost.waitFor(entry::isFinishing));
        LoginChooser chooser = next(LoginChooser.class);
        assertTrue(TestHost.waitFor(chooser::isFinishing));
    }

    @Test
    public void weixinLoginThroughWxEntryKeepsItsAccount() {
        weixinLogin();
        assertTrue(profile().getNick().startsWith("微信用户"));
        long userId = profile().getUserId();
        assertTrue(userId > 0);
        String nick = profile().getNick();

        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        click(main, R.id.text_account);
        assertTrue(TestHost.waitFor(() -> main.findViewById(R.id.action).getVisibility() == View.VISIBLE
                && !main.progressDialog.isShowing()));
        click(main, R.id.action);
        // Logging out needs the confirm button of the dialog that follows.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals(0, profile().getUserId());

        weixinLogin();
        // A second login through the same route returns the earlier user id and nick rather than a
        // new account.
        assertEquals(userId, profile().getUserId());
        assertEquals(nick, profile().getNick());
    }

    @Test
    public void bindPhoneFromProfile() {
        click(start(LoginChooser.class, null), R.id.qq_layout);
        assertTrue(TestHost.waitFor(() -> profile().getUserId() > 0));
        ProfileActivity p = openProfile();
        assertEquals("手机号：未绑定", text(p, R.id.label_phone));
        click(p, R.id.bind_phone);
        Intent bindIntent = shadowOf(p).getNextStartedActivity();
        RegActivity reg = start(RegActivity.class, bindIntent);
        String mobile = newMobile();
        typeSmsCode(reg, mobile);
        returnResult(p, bindIntent, reg);
        assertEquals("手机号：" + mobile, text(p, R.id.label_phone));
    }

    @Test
    public void profileEditSurvivesReload() {
        String mobile = newMobile();
        register(mobile);
        ProfileActivity p = openProfile();
        type(p, R.id.edittext_real_name, "莲心");
        type(p, R.id.edittext_gender, "张三");
        click(p, R.id.label_gender_male);
        click(p, R.id.edittext_name);
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.datepicker_switch_calendar).performClick();
        ((WheelView) picker.findViewById(R.id.datepicker_year)).setCurrentItem(1990 - 1901);
        ((WheelView) picker.findViewById(R.id.datepicker_month)).setCurrentItem(0);
        ((WheelView) picker.findViewById(R.id.datepicker_day)).setCurrentItem(0);
        ((WheelView) picker.findViewById(R.id.datepicker_hour)).setCurrentItem(3);
        picker.findViewById(R.id.datepicker_ok).performClick();
        String birth = text(p, R.id.edittext_name);
        // A lunar date: the first day of the first lunar month of 1990 is 27 January 1990, the
        // solar birthday stored below.
        assertEquals("1990年正月初一 寅时", birth);
        click(p, R.id.edittext_birth_solar);
        Intent placeIntent = shadowOf(p).getNextStartedActivity();
        AddressWheelActivity place = start(AddressWheelActivity.class, placeIntent);
        ((WheelView) place.findViewById(R.id.address_province)).setCurrentItem(1);
        click(place, R.id.address_ok);
        returnResult(p, placeIntent, place);
        assertEquals("天津", text(p, R.id.edittext_birth_solar));
        click(p, R.id.right_btn);
        assertTrue(TestHost.waitFor(p::isFinishing));
        assertEquals("1990年01月27日", profile().getBirthday());

        // The same account on a fresh install: phone login, then the profile from the server.
        app.getSharedPreferences("account", 0).edit().clear().commit();
        LoginActivity login = openPhoneLogin(start(LoginChooser.class, null));
        type(login, R.id.phone_edit, mobile);
        type(login, R.id.password_edit, PW);
        click(login, R.id.login_button);
        assertTrue(TestHost.waitFor(login::isFinishing));
        ProfileActivity reloaded = openProfile();
        assertEquals("莲心", text(reloaded, R.id.edittext_real_name));
        assertEquals("张三", text(reloaded, R.id.edittext_gender));
        assertEquals(1, profile().getGender());
        assertTrue(profile().isLunar());
        assertEquals(birth, text(reloaded, R.id.edittext_name));
        assertEquals("天津", text(reloaded, R.id.edittext_birth_solar));
    }

    @Test
    public void avatarFromGalleryCroppedAndUploaded() throws Exception {
        register(newMobile());
        ProfileActivity p = openProfile();
        click(p, R.id.layout_avatar);
        // Item 1 of the avatar dialog opens the gallery.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(p).getNextStartedActivity();
        File picture = new File(app.getCacheDir(), "gallery.png");
        // A non-square picture, so the crop screen has something to cut.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(p).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent cropIntent = shadowOf(p).getNextStartedActivity();
        CropActivity crop = start(CropActivity.class, cropIntent);
        click(crop, R.id.ok);
        returnResult(p, cropIntent, crop);
        assertTrue(TestHost.waitFor(() -> profile().getHeader() != null));
        // The memory cache holds a key starting with the new header URL once the uploaded avatar
        // has been loaded.
        assertTrue(TestHost.waitFor(() -> ImageLoader.getInstance().getMemoryCache().keys().stream()
                .anyMatch(k -> k.startsWith(profile().getHeader()))));
    }

    @Test
    public void sessionAlertLogsInAgain() {
        String mobile = newMobile();
        AlertLogin alert = sessionAlert(mobile);
        // The alert runs as a floating, dialog-like window over the app.
        assertTrue(alert.getWindow().isFloating());
        String oldToken = profile().getHttpToken();
        type(alert, R.id.input_field, PW);
        click(alert, R.id.submit);
        assertTrue(TestHost.waitFor(alert::isFinishing));
        assertNotEquals(oldToken, profile().getHttpToken());
        // Signing in again also cancels the session notification.
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(366));
        openProfile();
        assertEquals(mobile, profile().getPhone());
    }

    @Test
    public void logoutFromSessionAlert() {
        AlertLogin alert = sessionAlert(newMobile());
        click(alert, R.id.cancel);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals(0, profile().getUserId());
        assertTrue(alert.isFinishing());
        // The confirmed logout sends the user back to StartActivity.
        assertEquals(StartActivity.class.getName(),
                shadowOf(alert).getNextStartedActivity().getComponent().getClassName());
    }
}
