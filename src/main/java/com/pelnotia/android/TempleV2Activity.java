/*
 * Temple detail screen built from the Temple parcelable in the intent. onCreate draws a flat
 * background bitmap, fills a paged picture gallery with a circle indicator from the temple's
 * details, binds the header text and wires the expand, map and close listeners. The taoist grid is
 * built at once into topContainer, while LoadTempleTask runs on a worker pool and populateItems
 * appends service rows from items to bottomContainer, so the two lists never share a container.
 * Each taoist cell and each service row carries its model object as its view tag for the shared
 * click listeners.
 */
package com.pelnotia.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnotia.android.image.ImageUtils;
import com.pelnotia.android.model.ServiceEntity;
import com.pelnotia.android.model.Temple;
import com.pelnotia.android.model.TempleDetail;
import com.pelnotia.android.model.TempleTaoist;
import com.pelnotia.android.utils.ScreenUtils;
import com.pelnotia.android.views.WrapContentPager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Temple detail screen. The header and taoist grid come from the Temple passed in the intent. The
 * services list is filled in later by LoadTempleTask, which then calls populateItems.
 */
public class TempleV2Activity extends BaseActivity {

    Temple temple;

    /**
     * TempleDetail entries, one per pager page.
     */
    List sections;

    /**
     * Solid-colour bitmap created in onCreate and recycled in onDestroy.
     */
    Bitmap backgroundBitmap;

    private LinearLayout topContainer;

    private LinearLayout bottomContainer;

    private WrapContentPager pager;

    /**
     * Service entities shown by populateItems; null or empty adds nothing.
     */
    List items;

