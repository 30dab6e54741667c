/*
 * Lists buddha entries in groups, and draws each group as rows holding a temple name with its like
 * count, a price and an enroll button. onCreate wires the views, reads the tag and templeID extras
 * and starts a BuddhaListLoader on the thread pool. refresh starts another loader, and shows the
 * bottom refresh spinner only once page is above zero. renderTemples builds or reuses row views
 * inside a group layout. Row taps go through BuddhaItemActionListener to openWorship, which
 * forwards the chosen row to WorshipActivity. The filter dialog is built lazily from a string
 * array, and all its items share tagClickListener, each carrying its own label as its view tag.
 */
package com.pelnotia.android;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnotia.android.image.ImageUtils;
import com.pelnotia.android.utils.ScreenUtils;
import com.pelnotia.android.utils.StringUtils;
import com.pelnotia.android.views.swipe2refresh.OnRefreshListener;
import com.pelnotia.android.views.swipe2refresh.SwipeRefreshLayoutBottom;

import java.util.ArrayList;
import java.util.List;

public class BuddhaListActivity extends PrayerActivity {
    /**
     * Tag from the intent, or null when the extra is absent. When it is non-empty, buildTagsHtml
     * highlights the entry equal to it.
     */
    String tag;
    /**
     * Comes from the templeID extra with 0 as the default; only a positive value turns on list
     * item clicks in onCreate.
     */
    long templeId;
    ListView listView;
    BitmapDrawable background;
    /**
     * Read by refresh: at 0 no spinner is shown, and above 0 the bottom refresh spinner is turned
     * on before the loader starts.
     */
    int page = 0;
    SwipeRefreshLayoutBottom refreshLayout;
    BuddhaListAdapter adapter;
    TextView filterView;
    Dialog filterDialog;
    /**
     * Loaded entries; showErrorMsg treats any non-empty list as data being present, whatever flag
     * it is given.
     */
    List buddhas = new ArrayList();

    /**
     * Filled from the buddha_list_filter_Items array the first time showFilterDialog builds the
     * dialog.
     */
    private String[] filterItems;

    private OnRefreshListener refreshListener = new BuddhaListRefreshListener(this);
    View.OnClickListener filterClickListener = new BuddhaSpinnerOpenListener(this);
    View.OnClickListener tagClickListener = new BuddhaSpinnerItemListener(this);
    
    static String logTag = "BuddhaListActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buddha_list);

        // Tapping the empty-state view runs the retry listener, so the no_data view also works as
        // a retry button.
        findViewById(R.id.no_data).setOnClickListener(
                new BuddhaListRetryClickListener(this));

        refreshLayout = ((SwipeRefreshLayoutBottom) findViewById(R.id.swipe_refresh));
        refreshLayout.setOnRefreshListener(refreshListener);
        // Processed copy of the background_page bitmap, kept in a field; onCreate itself does not
        // apply it to any view.
        background = new BitmapDrawable(
                ImageUtils.processBitmap(((BitmapDrawable) getResources().getDrawable(
                        R.drawable.background_page)).getBitmap(), false));
        tag = getIntent().getStringExtra("tag");
        templeId = getIntent().getLongExtra("templeID", 0);
        listView = ((ListView) findViewById(R.id.list_view));
        listView.setVerticalScrollBarEnabled(false);
        TextView textTitle = (TextView) findViewById(R.id.txt_title);
        textTitle.setTypeface(mTypeface);
        textTitle.setText(R.string.buddha_title);

