package com.pelnotia.android;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnotia.android.model.OrderCache;

import java.util.ArrayList;
import java.util.List;

/**
 * My orders: the cached list at once, then the server's changes since the last visit.
 */
public class OrderActivity extends PrayerActivity {

    /**
     * Filled from the cache first, then by OrderLoadTask.
     */
    List orders = new ArrayList();
    OrderAdapter adapter;
    Typeface typeface;
    TextView emptyView;
    OrderCache orderCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.order_title);
        findViewById(R.id.btn_title_close).setOnClickListener(new OrderBackClickListener(this));
        emptyView = (TextView) findViewById(R.id.order_empty);
        adapter = new OrderAdapter(this);
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OrderItemClickListener(this));
        orderCache = OrderCache.getInstance(this);
        // The cache outlives this screen: read it from the top on every visit.
        orderCache.resetCursor();
        // Shows the cached orders before any network reply arrives.
        orders.addAll(orderCache.nextItems());
        // Runs on the pool so it does not queue behind other serial tasks.
        new OrderLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // FuProgress answers OK after a receipt was confirmed: fetch the change.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancel, leaves the list as it is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            new OrderLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
