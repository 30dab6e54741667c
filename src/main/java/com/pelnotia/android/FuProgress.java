/*
 * Shows an amulet order's summary and its progress records. onCreate reads the order id and JSON
 * from the intent and hands the JSON to showOrderDetails. That method fills the summary text and
 * shows the receive button only for an order that is sent but not yet received. It then lists each
 * record in ProgressRecord's own order as a text line followed by its photos, three to a row. Each
 * photo's tag holds its record's url list and its index for ImagePreviewClickListener.
 */
package com.pelnotia.android;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnotia.android.utils.ScreenUtils;
import com.pelnotia.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An amulet order's details and progress records, with their photos; once it is sent the user
 * confirms its receipt here.
 */
public class FuProgress extends PrayerActivity {

    String orderId;
    /**
     * The order JSON exactly as passed in the "data" extra.
     */
    String data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fu_progress);
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.fu_progress_title);
        findViewById(R.id.btn_title_close).setOnClickListener(new ProgressCloseClickListener(this));
        findViewById(R.id.fu_progress_receive).setOnClickListener(new ConfirmReceiveClickListener(this));
        orderId = getIntent().getStringExtra("orderID");
        data = getIntent().getStringExtra("data");
        showOrderDetails(data);
    }

    /**
     * data: the order (title, count, total, name, address, status ...), is_sent, is_received and
     * records [{sequence, date, msg, response: [{result_pic, sequence}]}].
     */
    void showOrderDetails(String data) {
        // A bad string or any missing key jumps to the catch and stops the method, so records
        // after the failing point are not shown.
        try {
            JSONObject order = new JSONObject(data);
            ((TextView) findViewById(R.id.fu_progress_info)).setText(getString(R.string.fu_progress_info, orderId,
                    order.getString("title"), order.getInt("count"), order.getString("temple_name"),
                    order.getString("handler_name") + order.getString("handler_title"),
                    StringUtils.formatPrice(order.getInt("total")), order.getString("name"),
                    order.getString("address"), order.getString("status")));
            // Visible only when is_sent is true and is_received is false; every other combination
            // hides it.
            findViewById(R.id.fu_progress_receive).setVisibility(
                    order.getBoolean("is_sent") && !order.getBoolean("is_received") ? View.VISIBLE : View.GONE);
            JSONArray array = order.getJSONArray("records");
            List<ProgressRecord> records = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                records.add(new ProgressRecord(this, array.getJSONObject(i)));
            }
            // ProgressRecord's natural ordering decides the order of the records.
            Collections.sort(records);
            LinearLayout layout = (LinearLayout) findViewById(R.id.fu_progress_records);
            // Clears old rows, so calling this again rebuilds the list instead of appending to it.
            layout.removeAllViews();
            View.OnClickListener preview = new ImagePreviewClickListener(this);
            // Converts 4 dp to pixels: at density 3 this gives 12 px on each side.
            int padding = (int) (4 * ScreenUtils.getDensity(this));
            for (ProgressRecord record : records) {
                TextView text = new TextView(this);
                text.setText(record.date + "  " + record.message);
                layout.addView(text);
                ArrayList<String> urls = new ArrayList<>();
                // Only the url half of each item is used here; the Long is ignored.
                for (Pair<String, Long> item : record.items) {
                    urls.add(item.first);
                }
                // three thumbnails a row
                LinearLayout row = null;
                for (int i = 0; i < urls.size(); i++) {
                    // A new row starts at indexes 0, 3, 6 and so on, so 7 photos give rows of 3, 3
                    // and 1. A record with no photos adds no row.
                    if (i % 3 == 0) {
                        row = new LinearLayout(this);
                        layout.addView(row);
                    }
                    ImageView image = new ImageView(this);
                    image.setPadding(padding, padding, padding, padding);
                    // The whole url list of this record goes into the tag, so the preview can
                    // start from this index.
                    image.setTag(new Pair<>(urls, i));
                    image.setOnClickListener(preview);
                    row.addView(image);
                    // The bitmap is fetched with loadImage and handed to ThumbnailLoadListener
                    // with the padding and target view, instead of being displayed directly.
                    ImageLoader.getInstance().loadImage(urls.get(i), new ThumbnailLoadListener(this, padding, image));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
