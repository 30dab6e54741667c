/*
 * Shows one prayer session's details for the groupId read from the launching intent. onCreate
 * builds the screen, wires the listeners and starts ShiKuangDetailTask through loadDetail. The
 * session data (title, endTime, donor fields, joinCount and the rest) sits in plain fields that
 * bindDetails and refreshView read to fill the views. refreshView picks the status text, the donor
 * lines and the joined state, then hands donorList to buildImageGrid, which lays out clickable
 * thumbnails and records their URLs in imageUrls. showRetry switches between a retry button and
 * the normal left action-bar image.
 */
package com.pelnotia.android;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnotia.android.image.ImageUtils;
import com.pelnotia.android.utils.ScreenUtils;
import com.pelnotia.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen for a single prayer session, identified by groupId. Its fields are filled in by
 * ShiKuangDetailTask and then drawn by bindDetails and refreshView.
 */
public class ShangXiangShiKuang extends BaseActivity {
    private RelativeLayout donorLayout;
    private RelativeLayout wishLayout;

    private TextView statusView;

    private TextView firstLineView;

    private TextView secondLineView;

    private TextView joinedView;

    private TextView notJoinedView;

    private TextView countView;

    private TextView blessingView;

    View closeButton;

    String wishText;

    String title;

    String subtitle;

    boolean isFinished;

    String templeName;

    String handlerName;

    String handlerTitle;

    boolean hasJoined;

    int joinCount;

    String endTime;

    boolean isOverdue;

    /**
     * Session id; it is 0 when a non-push intent carries no groupID extra.
     */
    long groupId;

    String imageUrl;

    /**
     * Raw list of Pair entries; buildImageGrid casts each one and uses its second element as a
     * thumbnail URL string.
     */
    List donorList = new ArrayList();

    String donorName = null;

    String donorTitle = null;

    String donorAddress = null;

