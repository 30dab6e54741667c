/*
 * Runs the home screen: onAttach starts a background load through MainDataLoadTask, onCreateView
 * inflates the layout and caches its views in fields, and onActivityCreated fills two rows of four
 * tag cells. populateItems and populateBlessings turn the entries of itemList and blessingList
 * into list rows, each with a loader-fetched image and a listener that opens another screen.
 * setPanelVisible switches between the network panel and the content sections and sets the loading
 * flag, which refreshIfIdle and onHiddenChanged check before reloading. The listener classes in
 * this package hold the fragment and read its package-visible fields and static title arrays.
 */
package com.pelnotia.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnotia.android.R;
import com.pelnotia.android.calendar.LunarCalendar;
import com.pelnotia.android.model.Blessing;
import com.pelnotia.android.model.Buddha;
import com.pelnotia.android.model.Event;
import com.pelnotia.android.utils.ScreenUtils;
import com.pelnotia.android.utils.StrokeTextView;
import com.pelnotia.android.utils.StringUtils;
import com.pelnotia.android.utils.ViewUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends android.support.v4.app.Fragment implements android.view.View.OnClickListener {

    /**
     * loading starts false, so refreshIfIdle and onHiddenChanged may reload before setPanelVisible
     * first runs; blessingList starts null, so populateBlessings needs it assigned first.
     */
    public MainFragment() {
        loading = false;
        actTime = "16:00\uFF08\u9149\u65F6\uFF09";
        blessingList = null;
    }

    /**
     * Inflating with a null root drops the layout root's own params; the views the class uses
     * later are looked up here and kept in fields, which stay null until this runs.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, null);
        typeface = null;
        ((TextView) view.findViewById(R.id.title_button)).setTypeface(typeface);
        // The recommend and event headers reuse one item layout, so item_title is looked up inside
        // each header to set that header's own title.
        recommendView = view.findViewById(R.id.id_text_recommend_lingfu);
        ((TextView) view.findViewById(R.id.id_text_recommend_lingfu).findViewById(R.id.item_title)).setText("\u63A8\u8350\u7075\u7B26");
        ((TextView) view.findViewById(R.id.id_text_recommend_lingfu).findViewById(R.id.item_title)).setTypeface(typeface);
        prayerCard = view.findViewById(R.id.id_text_fashi_event);
        ((TextView) view.findViewById(R.id.id_text_fashi_event).findViewById(R.id.item_title)).setText("\u6CD5\u4E8B\u6D3B\u52A8");
        ((TextView) view.findViewById(R.id.id_text_fashi_event).findViewById(R.id.item_title)).setTypeface(typeface);
        headerImage = (ImageView) view.findViewById(R.id.main_video);
        headerImage.setAdjustViewBounds(true);
        headerSubtitle = (TextView) view.findViewById(R.id.tv_temp_handler);
        blessingListContainer = (LinearLayout) view.findViewById(R.id.id_item_lingfu);
        itemListContainer = (LinearLayout) view.findViewById(R.id.id_item_fashi);
        eventSection = (LinearLayout) view.findViewById(R.id.layout_fashi_event);
        blessingSection = (LinearLayout) view.findViewById(R.id.id_recommend_lingfu);
        moreButton = (TextView) view.findViewById(R.id.id_text_more_lingfu);
        moreButton.setTypeface(typeface);
        // The more button and secondaryPanel both route to this class's onClick, which tells them
        // apart by view id.
        moreButton.setOnClickListener(this);
        hiddenPanel = view.findViewById(R.id.tv_free_join);
        titleText = (TextView) view.findViewById(R.id.count_n_time_text);
        titleText.setTypeface(typeface);
        squareImage = (ImageView) view.findViewById(R.id.avatar);
        topIcon = (ImageView) view.findViewById(R.id.iv_handler_icon);
        subtitleText = (TextView) view.findViewById(R.id.buddha_desc);
        subtitleText.setTypeface(typeface);
        dateText = (TextView) view.findViewById(R.id.wuri_desc);
        dateText.setTypeface(typeface);
        placeholderView = view.findViewById(R.id.recommend_layout);
        panelView = view.findViewById(R.id.network_layout);
        panelView.setOnClickListener(new MainReloadClickListener(this));
        secondaryPanel = view.findViewById(R.id.id_layout_main_view);
        secondaryPanel.setOnClickListener(this);
        ((TextView) view.findViewById(R.id.na_hint1)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.na_hint2)).setTypeface(typeface);
        View avatarLayout = view.findViewById(R.id.avatar_layout);
        // The square image can only be sized once avatarLayout has real dimensions, so this waits
        // for layout.
        avatarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new SquareLayoutListener(this, avatarLayout));
        return view;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * populateTags finds its rows through getActivity(), so it runs here, after onCreateView has
     * built the fragment's view.
     */
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        populateTags();
    }

    /**
     * Rows are appended to and never cleared, so a second call would add another eight cells; the
     * outer loop's i picks the row, 0 for the top and 1 for the bottom.
     */
    private void populateTags() {
        for (int i = 0; i < 2; i++) {
            LinearLayout topRow = (LinearLayout) getActivity().findViewById(R.id.id_main_today_one);
            LinearLayout bottomRow = (LinearLayout) getActivity().findViewById(R.id.id_main_today_two);
            LinearLayout unusedCell = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.main_tag_item, null).findViewById(R.id.id_item_main_top);
            ViewUtils.setViewSize(unusedCell, ScreenUtils.getScreenWidth(getActivity()) / 4, ScreenUtils.getScreenWidth(getActivity()) / 4);
            unusedCell.setPadding((int) (8F * ScreenUtils.getDensity(getActivity())), (int) (8F * ScreenUtils.getDensity(getActivity())), (int) (8F * ScreenUtils.getDensity(getActivity())), 0);
            for (int j = 0; j < 4; j++) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.main_tag_item, null);
                LinearLayout cell = (LinearLayout) view.findViewById(R.id.id_item_main_top);
                // Each cell is square, a quarter of the screen width per side: on a
                // 1080-pixel-wide screen that is 270 by 270, with 8dp padding on left, top and
                // right, which is 24 pixels at density 3.
                ViewUtils.setViewSize(cell, ScreenUtils.getScreenWidth(getActivity()) / 4, ScreenUtils.getScreenWidth(getActivity()) / 4);
                cell.setPadding((int) (8F * ScreenUtils.getDensity(getActivity())), (int) (8F * ScreenUtils.getDensity(getActivity())), (int) (8F * ScreenUtils.getDensity(getActivity())), 0);
                StrokeTextView titleView = (StrokeTextView) view.findViewById(R.id.id_item_main_text);
                ImageView iconView = (ImageView) view.findViewById(R.id.iv_main_icon);
                // The top row takes titles from TOP_TAG_TITLES and icons 0 to 3 and gets a
                // TopTagClickListener; the j passed to the listener is the title's position in the
                // array.
                if (i == 0) {
                    iconView.setImageResource(TAG_ICONS[j]);
                    titleView.setText(TOP_TAG_TITLES[j]);
                    titleView.setTypeface(typeface);
                    view.setOnClickListener(new TopTagClickListener(this, j));
                    topRow.addView(view, new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                } else {
                    // Bottom cells use the second half of TAG_ICONS: j = 2 reads icon index 6,
                    // while the title still comes from BOTTOM_TAG_TITLES[j].
                    iconView.setImageResource(TAG_ICONS[j + 4]);
                    titleView.setText(BOTTOM_TAG_TITLES[j]);
                    view.setOnClickListener(new BottomTagClickListener(this, j));
                    bottomRow.addView(view, new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
            }

        }

        // Registered after both rows are filled, so HeaderLayoutListener measures a filled row; it
        // sets panelHeight to screen height minus two row heights minus 100dp, e.g. 1920 - 2*270 -
        // 300 = 1080 at density 3.
        getActivity().findViewById(R.id.id_main_today_one).getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
    }

    /**
     * Writes today's date in the order year, month, day with localized unit strings, followed by
     * the weekday name and the lunar date from LunarCalendar.format().
     */
    public void updateDate() {
        Calendar calendar = Calendar.getInstance();
        LunarCalendar lunarcalendar = new LunarCalendar(calendar);
        String weekdays[] = getResources().getStringArray(R.array.weekdays);
        dateText.setVisibility(View.VISIBLE);
        // The year is built as "20" plus the year modulo 100, so 2024 prints as 2024; Calendar
        // months are zero-based, hence the + 1, and both month and day go through pad2.
        dateText.setText((new StringBuilder("20")).append(calendar.get(Calendar.YEAR) % 100).append(getString(R.string.date_year)).append(pad2(1 + calendar.get(Calendar.MONTH))).append(getString(R.string.date_month)).append(pad2(calendar.get(Calendar.DAY_OF_MONTH))).append(getString(R.string.date_day)).toString());
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so R.array.weekdays is read at indexes 1 to 7 and
        // must hold at least eight entries.
        dateText.append((new StringBuilder(" ")).append(weekdays[calendar.get(Calendar.DAY_OF_WEEK)]).toString());
        dateText.append((new StringBuilder(" ")).append(lunarcalendar.format()).toString());
        dateText.setTextColor(getResources().getColor(R.color.date_text));
    }

    /**
     * Pads to two digits: 7 becomes "07", while 12 is returned as "12".
     */
    private String pad2(int i) {
        return i >= 10 ? String.valueOf(i) : (new StringBuilder("0")).append(i).toString();
    }

    /**
     * A host activity that is not a FragmentHost only prints the cast error and leaves host null;
     * loadData then starts a load before onCreateView has built any views.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            host = (FragmentHost) activity;
        } catch (ClassCastException classcastexception) {
            classcastexception.printStackTrace();
        }
        loadData();
    }

    /**
     * Each call starts a new MainDataLoadTask on AsyncTask's shared thread pool, so loads from
     * different triggers can run at the same time rather than queueing.
     */
    public void loadData() {
        Log.d("MainFragment", "Loading");
        (new MainDataLoadTask(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    /**
     * Appends one row per Event in itemList, which must be non-null, with a 1-pixel divider
     * between rows: three events give row, divider, row, divider, row. Existing children of the
     * container are kept.
     */
    final void populateItems() {
        for (int i = 0; i < itemList.size(); i++) {
            String url = ((Event) itemList.get(i)).getUrl();
            ((Event) itemList.get(i)).getTitle();
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.main_list_item, null);
            TextView nameView = (TextView) view.findViewById(R.id.id_fashi_name);
            nameView.setTypeface(typeface);
            nameView.setText(((Event) itemList.get(i)).getTitle());
            TextView timeView = (TextView) view.findViewById(R.id.id_fashi_time);
            timeView.setTypeface(typeface);
            timeView.setText(((Event) itemList.get(i)).getEventTimeStart());
            TextView countView = (TextView) view.findViewById(R.id.id_fashi_number);
            countView.setTypeface(typeface);
            countView.setText(((Event) itemList.get(i)).getEnrollCount() + "\u4EBA\u5DF2\u62A5\u540D");
            TextView detailView = (TextView) view.findViewById(R.id.id_fashi_detail);
            detailView.setTypeface(typeface);
            detailView.setText("\u53C2\u52A0");
            TextView organizerView = (TextView) view.findViewById(R.id.id_fashi_temp);
            organizerView.setTypeface(typeface);
            organizerView.setText(((Event) itemList.get(i)).getOrganizer());
            ImageView coverView = (ImageView) view.findViewById(R.id.iv_event_icon);
            coverView.setAdjustViewBounds(true);
            // Each row builds its own options: a loading drawable while fetching, memory and disk
            // caching, and ItemImageProcessor to process the bitmap before it is set.
            DisplayImageOptions options = (new Builder()).cacheInMemory(true).showImageOnLoading(R.drawable.image_loading).cacheOnDisk(true).displayer(new ItemImageProcessor(this)).build();
            ImageLoader.getInstance().displayImage(((Event) itemList.get(i)).getCoverPic(), coverView, options);
            // The URL read at the top of the loop is captured by this row's listener, so each row
            // opens its own event page.
            view.setOnClickListener(new RecommendClickListener(this, url));
            android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            itemListContainer.addView(view, layoutparams);
            TextView divider = new TextView(getActivity());
            divider.setBackgroundColor(getResources().getColor(R.color.divider));
            divider.setHeight(1);
            if (i != itemList.size() - 1)
                itemListContainer.addView(divider, layoutparams);
        }

    }

    /**
     * Builds the blessing rows the same way as populateItems, but with a visible price line,
     * BannerImageProcessor as displayer and a listener that receives the whole Blessing.
     */
    final void populateBlessings() {
        for (int i = 0; i < blessingList.size(); i++) {
            Blessing blessing = (Blessing) blessingList.get(i);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.main_list_item, null);
            TextView nameView = (TextView) view.findViewById(R.id.id_fashi_name);
            nameView.setTypeface(typeface);
            nameView.setText(((Blessing) blessingList.get(i)).getTitle());
            TextView templeView = (TextView) view.findViewById(R.id.id_fashi_temp);
            templeView.setTypeface(typeface);
            // Temple name, handler name and handler title are joined with no separator between
            // them.
            templeView.setText(((Blessing) blessingList.get(i)).getTempleName() + ((Blessing) blessingList.get(i)).getHandlerName() + ((Blessing) blessingList.get(i)).getHandlerTitle());
            TextView countView = (TextView) view.findViewById(R.id.id_fashi_number);
            countView.setTypeface(typeface);
            countView.setText(((Blessing) blessingList.get(i)).getLikeCount());
            TextView descriptionView = (TextView) view.findViewById(R.id.id_fashi_time);
            descriptionView.setTypeface(typeface);
            descriptionView.setText(((Blessing) blessingList.get(i)).getDescription());
            TextView priceView = (TextView) view.findViewById(R.id.tv_fashi_price);
            priceView.setVisibility(View.VISIBLE);
            priceView.setTypeface(typeface);
            // The price is shown as the localized prefix followed by StringUtils.formatPrice of
            // the blessing's price.
            priceView.setText(getString(R.string.price_prefix) + StringUtils.formatPrice(((Blessing) blessingList.get(i)).getPrice()));
            ImageView picView = (ImageView) view.findViewById(R.id.iv_event_icon);
            DisplayImageOptions options = (new Builder()).cacheInMemory(true).showImageOnLoading(R.drawable.image_loading).cacheOnDisk(true).displayer(new BannerImageProcessor(this)).build();
            ImageLoader.getInstance().displayImage(((Blessing) blessingList.get(i)).getPicUrl(), picView, options);
            view.setOnClickListener(new RecommendFuListener(this, blessing));
            android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            blessingListContainer.addView(view, layoutparams);
            TextView divider = new TextView(getActivity());
            divider.setBackgroundColor(getResources().getColor(R.color.divider));
            divider.setHeight(1);
            if (i != blessingList.size() - 1)
                blessingListContainer.addView(divider, layoutparams);
        }

    }

    /**
     * Dispatches by view id: the more button opens ChooseFuActivity, and the main panel opens
     * either ShangXiangHistoryActivity or WorshipActivity depending on isClosed; any other id does
     * nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_text_more_lingfu:
                startActivity(new Intent(getActivity(), com.pelnotia.android.ChooseFuActivity.class));
                return;
            case R.id.id_layout_main_view:
                Intent intent = new Intent();
                // When closed, only groupId is passed, under the key "id"; the open branch sends
                // it as "groupID" along with the temple, buddha and enrolment data.
                if (isClosed) {
                    intent.putExtra("id", groupId);
                    intent.setClass(getActivity(), com.pelnotia.android.ShangXiangHistoryActivity.class);
                    JSONObject jsonobject = new JSONObject();
                    try {
                        jsonobject.put("from", "MainFragment");
                        jsonobject.put("groupid", groupId);
                    } catch (JSONException jsonexception) {
                        jsonexception.printStackTrace();
                    }
                    ZhugeSDK.getInstance().track (getActivity(), "main_shangxianglishi_onClick");
                    startActivity(intent);
                    return;
                } else {
                    intent.putExtra("templeID", templeId);
                    intent.putExtra("buddhaID", buddhaId);
                    intent.putExtra("buddha", buddhaInfo);
                    intent.putExtra("isFree", "yes");
                    // This branch runs only when isClosed is false, so this extra is always the
                    // string "false", and isFree is always "yes".
                    intent.putExtra("isClosed", "" + isClosed);
                    intent.putExtra("enrollMsg", enrollMsg);
                    intent.putExtra("actTime", actTime);
                    intent.putExtra("groupID", groupId);
                    intent.setClass(getActivity(), com.pelnotia.android.WorshipActivity.class);
                    JSONObject properties = new JSONObject();
                    try {
                        properties.put("from", "MainFragment");
                        properties.put("groupid", groupId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ZhugeSDK.getInstance().track (getActivity(), "main_worship_onClick");
                    // Started for a result under REQUEST_CODE so that onActivityResult can reload
                    // once the worship screen returns RESULT_OK.
                    startActivityForResult(intent, REQUEST_CODE);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * A canceled or other result, or a different request code, leaves the current data unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK)
            loadData();
    }

    /**
     * true shows the network panel sized to full screen width by panelHeight and hides the content
     * sections; false does the reverse. loading is set to !visible, so it is true only while
     * content is shown. panelHeight is 0 until HeaderLayoutListener has measured a tag row.
     */
    final void setPanelVisible(boolean visible) {
        ViewUtils.setViewSize(panelView, ScreenUtils.getScreenWidth(getActivity()), panelHeight);
        panelView.setVisibility(visible ? View.VISIBLE : View.GONE);
        secondaryPanel.setVisibility(visible ? View.GONE : View.VISIBLE);
        hiddenPanel.setVisibility(visible ? View.GONE : View.VISIBLE);
        eventSection.setVisibility(visible ? View.GONE : View.VISIBLE);
        blessingSection.setVisibility(visible ? View.GONE : View.VISIBLE);
        loading = !visible;
    }

    /**
     * Reloads only while loading is false, that is while the network panel is showing or before
     * setPanelVisible has first run.
     */
    public void refreshIfIdle() {
        if (!loading)
            loadData();
    }

    /**
     * Same rule as refreshIfIdle, and only when the fragment becomes shown, not when it is hidden.
     */
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("MainFragment", "hidden loading");
        if (!loading && !hidden)
            loadData();
    }

    private static int REQUEST_CODE = 0;
    /**
     * Four top-row titles, indexed by the position TopTagClickListener received from populateTags;
     * BOTTOM_TAG_TITLES is read the same way by BottomTagClickListener.
     */
    static String TOP_TAG_TITLES[] = {
        "\u7948\u798F\u5F00\u8FD0", "\u59FB\u7F18\u6C42\u5B50", "\u5E73\u5B89\u5065\u5EB7", "\u62DB\u8D22\u8FDB\u5B9D"
    };
    static String BOTTOM_TAG_TITLES[] = {
        "\u9A71\u90AA\u907F\u707E", "\u667A\u6167\u5B66\u4E1A", "\u9547\u5B85\u5B89\u5BB6", "\u5B98\u8FD0\u4E8B\u4E1A"
    };
    /**
     * Eight icons: the first four pair with TOP_TAG_TITLES and the last four with
     * BOTTOM_TAG_TITLES, by position.
     */
    private static int TAG_ICONS[] = {
        R.drawable.tag_icon_1, R.drawable.tag_icon_2, R.drawable.tag_icon_3, R.drawable.tag_icon_4, R.drawable.tag_icon_5, R.drawable.tag_icon_6, R.drawable.tag_icon_7, R.drawable.tag_icon_8
    };
    static int cardHeight;
    /**
     * groupId, buddhaId, templeId, isClosed, enrollMsg and buddhaInfo are forwarded by onClick to
     * the history or worship screen.
     */
    long groupId;
    long buddhaId;
    long templeId;
    boolean isClosed;
    String enrollMsg;
    String handlerPicUrl;
    String handlerDescription;
    Buddha buddhaInfo;
    FragmentHost host;
    Typeface typeface;
    private LinearLayout blessingListContainer;
    TextView titleText;
    TextView subtitleText;
    TextView dateText;
    TextView headerSubtitle;
    TextView moreButton;
    ImageView headerImage;
    View recommendView;
    View prayerCard;
    ImageView topIcon;
    View placeholderView;
    private View panelView;
    View secondaryPanel;
    View hiddenPanel;
    ImageView squareImage;
    private LinearLayout itemListContainer;
    LinearLayout eventSection;
    LinearLayout blessingSection;
    /**
     * Raw lists: itemList entries are cast to Event and blessingList entries to Blessing when rows
     * are built.
     */
    List itemList;
    List blessingList;
    /**
     * Static, so one value serves every instance; HeaderLayoutListener sets it and setPanelVisible
     * reads it.
     */
    static int panelHeight;
    private boolean loading;
    private String actTime;


}
