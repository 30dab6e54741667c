/*
 * Lists items to choose from, filtered by a tag that comes in the intent, with a bottom
 * pull-to-refresh and a filter toggle in the title bar. onCreate wires the adapter and item click
 * listener, the title, the refresh layout and the filter toggle. It then reads templeID and tag
 * and calls loadItems, which starts a ChooseFuListTask on the thread pool with the tag as its only
 * parameter. updateEmptyView decides whether the no_data view is shown. The filter dialog is built
 * lazily from a string array, and its items share tagClickListener.
 */
package com.pelnotia.android;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnotia.android.utils.ScreenUtils;
import com.pelnotia.android.views.swipe2refresh.OnRefreshListener;
import com.pelnotia.android.views.swipe2refresh.SwipeRefreshLayoutBottom;

import java.util.ArrayList;
import java.util.List;

public class ChooseFuActivity extends PrayerActivity {
    /**
     * Read from the templeID extra with 0 as the default; nothing else in this class reads it.
     */
    long templeId;
    String tag;
    ListView listView;
    ChooseFuAdapter adapter;
    TextView filterView;
    SwipeRefreshLayoutBottom refreshLayout;
    Dialog filterDialog;
    private String[] filterItems;
    /**
     * 0 marks the first load: loadItems shows the spinner only above 0, and updateEmptyView allows
     * the empty state only at 0.
     */
    int page = 0;
    List items = new ArrayList();
    private OnRefreshListener refreshListener = new ChooseFuRefreshListener(
            this);
    AdapterView.OnItemClickListener itemClickListener = new ChooseFuItemClickListener(this);
    View.OnClickListener filterClickListener = new ChooseFuSpinnerClickListener(this);
    View.OnClickListener tagClickListener = new ChooseFuTagClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_fu);
        // The no_data view takes clicks, so tapping the empty state runs the submit listener.
        findViewById(R.id.no_data).setOnClickListener(
                new ChooseFuSubmitListener(this));
        listView = (ListView) findViewById(R.id.list_view);

        adapter = new ChooseFuAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this.itemClickListener);

        TextView titleTextView = (TextView) findViewById(R.id.txt_title);
        titleTextView.setTypeface(mTypeface);
        titleTextView.setText(getString(R.string.chosse_fu_title));

        refreshLayout = ((SwipeRefreshLayoutBottom) findViewById(R.id.swipe_refresh));
        refreshLayout.setOnRefreshListener(this.refreshListener);
        findViewById(R.id.btn_title_close).setOnClickListener( new ChooseFuCloseListener(this));
        this.filterView = ((TextView) findViewById(R.id.txt_title_text));
        this.filterView.setTypeface(this.mTypeface);
        this.filterView.setText("筛选 ▼");
        this.filterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        this.filterView.setVisibility(View.VISIBLE);
        this.filterView.setOnClickListener(this.filterClickListener);

        // The extras are read before loadItems, because the task receives tag when it starts;
        // calling loadItems earlier would pass null.
        templeId = getIntent().getLongExtra("templeID", 0);
        tag = getIntent().getStringExtra("tag");
        loadItems();
    }

    /**
     * Example: on the first load page is 0, so no spinner is shown and the task starts with the
     * array {tag}; a null tag is passed on as a null element.
     */
    final void loadItems() {
        if (page > 0) {
            refreshLayout.setRefreshing(true);
        }
        new ChooseFuListTask(this).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, new String[] { tag });
    }

    // 设置listview empty的状态
    void updateEmptyView(boolean setEmpty) {
        // After the first page the empty view always stays hidden, so an empty later page never
        // covers the list; on page 0, setEmpty alone decides.
        if (page != 0) {
            findViewById(R.id.no_data).setVisibility(View.GONE);
        } else {
            if (setEmpty) {
                findViewById(R.id.no_data).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.no_data).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 接收子Activity的返回值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Same lazy build as the buddha list's filter, using the eenroll_filter_Items array. It runs
     * only while filterDialog is null and puts dividers between the items but not after the last
     * one.
     */
    final void showFilterDialog() {
        if (this.filterDialog == null) {
            this.filterItems = getResources().getStringArray(
                    R.array.eenroll_filter_Items);
            this.filterDialog = new Dialog(this, R.style.FullHeightDialog);
            LinearLayout filterLayout = new LinearLayout(this);
            filterLayout.setPadding(0, 0, 0,
                    (int) (8.0F * ScreenUtils.getDensity(this)));
            filterLayout.setOrientation(LinearLayout.VERTICAL);
            TextView filterTitle = new TextView(this);
            filterTitle.setText("筛选 ▲");
            filterTitle.setTypeface(this.mTypeface);
            int padding = (int) (ScreenUtils.getDensity(this) * 16.0F);
            filterTitle.setPadding(padding, padding, padding, padding);
            filterTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
            filterTitle.setGravity(Gravity.RIGHT);
            filterTitle.setTextColor(getResources().getColor(
                    R.color.ball_count));
            filterLayout.addView(filterTitle);
            
            filterLayout.addView(createDivider(getResources().getColor(
                    R.color.ball_count)));

            int bgColor = Color.parseColor("#4cac9a90");
            filterLayout.addView(createFilterItem("全部"));
            filterLayout.addView(createDivider(bgColor));

            for (int i = 0; i < filterItems.length; i++) {
                filterLayout.addView(createFilterItem(filterItems[i]));
                if (i == this.filterItems.length - 1) {
                    continue;
                }
                filterLayout.addView(createDivider(bgColor));
            }

            this.filterDialog.setContentView(filterLayout);
            WindowManager.LayoutParams windowParams = this.filterDialog
                    .getWindow().getAttributes();
            windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Anchors the dialog at the top right corner.
            windowParams.gravity = Gravity.TOP | Gravity.RIGHT;
        }
    }
    
    /**
     * A strip 120dp wide and 1dp high, the same width as a filter item; at density 1.5 this is 180
     * by 1 px, because the int cast truncates 1.5.
     */
    public View createDivider(int color) {
        FrameLayout frameLayout = new FrameLayout(this);
        int width = (int) (ScreenUtils.getDensity(this) * 120.0F);
        int height = (int) (ScreenUtils.getDensity(this) * 1.0F);
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        frameLayout.setBackgroundColor(color);
        frameLayout.setLayoutParams(params);
        return frameLayout;
    }
    
    /**
     * Each item keeps its label as its view tag and shares tagClickListener. Vertical padding is
     * half the 16dp horizontal padding via >> 1, so at density 3.0 it is 48 px and 24 px.
     */
    public TextView createFilterItem(String itemName) {
        int padding = (int) (ScreenUtils.getDensity(this) * 16.0F);
        TextView itemView = new TextView(this);
        itemView.setBackgroundResource(R.drawable.shape_button);
        itemView.setGravity(Gravity.CENTER);
        itemView.setTextColor(Color.WHITE);
        itemView.setTypeface(this.mTypeface);
        itemView.setPadding(padding, padding >> 1, padding, padding >> 1);
        itemView.setText(itemName);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        itemView.setTag(itemName);
        itemView.setOnClickListener(this.tagClickListener);
        int width = (int) (ScreenUtils.getDensity(this) * 120.0F);
        itemView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        return itemView;
    }
}