    /**
     * Thumbnail URLs in grid order, so a cell's Integer tag is also its index here; buildImageGrid
     * clears and refills it on every call.
     */
    ArrayList imageUrls = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shangxiang_shikuang);

        findViewById(R.id.backbtn).setOnClickListener(new ShiKuangRefreshListener(this));
        closeButton = findViewById(R.id.close_container);
        // The close control starts hidden; only its listener is attached here.
        closeButton.setOnClickListener(closeListener);
        closeButton.setVisibility(View.GONE);

        ((ImageView) findViewById(R.id.image)).setImageBitmap(ImageUtils.processBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.listdefault)).getBitmap(), false));

        blessingView = (TextView) findViewById(R.id.wish_count);
        statusView = (TextView) findViewById(R.id.tv_joined_status);

        // Push launches carry the id as text, e.g. "42", which becomes 42L; a missing or
        // non-numeric value makes Long.parseLong throw. Other launches pass the id as a long
        // extra.
        if (getIntent().getStringExtra("isPush") != null && getIntent().getStringExtra("isPush").equals("yes")) {
            groupId = Long.parseLong(getIntent().getStringExtra("groupID"));
        } else {
            groupId = getIntent().getLongExtra("groupID", 0);
        }

        findViewById(R.id.action_bar_right_image).setOnClickListener(new ShiKuangShareClickListener(this));

        ((TextView) findViewById(R.id.action_bar_title)).setText(R.string.shangxiang_title);

        applyTypeface();

        // Results that AsyncTask hands back on the main thread arrive only after onCreate returns,
        // so by then the view fields looked up below are assigned.
        loadDetail();

        findViewById(R.id.rl_click).setOnClickListener(new ShiKuangXuYuanListener(this));

        donorLayout = (RelativeLayout) findViewById(R.id.first_line_container);
        wishLayout = (RelativeLayout) findViewById(R.id.second_line_container);
        firstLineView = (TextView) findViewById(R.id.donor_name);
        secondLineView = (TextView) findViewById(R.id.donor_info);
        joinedView = (TextView) findViewById(R.id.tv_joined);
        notJoinedView = (TextView) findViewById(R.id.tv_not_joined);
        // countView and blessingView both come from R.id.wish_count, so they are the same
        // TextView.
        countView = (TextView) findViewById(R.id.wish_count);
    }

    final void loadDetail() {
        new ShiKuangDetailTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * true shows the retry button and hides the left action-bar image. false does the reverse, so
     * exactly one of them is visible.
     */
    final void showRetry(boolean failed) {
        if (failed) {
            findViewById(R.id.action_bar_left_image).setVisibility(View.GONE);
            findViewById(R.id.backbtn).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.backbtn).setVisibility(View.GONE);
            findViewById(R.id.action_bar_left_image).setVisibility(View.VISIBLE);
        }
    }

    final void bindDetails() {
        // The header image is cached in memory and on disk, and ShiKuangImageLoadListener acts as
        // the displayer that puts the loaded bitmap into the view.
        com.nostra13.universalimageloader.core.DisplayImageOptions builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .displayer(new ShiKuangImageLoadListener(this)).build();
        ImageView imageView = (ImageView) findViewById(R.id.image);

        // The text lines set after this join fields by plain string concatenation, so a null field
        // appears as the word null.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, imageView, builder);

        ((TextView) findViewById(R.id.done_title)).setText(title);
        ((TextView) findViewById(R.id.done_subtitle)).setText(subtitle);
        ((TextView) findViewById(R.id.done_time)).setText(templeName + " " + handlerName + handlerTitle);
    }

    /**
     * Applies the activity's mTypeface to the fixed text views, including the three that
     * bindDetails fills later.
     */
    private void applyTypeface() {
        ((TextView) findViewById(R.id.action_bar_title)).setTypeface(mTypeface);
        ((TextView) findViewById(R.id.title_text)).setTypeface(mTypeface);
        ((TextView) findViewById(R.id.tv_label)).setTypeface(mTypeface);
        ((TextView) findViewById(R.id.tv_label_right)).setTypeface(mTypeface);
        ((TextView) findViewById(R.id.tv_button_label)).setTypeface(mTypeface);
        ((TextView) findViewById(R.id.tv_joined_status)).setTypeface(mTypeface);
        ((TextView) findViewById(R.id.tv_wish_prefix)).setTypeface(mTypeface);
        ((TextView) findViewById(R.id.tv_wish_count)).setTypeface(mTypeface);
        ((TextView) findViewById(R.id.wish_count)).setTypeface(mTypeface);

        ((TextView) findViewById(R.id.done_title)).setTypeface(mTypeface);
        ((TextView) findViewById(R.id.done_subtitle)).setTypeface(mTypeface);
        ((TextView) findViewById(R.id.done_time)).setTypeface(mTypeface);
    }

    final void refreshView() {
        ((TextView) findViewById(R.id.tv_wish_count)).setText(R.string.wish_wish_string);
        // isFinished chooses between a completed message and an opening-time message; both embed
        // endTime as it is and set the matching action label.
        if (isFinished) {
            statusView.setText("本次祈福求愿已于\n" + endTime + "完成");
            ((TextView) findViewById(R.id.tv_button_label)).setText(R.string.finish_action);
        } else {
            statusView.setText("开坛祈福时间" + endTime);
            ((TextView) findViewById(R.id.tv_button_label)).setText(R.string.enable_join_action);
        }

        // This method only makes the donor rows visible and does not hide them, so a missing name
        // leaves the first row as the layout declares it.
        if (!StringUtils.isEmpty(donorName)) {
            donorLayout.setVisibility(View.VISIBLE);
            firstLineView.setText(donorName);
        }
        // The second row appears if either the title or the address is non-empty; e.g. title "A"
        // with a null address shows "A".
        if (!StringUtils.isEmpty(donorAddress) || !StringUtils.isEmpty(donorTitle)) {
            wishLayout.setVisibility(View.VISIBLE);
            // The title and address are joined with no separator; a missing one shows as empty.
            secondLineView.setText((donorTitle == null ? "" : donorTitle)
                    + (donorAddress == null ? "" : donorAddress));
        }
        // The wish text is set before the joined check, and the prefix line after it inserts
        // joinCount as a decimal number.
        blessingView.setText(wishText);
        ((TextView) findViewById(R.id.tv_wish_prefix)).setText("共有" + joinCount + "名香客参与本次祈福祈愿");

        if (hasJoined) {
            blessingView.setText(wishText);
        } else {
            // When the user has not joined, this hides joinedView and the shared wish_count view
            // and shows the fixed not-joined message instead.
            joinedView.setVisibility(View.GONE);
            countView.setVisibility(View.GONE);
            notJoinedView.setVisibility(View.VISIBLE);
            notJoinedView.setText("您未参与本次祈福");
        }

        // An empty donorList leaves the grid container untouched.
        if (donorList.size() > 0) {
            buildImageGrid();
        }
    }

    /**
     * Both listeners are created with the instance, so they exist before onCreate attaches
     * closeListener.
     */
    View.OnClickListener gridClickListener = new ShiKuangImageClickListener(this);

    View.OnClickListener closeListener = new ShiKuangCloseListener(this);

    // Lays the images out in rows of three; empty cells stay invisible.
    private void buildImageGrid() {
        LinearLayout container = (LinearLayout) findViewById(R.id.grid_container);
        // Converts 8 dp to pixels, truncated; at density 2.0 this gives 16 px, used as cell
        // padding and as each row's top margin.
        int padding = (int) (8 * ScreenUtils.getDensity(this));
        imageUrls.clear();
        // Each pass builds one row for indexes i to i+2; e.g. five entries give rows at i=0 and
        // i=3, with index 5 left as an empty cell.
        for (int i = 0; i < donorList.size(); i += 3) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // Three cells of weight 0.3 fill a weight sum of 0.9, so each takes a third of the
            // row.
            row.setWeightSum(0.9f);
            row.setGravity(Gravity.CENTER);
            for (int index = i; index < i + 3; index++) {
                ImageView view = new ImageView(this);
                view.setPadding(padding, padding, padding, padding);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 0.3f;
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Filled cells start an asynchronous load of the URL, and
                // ShiKuangThumbnailListener receives the target view and the padding. The Integer
                // tag is the index that also locates the URL in imageUrls.
                if (index < donorList.size()) {
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage((String) ((Pair) donorList.get(index)).second,
                            new ShiKuangThumbnailListener(this, padding, view));
                    imageUrls.add(((Pair) donorList.get(index)).second);
                    view.setTag(index);
                    view.setOnClickListener(gridClickListener);
                } else {
                    // INVISIBLE rather than GONE keeps the space, so the images in the last row
                    // stay as wide as those in full rows.
                    view.setVisibility(View.INVISIBLE);
                }
                row.addView(view, params);
            }
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rowParams.topMargin = padding;
            container.addView(row, rowParams);
        }
    }
}
