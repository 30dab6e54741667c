/*
 * Robolectric tests that drive the feedback screen and the topic screen only through their views:
 * typing into fields, tapping, and handing back activity results. They then check toasts, started
 * intents and what a newly built screen shows. The feedback tests submit text and pictures, then
 * read the FeedbackAgent's default conversation and build the history screen from the intent the
 * feedback screen started. The topic tests call TestHost.connect first and wait on view contents,
 * because loading finishes after setup returns.
 */
package com.pelnotia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnotia.android.activity.FeedActivity;
import com.pelnotia.android.activity.FeedBackHisActivity;
import com.pelnotia.android.activity.PrayDetailActivity;
import com.pelnotia.android.model.Blessing;
import com.umeng.fb.FeedbackAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * Runs after every test so leftovers from one test cannot reach the next.
     */
    @After
    public void tearDown() {
        TestHost.settle();
        // ImageLoader.getInstance() is a process-wide singleton, so it is destroyed here rather
        // than left configured for the next test.
        ImageLoader.getInstance().destroy();
    }

    /**
     * Sets the text directly, without key events; the view found by id must be an EditText or the
     * cast throws.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Looks the id up under v, so it works on a list row or on a window's decor view as well as on
     * an activity's content.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void feedbackWithGalleryPhotoShowsInHistoryAfterReopening() throws Exception {
        // A real 300×200 PNG in the cache dir gives the gallery result a file to read; the width
        // 300 is checked again on the history row.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
        feed.findViewById(R.id.feed_image_view).performClick();
        // Tapping the empty image opens the chooser dialog; this button picks from the gallery.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_pick_from_gallery).performClick();
        // The gallery pick is started for a result with request code 101; handing back RESULT_OK
        // with the file Uri makes the image view show the picture.
        IntentForResult pick = shadowOf(feed).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals(101, pick.requestCode);
        shadowOf(feed).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertNotNull(((ImageView) feed.findViewById(R.id.feed_image_view)).getDrawable());
        // With a picture set, the same tap now starts the preview for a result, with request code
        // 102.
        feed.findViewById(R.id.feed_image_view).performClick();
        IntentForResult preview = shadowOf(feed).getNextStartedActivityForResult();
        assertEquals(PreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
        assertEquals(102, preview.requestCode);

        type(feed, R.id.input_text, "上香后没有收到通知");
        type(feed, R.id.input_phone, "13800138000");
        type(feed, R.id.input_qq, "10001");
        // Submitting shows the toast and finishes the screen, and the conversation ends up with
        // two replies: the text and the picture.
        feed.findViewById(R.id.button_right).performClick();
        assertEquals("提交反馈成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feed.isFinishing());
        FeedbackAgent agent = new FeedbackAgent(feed);
        // waitFor's result is asserted, so the test fails if the condition never comes true.
        assertTrue(TestHost.waitFor(() -> agent.getDefaultConversation().getReplyList().size() == 2));

        // A fresh instance shows the phone and QQ saved by the last submit, and the history button
        // takes the route_count color once feedback exists.
        FeedActivity again = Robolectric.buildActivity(FeedActivity.class).setup().get();
        assertEquals("13800138000", ((EditText) again.findViewById(R.id.input_phone)).getText().toString());
        assertEquals("10001", ((EditText) again.findViewById(R.id.input_qq)).getText().toString());
        assertEquals(again.getColor(R.color.route_count), ((TextView) again.findViewById(R.id.button_feed_history))
                .getCurrentTextColor());
        again.findViewById(R.id.button_feed_history).performClick();
        Intent history = shadowOf(again).getNextStartedActivity();
        ListView list = Robolectric.buildActivity(FeedBackHisActivity.class, history).setup().get()
                .findViewById(R.id.listView);
        // The history lists the newest reply first. Row 0 is the picture (text invisible, bitmap
        // 300 wide) and row 1 is the text (picture GONE, avatar set).
        assertEquals(2, list.getAdapter().getCount());
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals(View.INVISIBLE, newest.findViewById(R.id.content_view).getVisibility());
        Bitmap shown = ((BitmapDrawable) ((ImageView) newest.findViewById(R.id.image_view)).getDrawable()).getBitmap();
        assertEquals(300, shown.getWidth());
        View older = list.getAdapter().getView(1, null, list);
        assertEquals("上香后没有收到通知", text(older, R.id.content_view));
        assertEquals(View.GONE, older.findViewById(R.id.image_view).getVisibility());
        assertNotNull(((ImageView) older.findViewById(R.id.avatar_image_view)).getDrawable());
    }

    @Test
    public void feedbackRefusesEmptyTextAndHistoryNeedsAReply() {
        // Only the phone is typed, so the empty-text check refuses the submit and the screen stays
        // open.
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
        type(feed, R.id.input_phone, "13800138000");
        feed.findViewById(R.id.button_right).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertTrue(!feed.isFinishing());
        // With no replies yet, the history button only toasts and starts nothing.
        feed.findViewById(R.id.button_feed_history).performClick();
        assertEquals("您未反馈过信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(feed).getNextStartedActivity());
        // The refused submit stored no contact info, so getUserInfo stays null.
        assertNull(new FeedbackAgent(feed).getUserInfo());
    }

    @Test
    public void feedbackTakesAPhotoWithTheCamera() throws Exception {
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
        feed.findViewById(R.id.feed_image_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_pick_take_photo).performClick();
        // The camera is started for a result with request code 100 and an EXTRA_OUTPUT Uri for the
        // photo.
        IntentForResult shot = shadowOf(feed).getNextStartedActivityForResult();
        assertEquals(100, shot.requestCode);
        Uri output = shot.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The photo is written to the EXTRA_OUTPUT path before the result comes back with null
        // data, so the screen must read the file rather than the result intent.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(feed).receiveResult(shot.intent, Activity.RESULT_OK, null);
        type(feed, R.id.input_text, "拍照反馈");
        feed.findViewById(R.id.button_right).performClick();
        FeedbackAgent agent = new FeedbackAgent(feed);
        assertTrue(TestHost.waitFor(() -> agent.getDefaultConversation().getReplyList().size() == 2));
        // Reply 1, the second one, is the picture sent after the text.
        assertEquals("image_reply", agent.getDefaultConversation().getReplyList().get(1).content_type);
    }

    /**
     * The topic is chosen only by the "title" extra, which also becomes the window title and the
     * tag passed to both list screens.
     */
    static PrayDetailActivity openTopic(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrayDetailActivity.class);
        intent.putExtra("title", title);
        return Robolectric.buildActivity(PrayDetailActivity.class, intent).setup().get();
    }

    @Test
    public void topicShowsBuddhasAndAmuletsOfItsTag() {
        TestHost.connect();
        PrayDetailActivity topic = openTopic("招财进宝");
        ViewGroup buddhas = topic.findViewById(R.id.zhuti_buddha_layout);
        ViewGroup amulets = topic.findViewById(R.id.zhuti_fu_layout);
        // Buddhas are added after loading, so the test waits for the first one before checking
        // counts.
        assertTrue(TestHost.waitFor(() -> buddhas.getChildCount() > 0));
        assertEquals(View.VISIBLE, topic.findViewById(R.id.fu_layout).getVisibility());
        assertEquals(View.VISIBLE, topic.findViewById(R.id.wealth_layout).getVisibility());
        assertEquals("招财进宝", text(topic.getWindow().getDecorView(), R.id.title_activity_name));
        assertEquals(2, buddhas.getChildCount());
        assertEquals("财神", text(buddhas.getChildAt(0), R.id.zhuti_buddha_name));
        assertEquals("关公", text(buddhas.getChildAt(1), R.id.zhuti_buddha_name));
        assertEquals(3, amulets.getChildCount()); // two rows and the divider between them
        assertEquals("招财进宝符", text(amulets.getChildAt(0), R.id.zhuti_title));
        assertEquals("开运吉祥符", text(amulets.getChildAt(2), R.id.zhuti_title));
        // The header bitmap loads on its own; the test waits until a 64-pixel-wide bitmap is
        // shown.
        ImageView header = topic.findViewById(R.id.header_image_view);
        assertTrue(TestHost.waitFor(() -> header.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) header.getDrawable()).getBitmap().getWidth() == 64));

        // Tapping the second buddha starts WorshipActivity with its id 107.
        buddhas.getChildAt(1).performClick();
        Intent worship = shadowOf(topic).getNextStartedActivity();
        assertEquals(WorshipActivity.class.getName(), worship.getComponent().getClassName());
        assertEquals(107L, worship.getLongExtra("buddhaID", 0));
        // Child 2 is the second amulet row (child 1 is the divider); it starts FuDetail with the
        // Blessing as a parcel.
        amulets.getChildAt(2).performClick();
        Intent fu = shadowOf(topic).getNextStartedActivity();
        assertEquals(FuDetail.class.getName(), fu.getComponent().getClassName());
        assertEquals("开运吉祥符", ((Blessing) fu.getParcelableExtra("fu")).getTitle());
        // Both "more" buttons pass the topic title on as the "tag" extra.
        topic.findViewById(R.id.zhuti_buddha_button).performClick();
        Intent list = shadowOf(topic).getNextStartedActivity();
        assertEquals(BuddhaListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("招财进宝", list.getStringExtra("tag"));
        topic.findViewById(R.id.zhuti_fu_button).performClick();
        list = shadowOf(topic).getNextStartedActivity();
        assertEquals(ChooseFuActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("招财进宝", list.getStringExtra("tag"));
    }

    @Test
    public void topicWithoutNetworkShowsRetryThatReloads() {
        TestHost.connect();
        // TestHost.connect runs first and the active network is then cleared, so the topic opens
        // with no network.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        PrayDetailActivity topic = openTopic("姻缘求子");
        View retry = topic.findViewById(R.id.more_zhuti_layout);
        // A failed load shows the retry layout, toasts zhuti_load_failed and hides the buddha
        // layout.
        assertTrue(TestHost.waitFor(() -> retry.getVisibility() == View.VISIBLE));
        assertEquals(topic.getString(R.string.zhuti_load_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, topic.findViewById(R.id.buddha_layout).getVisibility());

        // TestHost.connect again before the tap; the reload then fills the buddhas and hides the
        // retry layout.
        TestHost.connect();
        retry.performClick();
        ViewGroup buddhas = topic.findViewById(R.id.zhuti_buddha_layout);
        assertTrue(TestHost.waitFor(() -> buddhas.getChildCount() > 0));
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals("月老", text(buddhas.getChildAt(1), R.id.zhuti_buddha_name));
    }
}
