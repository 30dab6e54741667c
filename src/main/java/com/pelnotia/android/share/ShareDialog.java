/*
 * Bottom dialog that shares a webpage link to a WeChat chat or timeline through the WeChat SDK.
 * Choosing a target dismisses the dialog and starts a thread running ShareRunnable, which calls
 * loadThumbnail to download imageUrl and falls back to the bundled share_logo on IOException.
 * loadThumbnail then posts the scene name to ShareHandler, whose handleMessage calls shareWebpage
 * on the handler's thread to build and send the request. thumbBitmap carries the image from the
 * download thread to that send step.
 */
package com.pelnotia.android.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnotia.android.R;
import com.pelnotia.android.utils.BitmapUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ShareDialog extends Dialog implements View.OnClickListener {

    Context context;
    private IWXAPI wxApi;
    private Bitmap thumbBitmap = null;
    /**
     * Created along with the dialog, so it is bound to the looper of the thread that constructs
     * the dialog; shareWebpage runs there.
     */
    Handler handler = new ShareHandler(this);
    private String title;
    private String description;
    private String imageUrl;
    private String webpageUrl;
    private LinearLayout sessionLayout;
    private LinearLayout timelineLayout;
    private TextView titleView;
    private TextView descView;
    private Button cancelButton;
    int layoutRes;

    public ShareDialog(Context context, int theme, int layoutRes, String title, String desc, String imageUrl, String webpageUrl) {
        super(context, theme);
        this.context = context;
        this.layoutRes = layoutRes;
        this.title = title;
        this.description = desc;
        this.imageUrl = imageUrl;
        this.webpageUrl = webpageUrl;
    }

    /**
     * Tags the request with the type followed by the current millis, for example "webpage" and
     * 1234 give "webpage1234"; a null type gives only the millis.
     */
    private String createTransaction(String type) {
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return type + System.currentTimeMillis();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
        titleView = (TextView) findViewById(R.id.share_title);
        descView = (TextView) findViewById(R.id.share_desc);
        cancelButton = (Button) findViewById(R.id.share_cancel);
        sessionLayout = (LinearLayout) findViewById(R.id.share_session);
        timelineLayout = (LinearLayout) findViewById(R.id.share_timeline);
        cancelButton.setOnClickListener(this);
        sessionLayout.setOnClickListener(this);
        timelineLayout.setOnClickListener(this);
        // Makes the window full width and wrap height, using the dialog_bottom animation; a touch
        // outside cancels it.
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialog_bottom);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(params);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_session:
                // The dialog is dismissed at once; the thread keeps its reference and sends the
                // share after the download finishes.
                new Thread(new ShareRunnable(this, "WXSceneSession")).start();
                dismiss();
                break;
            case R.id.share_timeline:
                new Thread(new ShareRunnable(this, "WXSceneTimeline")).start();
                dismiss();
                break;
            case R.id.share_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    final void shareWebpage(String scene) {
        // The logo is decoded up front but used only when thumbBitmap is null, which also covers a
        // decodeStream that returned null.
        Bitmap thumb = BitmapFactory.decodeResource(getContext().getResources(),
                R.mipmap.share_logo);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = this.webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        if (thumbBitmap != null) {
            // Scales to 150x150 for the SDK thumbnail. createScaledBitmap may return the same
            // instance when the size already matches, so the source is recycled only when a new
            // bitmap was made.
            thumb = Bitmap.createScaledBitmap(thumbBitmap, 150, 150, true);
        } else {
            thumb = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        }
        if (thumbBitmap != null && thumb != thumbBitmap) {
            thumbBitmap.recycle();
        }
        msg.thumbData = BitmapUtils.toByteArray(thumb, false);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction("webpage");
        req.message = msg;
        // Timeline shares use the description as both title and description, while session shares
        // use the title. An unknown scene leaves req.scene at its default.
        switch (scene) {
            case "WXSceneTimeline": // 分享到朋友圈
                msg.title = description;
                msg.description = description;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            case "WXSceneSession": // 分享给微信好友
                msg.title = title;
                msg.description = description;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            default:
                break;
        }
        wxApi.sendReq(req);
    }

    final void loadThumbnail(String scene) {
        // Runs on the share thread, and try-with-resources closes the stream. On success or
        // IOException alike, one message carrying the scene is posted, so the share step still
        // runs.
        try (InputStream in = new URL(imageUrl).openStream()) {
            thumbBitmap = BitmapFactory.decodeStream(in);
            Message msg = Message.obtain();
            msg.obj = scene;
            handler.sendMessage(msg);
        } catch (IOException e) {
            thumbBitmap = BitmapFactory.decodeResource(getContext().getResources(),
                    R.mipmap.share_logo);
            Message msg = Message.obtain();
            msg.obj = scene;
            handler.sendMessage(msg);
        }
    }
}