    /**
     * While a taoist header loads, the notice drawable is shown; results are cached in memory and
     * on disk and drawn through TempleImageOptionListener.
     */
    com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).showImageOnLoading(R.drawable.notice)
            .cacheOnDisk(true).displayer(new TempleImageOptionListener(this)).build();

    View.OnClickListener taoistClickListener = new TempleHandlerClickListener(
            this);

    /**
     * Picture URLs in the same order as sections, filled in onCreate.
     */
    ArrayList pictureUrls = new ArrayList();

    View.OnClickListener pageClickListener = new SectionClickListener(this);

    View.OnClickListener serviceClickListener = new PrayerClickListener(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycled only once the activity is destroyed, because the pager's placeholder images
        // still draw it while the screen pauses and animates out.
        if (isFinishing() && backgroundBitmap != null
                && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temple_new);

        // Width by width/1.5 keeps a 3:2 shape, e.g. a 1080 px screen gives 1080×720; RGB_565
        // stores no alpha and uses two bytes per pixel.
        backgroundBitmap = Bitmap.createBitmap(
                ScreenUtils.getScreenWidth(this),
                (int) (ScreenUtils.getScreenWidth(this) / 1.5f),
                Bitmap.Config.RGB_565);
        Canvas c = new Canvas(backgroundBitmap);
        // Fills the whole bitmap with one opaque colour.
        c.drawARGB(255, 229, 224, 220);

        // The intent must carry a Temple under "temple"; the code below dereferences it with no
        // null check.
        temple = (Temple) getIntent().getParcelableExtra("temple");

        TextView abTitle = (TextView) findViewById(R.id.action_bar_title);
        abTitle.setText(R.string.temple_detail);
        abTitle.setTypeface(mTypeface);

        findViewById(R.id.action_bar_right_image)
                .setOnClickListener(new TempleCloseListener(this));

        sections = temple.getDetails();
        for (int i = 0; i < sections.size(); i++) {
            // The picture URL of each detail, in page order.
            pictureUrls.add(((TempleDetail) sections.get(i)).picUrl);
        }
        pager = (WrapContentPager) findViewById(R.id.pager);
        // Keeps every detail page attached instead of only the neighbours of the current page.
        pager.setOffscreenPageLimit(sections.size());
        pager.setAdapter(new TemplePagerAdapter(this));

        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.titles);
        // Starts the indicator on the first page; the radius is 3 dp converted to pixels.
        indicator.setViewPager(pager, 0);
        indicator.setCentered(true);
        indicator.setPageColor(Color.WHITE);
        indicator.setFillColor(Color.parseColor("#ff7200"));
        indicator.setRadius(3 * getResources().getDisplayMetrics().density);

        bottomContainer = (LinearLayout) findViewById(R.id.bottom_container);
        topContainer = (LinearLayout) findViewById(R.id.top_container);

        applyTypeface();

        bindHeader();

        // The call returns at once with no arguments passed, so populateTaoists runs without
        // waiting for the load.
        new LoadTempleTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);

        populateTaoists();
    }

    // Lays the taoists out in rows of three; empty cells stay invisible.
    private void populateTaoists() {
        List gods;
        // With no taoists there is no separator header and no grid.
        if (temple.getTaoists() == null || temple.getTaoists().size() == 0) {
            return;
        }
        View separator = LayoutInflater.from(this).inflate(
                R.layout.item_separator, null);
        ((TextView) separator.findViewById(R.id.title))
                .setText(R.string.temple_gods);
        ((TextView) separator.findViewById(R.id.title))
                .setTypeface(mTypeface);
        ((TextView) separator.findViewById(R.id.title)).setTextColor(getResources()
                .getColor(R.color.heavy_grey_text_color));
        // The header is added before the rows, so it sits above them.
        topContainer.addView(separator);
        gods = temple.getTaoists();
        // Each pass adds one row for indexes i to i+2; e.g. four taoists give two rows, the second
        // with one visible cell and two invisible ones that keep the column widths.
        for (int i = 0; i < gods.size(); i += 3) {
            LinearLayout row = new LinearLayout(this);
            row.setWeightSum(0.9f);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int n = i; n < i + 3; n++) {
                LinearLayout ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.VERTICAL);
                // 8 dp of padding on every cell, filled or empty.
                ll.setPadding((int) (8 * ScreenUtils.getDensity(this)),
                        (int) (8 * ScreenUtils.getDensity(this)), (int) (8 * ScreenUtils.getDensity(this)),
                        (int) (8 * ScreenUtils.getDensity(this)));
                if (n < gods.size()) {
                    ImageView iv = new ImageView(this);
                    iv.setBackgroundResource(R.drawable.prayer_selector);
                    iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // The processed default header shows until the image loader replaces it.
                    iv.setImageBitmap(ImageUtils.processBitmap(
                            ((BitmapDrawable) getResources().getDrawable(
                                    R.drawable.header_default))
                                    .getBitmap(), false));
                    TextView tv = new TextView(this);
                    tv.setGravity(Gravity.CENTER_HORIZONTAL);
                    tv.setPadding(0, (int) (4 * ScreenUtils.getDensity(this)), 0, 0);
                    tv.setTextColor(getResources().getColor(R.color.heavy_grey_text_color));
                    tv.setTypeface(mTypeface);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    // Name and title are joined with no separator.
                    tv.setText(((TempleTaoist) gods.get(n)).handlerName
                            + ((TempleTaoist) gods.get(n)).handlerTitle);
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                            .displayImage(((TempleTaoist) gods.get(n)).headerUrl, iv, displayOptions);
                    // The square image side is a quarter of the screen width, e.g. 270 px on a
                    // 1080 px screen.
                    ll.addView(iv, new LinearLayout.LayoutParams(
                            (int) (ScreenUtils.getScreenWidth(this) * 0.25f),
                            (int) (ScreenUtils.getScreenWidth(this) * 0.25f)));
                    ll.addView(tv);
                    ll.setGravity(Gravity.CENTER);
                    // The TempleTaoist itself is the tag, so taoistClickListener can get it from
                    // the tapped cell.
                    ll.setTag(gods.get(n));
                    ll.setOnClickListener(taoistClickListener);
                } else {
                    ll.setVisibility(View.INVISIBLE);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Three cells at 0.3 of a 0.9 weight sum each take a third of the row.
                params.weight = 0.3f;
                row.addView(ll, params);
            }

            LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            topContainer.addView(row, rowParam);
        }

    }

    /**
     * Fills the header from the temple; the description text is parsed as HTML before it is shown.
     */
    private void bindHeader() {
        ((TextView) findViewById(R.id.temple_name)).setText(temple
                .getTempleName());
        ((TextView) findViewById(R.id.fav_count)).setText(temple.getLikeCount());
        ((TextView) findViewById(R.id.address)).setText(temple
                .getAddress());
        ((TextView) findViewById(R.id.desc)).setText(Html.fromHtml(temple.getDescription()));
        // TempleLayoutListener is notified on each global layout of the description view, and
        // tapping the address row (the address view's parent) goes to TempleMapClickListener.
        findViewById(R.id.desc).getViewTreeObserver()
                .addOnGlobalLayoutListener(new TempleLayoutListener(this));
        ((View) findViewById(R.id.address).getParent())
                .setOnClickListener(new TempleMapClickListener(this));
    }

    private void applyTypeface() {
        ((TextView) findViewById(R.id.temple_name)).setTypeface(mTypeface);
        ((TextView) findViewById(R.id.fav_count)).setTypeface(mTypeface);
        ((TextView) findViewById(R.id.address)).setTypeface(mTypeface);
        ((TextView) findViewById(R.id.desc)).setTypeface(mTypeface);
        ((TextView) findViewById(R.id.temple_desc_extend)).setTypeface(mTypeface);

        // The expand view gets a non-null tag object before its listener is set; the description
        // and the expand view each get a listener of their own.
        findViewById(R.id.temple_desc_extend).setTag(new Object());
        findViewById(R.id.desc)
                .setOnClickListener(new TempleExpandProxyListener(this));
        findViewById(R.id.temple_desc_extend).setOnClickListener(new TempleExpandListener(this));
    }

    final void populateItems() {
        // Null or empty items add nothing, not even the section header.
        if (items == null || items.size() == 0) {
            return;
        }
        View separator = LayoutInflater.from(this).inflate(
                R.layout.item_separator, null);
        ((TextView) separator.findViewById(R.id.title))
                .setText(R.string.temple_info);
        ((TextView) separator.findViewById(R.id.title))
                .setTypeface(mTypeface);
        ((TextView) separator.findViewById(R.id.title)).setTextColor(getResources().getColor(
                R.color.heavy_grey_text_color));
        bottomContainer.addView(separator);
        // The typeface is loaded from assets on each call and applied only to each row's symbol
        // view.
        Typeface symbolTypeface = Typeface.createFromAsset(getAssets(),
                "shenfo.ttf");
        for (int i = 0; i < items.size(); i++) {
            View item = LayoutInflater.from(this).inflate(
                    R.layout.item_category_with_image, null);
            TextView description = (TextView) item
                    .findViewById(R.id.description);
            TextView title = (TextView) item.findViewById(R.id.item_title);
            ImageView icon = (ImageView) item.findViewById(R.id.icon);
            ((TextView) item.findViewById(R.id.symbol)).setTypeface(symbolTypeface);
            description.setTypeface(mTypeface);
            title.setTypeface(mTypeface);
            ServiceEntity entity = (ServiceEntity) items.get(i);
            title.setText(entity.getTitle());
            description.setText(entity.getDescription());
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(entity.getIconUrl(), icon);
            // The ServiceEntity is the row's tag, so serviceClickListener can get it from the
            // tapped row.
            item.setTag(entity);
            item.setOnClickListener(serviceClickListener);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Leaves a 16 dp gap above each service row.
            params.topMargin = (int) (16 * ScreenUtils.getDensity(this));
            bottomContainer.addView(item, params);
        }
    }
}
