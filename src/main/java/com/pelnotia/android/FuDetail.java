/*
 * Shows one amulet's detail screen. onCreate titles the screen from the Blessing in the "fu"
 * extra, wires close, retry and next, and starts FuDetailLoadTask on the thread pool. showDetail
 * fills the screen from loaded JSON: it replaces fuItem with a Blessing built from that JSON, lays
 * out the pictures in FuDetailKeyComparator order as square half-screen tiles, and fills the
 * handler block with its name, title and picture. setButtonVisible keeps exactly one of retry and
 * next on screen.
 */
package com.pelnotia.android;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnotia.android.model.Blessing;
import com.pelnotia.android.model.TempleTaoist;
import com.pelnotia.android.utils.ScreenUtils;
import com.pelnotia.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One amulet: its pictures, price, description and master, and the way on to the order form.
 */
public class FuDetail extends PrayerActivity {

    Blessing fuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fu_detail);
        // The "fu" extra must be present, since its title is read at once, before anything is
        // loaded.
        fuItem = getIntent().getParcelableExtra("fu");
        ((TextView) findViewById(R.id.txt_title)).setText(fuItem.getTitle());
        findViewById(R.id.btn_title_close).setOnClickListener(new FuDetailCloseClickListener(this));
        findViewById(R.id.fu_detail_retry).setOnClickListener(new FuDetailRetryClickListener(this));
        findViewById(R.id.fu_detail_next).setOnClickListener(new FuDetailOrderClickListener(this));
        // THREAD_POOL_EXECUTOR lets the load run alongside other AsyncTasks instead of queueing
        // behind them on the serial executor.
        loadDetail();
    }

    void loadDetail() {
        new FuDetailLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // The retry button stands in for "next" while the detail could not be loaded.
    void setButtonVisible(boolean retry) {
        findViewById(R.id.fu_detail_retry).setVisibility(retry ? View.VISIBLE : View.GONE);
        findViewById(R.id.fu_detail_next).setVisibility(retry ? View.GONE : View.VISIBLE);
    }

    /**
     * data: the amulet's keys (as in the list), pics [{sequence, pic_url}] and the handler.
     */
    void showDetail(JSONObject data) throws JSONException {
        // Reaching this point means the data arrived, so next replaces retry.
        setButtonVisible(false);
        // The detail's copy, with its partner type, goes on to the order form.
        fuItem = new Blessing(data);
        ((TextView) findViewById(R.id.fu_detail_title)).setText(fuItem.getTitle());
        ((TextView) findViewById(R.id.fu_detail_price)).setText(getString(R.string.rmb) + StringUtils.formatPrice(fuItem.getPrice()));
        ((TextView) findViewById(R.id.fu_detail_desc)).setText(fuItem.getDescription());
        // getJSONArray throws when "pics" is missing, so the whole detail fails with JSONException
        // after the text fields have already been set.
        JSONArray array = data.getJSONArray("pics");
        List<Pair<Long, String>> pics = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Each picture becomes a pair of its sequence number and its url.
            pics.add(new Pair<>(array.getJSONObject(i).getLong("sequence"), array.getJSONObject(i).getString("pic_url")));
        }
        // The display order comes from FuDetailKeyComparator, not from the order of the array.
        Collections.sort(pics, new FuDetailKeyComparator(this));
        ArrayList<String> urls = new ArrayList<>();
        for (Pair<Long, String> pic : pics) {
            urls.add(pic.second);
        }
        LinearLayout layout = (LinearLayout) findViewById(R.id.fu_detail_pics);
        // Clears the earlier tiles, so calling showDetail again rebuilds the row instead of
        // appending a second set.
        layout.removeAllViews();
        // Each tile is square with a side of half the screen width: a 1080 px wide screen gives
        // 540 by 540 px tiles.
        int side = ScreenUtils.getScreenWidth(this) / 2;
        for (int i = 0; i < urls.size(); i++) {
            ImageView image = new ImageView(this);
            // Each tile's listener gets the tile's index and the whole sorted url list.
            image.setOnClickListener(new FuDetailImageClickListener(this, i, urls));
            layout.addView(image, side, side);
            ImageLoader.getInstance().displayImage(urls.get(i), image);
        }
        // The handler is built from the "handler" object with a null first argument and stored as
        // the view's tag.
        TempleTaoist handler = new TempleTaoist(null, data.getJSONObject("handler"));
        View handlerView = findViewById(R.id.fu_detail_handler);
        handlerView.setTag(handler);
        handlerView.setOnClickListener(new FuDetailHandlerClickListener(this));
        ((TextView) findViewById(R.id.fu_detail_handler_name)).setText(handler.handlerName + " " + handler.handlerTitle);
        // The picture is displayed with FuDetailImageLoadListener set as the displayer in the
        // options.
        ImageLoader.getInstance().displayImage(handler.headerUrl, (ImageView) findViewById(R.id.fu_detail_handler_image),
                new DisplayImageOptions.Builder().displayer(new FuDetailImageLoadListener(this)).build());
    }
}