        findViewById(R.id.btn_title_close).setOnClickListener(
                new BuddhaListCloseClickListener(this));
        adapter = new BuddhaListAdapter(this);
        listView.setAdapter(adapter);
        this.filterView = ((TextView) this.findViewById(R.id.txt_title_text));
        this.filterView.setTypeface(this.mTypeface);
        this.filterView.setText("筛选 ▼");
        this.filterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        this.filterView.setVisibility(View.VISIBLE);
        this.filterView.setOnClickListener(this.filterClickListener);
        // The first load starts at once without the refresh spinner; the loader gets an empty
        // parameter array and reaches the activity through the reference passed to it.
        new BuddhaListLoader(this).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        // With the default templeId of 0 the list view gets no item click listener; row taps
        // inside groups still work through the listeners set in renderTemples.
        if (templeId > 0) {
            listView.setOnItemClickListener(new BuddhaItemClickListener(this));
        }

    }

    /**
     * Builds styled text from a comma-separated tag list: a fixed prefix, then each tag in
     * brackets inside a font element. A tag equal to the activity's tag gets #ff6600 and the
     * others #6f6057. Example: rawText "A,B" with tag "B" yields the prefix, then " [ A ]" in
     * #6f6057 and " [ B ]" in #ff6600. rawText must be non-null, since split is called on it.
     */
    final Spanned buildTagsHtml(String rawText) {
        boolean fgFlag = false;
        if (!StringUtils.isEmpty(tag)) {
            fgFlag = true;
        }
        // An empty rawText still splits into one empty element, which gives a single empty bracket
        // pair.
        String[] buddhaTagArray = rawText.split(",");
        StringBuilder modifiedText = new StringBuilder();
        modifiedText.append("司掌");
        for (String tagString : buddhaTagArray) {
            // Both substring results (the two halves of the tag) are discarded, so these two lines
            // have no effect on the output.
            tagString.substring(0, tagString.length() / 2);
            tagString.substring(tagString.length() / 2);
            // A compareTo result of 0 means the strings are exactly equal; fgFlag keeps compareTo
            // from running on a null or empty tag.
            if ((fgFlag) && (this.tag.compareTo(tagString) == 0))
                modifiedText.append("<font color=\"#ff6600\"> [ " + tagString
                        + " ]</font>");
            else
                modifiedText.append("<font color=\"#6f6057\"> [ " + tagString
                        + " ]</font>");
        }
        return Html.fromHtml(modifiedText.toString());
    }

    /**
     * Syncs the child rows of listLayout with buddhaGroup.items, so one layout can be re-rendered
     * for a changed group. Surplus rows are removed from the end, missing rows are built, and
     * existing rows are reused with their texts and listener replaced. Each row is a vertical
     * layout: a horizontal inner layout with name, price and enroll columns, then a divider.
     */
    void renderTemples(LinearLayout listLayout, BuddhaGroup buddhaGroup) {

        // 8dp in pixels, truncated to int; at density 2.0 this is 16 px, so the image layout gets
        // 32 px of padding on each side.
        int padding = (int) (ScreenUtils.getDensity(this) * 8.0F);

        // Trims from the end until the row count is at most the item count; with 5 children and 3
        // items, the children at index 4 and then 3 are removed.
        while (listLayout.getChildCount() > buddhaGroup.items.size()) {
            listLayout.removeViewAt(listLayout.getChildCount() - 1);
        }

        for (int i = 0; i < buddhaGroup.items.size(); i++) {
            boolean reuseViewFlag = false;
            LinearLayout buddhaOuterLayout;
            // A row is built only when index i has no child yet; otherwise the existing row is
            // reused and updated in place.
            if ((i >= listLayout.getChildCount())
                    || (listLayout.getChildAt(i) == null)) {
                buddhaOuterLayout = new LinearLayout(this);
                LinearLayout buddhaImageLayout = new LinearLayout(this);
                buddhaImageLayout.setPadding(padding * 2, padding * 2, padding
                        * 2, padding * 2);

                TextView buddhaDivider = new TextView(this);
                buddhaDivider.setBackgroundColor(getResources().getColor(
                        R.color.spliter));
                LinearLayout.LayoutParams imagePanelParam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                
                // Child order matters: below, child 0 is read back as the inner layout and the
                // last child is treated as the divider.
                buddhaOuterLayout.addView(buddhaImageLayout, imagePanelParam);
                // The height is 3 px rather than dp, so the divider looks thinner on denser
                // screens.
                buddhaDivider.setHeight(3);
                buddhaOuterLayout.addView(buddhaDivider, imagePanelParam);
                buddhaOuterLayout.setOrientation(LinearLayout.VERTICAL);
                listLayout.addView(buddhaOuterLayout);
            } else {
                buddhaOuterLayout = (LinearLayout) listLayout.getChildAt(i); // 复用对象
                reuseViewFlag = true;
            }
            // The last item hides its divider and every other row shows it. A reused row that was
            // last before, but isn't any more, gets its divider back through the else branch.
            if (buddhaOuterLayout.getChildAt(-1 + buddhaOuterLayout
                    .getChildCount()) != null
                    && i == buddhaGroup.items.size() - 1) {
                buddhaOuterLayout
                        .getChildAt(
                                -1 + buddhaOuterLayout.getChildCount())
                        .setVisibility(View.GONE);
            } else {
                buddhaOuterLayout
                        .getChildAt(
                                -1 + buddhaOuterLayout.getChildCount())
                        .setVisibility(View.VISIBLE);
            }

            LinearLayout buddhaInnerLayout = (LinearLayout) buddhaOuterLayout.getChildAt(0);
            // The column weights 0.28, 0.32 and 0.4 below add up to this sum, and each column has
            // zero base width, so the columns split the row width in that ratio.
            buddhaInnerLayout.setWeightSum(1.0F);
            buddhaInnerLayout.setOrientation(LinearLayout.HORIZONTAL);
            TextView buddhaNameTv = null;
            // On reuse, children 0, 1 and 2 are taken to be the name, price and enroll views, in
            // the order they are added below; changing that order breaks reuse.
            if (reuseViewFlag) {
                buddhaNameTv = (TextView) buddhaInnerLayout.getChildAt(0);
            } else {

                buddhaNameTv = new TextView(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                lp.weight = 0.28F;
                buddhaNameTv.setGravity(Gravity.CENTER_VERTICAL);
                buddhaNameTv.setTextColor(getResources().getColor(
                        R.color.fof));
                buddhaNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                buddhaNameTv.setTypeface(mTypeface);
                buddhaInnerLayout.addView(buddhaNameTv, lp);
            }
            // The temple name and like count are put into the markup as they are, so any markup
            // characters in them are interpreted by Html.fromHtml.
            buddhaNameTv
                    .setText(Html
                            .fromHtml("<big>"
                                    + buddhaGroup.items.get(i).templeName
                                    + "</big>"
                                    + "<br>"
                                    + "<font color=\"#ac9a90\">"
                                    + buddhaGroup.items.get(i).likeCount
                                    + "</font>"));

            TextView buddhaPriceTv = null;
            if (reuseViewFlag) {
                buddhaPriceTv = (TextView) buddhaInnerLayout.getChildAt(1);
            } else {
                buddhaPriceTv = new TextView(this);
                buddhaPriceTv.setGravity(Gravity.LEFT);
                buddhaPriceTv.setTypeface(mTypeface);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.weight = 0.32F;
                buddhaPriceTv.setTextColor(getResources().getColor(
                        R.color.ball_count));
                buddhaPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                buddhaInnerLayout.addView(buddhaPriceTv, lp);
            }
            // The price is shown as a yen sign followed by the result of StringUtils.formatPrice.
            buddhaPriceTv.setText("￥"
                    + StringUtils.formatPrice(buddhaGroup.items.get(i).price));

            TextView buddhaEnrollTv = null;
            if (reuseViewFlag) {
                buddhaEnrollTv = (TextView) buddhaInnerLayout.getChildAt(2);
            } else {
                buddhaEnrollTv = new TextView(this);
                buddhaEnrollTv.setGravity(Gravity.CENTER);
                buddhaEnrollTv.setTypeface(mTypeface);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.weight = 0.4F;
                lp.setMargins(0, 0, 2, 0);
                buddhaEnrollTv.setTextColor(Color.WHITE);
                buddhaEnrollTv.setBackgroundResource(R.drawable.shape_button_small);
                buddhaEnrollTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
                buddhaInnerLayout.addView(buddhaEnrollTv, lp);
            }
            buddhaEnrollTv.setText(R.string.enroll);

            // A new listener carrying the group and row index is set on every render, replacing
            // the old one on a reused row, so a tap always opens the entry currently shown there.
            buddhaOuterLayout.setOnClickListener(new BuddhaItemActionListener(
                    this, buddhaGroup, i));
        }
    }

    /**
     * Sends the chosen row's temple id and name, buddha id, like count and price to
     * WorshipActivity as intent extras, plus the group's knowName under the buddhaName key. i must
     * be a valid index into buddhaGroup.items.
     */
    void openWorship(BuddhaGroup buddhaGroup, int i) {
        Intent intent = new Intent();
        Log.d(logTag, buddhaGroup.knowName + " "+ buddhaGroup.items.get(i).templeName);
        intent.putExtra("templeID", buddhaGroup.items.get(i).templeId);
        intent.putExtra("templeName", buddhaGroup.items.get(i).templeName);
        intent.putExtra("buddhaID", buddhaGroup.items.get(i).buddhaId);
        intent.putExtra("buddhaName", buddhaGroup.knowName);
        intent.putExtra("like_count", buddhaGroup.items.get(i).likeCount);
        intent.putExtra("price", buddhaGroup.items.get(i).price);
        intent.setClass(this, WorshipActivity.class);
        startActivity(intent);
    }

    /**
     * The empty-state view shows only when there is no data and flag is true; any loaded entry
     * hides it whatever flag is.
     */
    void showErrorMsg(boolean flag) {
        if (buddhas != null && buddhas.size() > 0) {
            findViewById(R.id.no_data).setVisibility(View.GONE);
        } else if (flag) {
            findViewById(R.id.no_data).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.no_data).setVisibility(View.GONE);
        }
    }

    /**
     * Builds the filter dialog and caches it in filterDialog, so later calls find it non-null and
     * skip the whole block. Content order: a right-aligned title, a colored divider, the fixed
     * first item, a divider, then one item per array entry, with dividers between entries but none
     * after the last. With 3 entries A, B, C that is title, divider, fixed item, divider, A,
     * divider, B, divider, C.
     */
    final void showFilterDialog() {
        if (this.filterDialog == null) {
            this.filterItems = getResources().getStringArray(
                    R.array.buddha_list_filter_Items);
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
            // The window attributes object is changed in place, so the dialog window wraps its
            // content in both directions.
            WindowManager.LayoutParams windowParams = this.filterDialog
                    .getWindow().getAttributes();
            windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Pins the dialog under the filter toggle at the top right.
            windowParams.gravity = Gravity.TOP | Gravity.RIGHT;
        }
    }
    
    /**
     * Returns a colored strip 120dp wide and 1dp high, as wide as a filter item; at density 3.0
     * that is 360 by 3 px.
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
     * Each item sets its label as its view tag, and all items share tagClickListener, so that tag
     * is what tells the items apart. Vertical padding is half the 16dp horizontal padding via >>
     * 1; at density 2.0 that is 32 px horizontal and 16 px vertical.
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

    /**
     * Shows the spinner only after the first page, then starts a new loader on the thread pool;
     * calls are not queued, so each call starts a separate task.
     */
    final void refresh() {
        if (this.page > 0) {
            this.refreshLayout.setRefreshing(true);
        }
        new BuddhaListLoader(this).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }
}
