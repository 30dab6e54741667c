/*
 * Loads the detail data for activity.title and fills the detail screen with it. onPreExecute shows
 * a progress dialog, and the background step fetches JSON text over HTTP. On the UI thread,
 * showZhuti dismisses the dialog, rebuilds activity.buddhaItems from the "shangxiang" array as
 * IncenseEntity objects and activity.fuItems from "qingfu" as Blessing objects. It then starts
 * loading the header picture from "zhuti_pic" and finally calls fillBuddhaItems and fillFuItems.
 * The task keeps no state of its own; it reads and replaces the activity's fields and views.
 */
package com.pelnotia.android.activity;

import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnotia.android.R;
import com.pelnotia.android.model.Blessing;
import com.pelnotia.android.model.IncenseEntity;
import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ZhutiLoadTask extends AsyncTask<String, String, String> {

    final PrayDetailActivity activity;

    ZhutiLoadTask(PrayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String[] params) {
        return this.fetchZhuti(params);
    }

    @Override
    protected void onPostExecute(String result) {
        this.showZhuti(result);
    }

    @Override
    protected void onProgressUpdate(String[] values) {
        this.handleProgress(values);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.activity.initProgressDialog();
        this.activity.mDialog.setMessage(this.activity.getString(R.string.loading_detail));
        // The dismissProgressDialog call at the top of showZhuti closes this dialog on success and
        // on failure alike.
        this.activity.mDialog.show();
    }

    /**
     * Runs on the UI thread; an empty, null or unreadable result counts as a failed load and shows
     * the retry layout with a toast.
     */
    protected void showZhuti(String result) {
        super.onPostExecute(result);
        this.activity.dismissProgressDialog();
        if (!StringUtils.isEmpty(result)) {
            // isShown is true only when the view and all its ancestors are visible and attached.
            // These two swaps hide the retry layout and reveal the item layout before any parsing.
            if (this.activity.moreLayout.isShown()) {
                this.activity.moreLayout.setVisibility(View.GONE);
            }

            if (!this.activity.buddhaLayout.isShown()) {
                this.activity.buddhaLayout.setVisibility(View.VISIBLE);
            }

            try {
                JSONObject json = new JSONObject(result);
                JSONArray buddhaArray = json.optJSONArray("shangxiang");
                // A new list replaces the old one on each load, so items from an earlier load
                // never linger; listeners built with positions in the old list now index this one.
                this.activity.buddhaItems = new ArrayList();
                int index;
                IncenseEntity item;
                // A missing or empty "shangxiang" array leaves buddhaItems empty and buddhaSectionLayout
                // untouched.
                if (buddhaArray != null && buddhaArray.length() > 0) {
                    this.activity.buddhaSectionLayout.setVisibility(View.VISIBLE);

                    for (index = 0; index < buddhaArray.length(); ++index) {
                        item = new IncenseEntity(buddhaArray.optJSONObject(index));
                        this.activity.buddhaItems.add(item);
                    }
                }

                JSONArray fuArray = json.optJSONArray("qingfu");
                this.activity.fuItems = new ArrayList();
                // A missing or empty "qingfu" array leaves fuItems empty and fuSectionLayout
                // untouched.
                if (fuArray != null && fuArray.length() > 0) {
                    this.activity.fuSectionLayout.setVisibility(View.VISIBLE);

                    for (index = 0; index < fuArray.length(); ++index) {
                        // A non-object entry yields null from optJSONObject. Blessing's
                        // constructor then throws inside its own try and keeps its defaults, so an
                        // item is still added.
                        Blessing blessing = new Blessing(fuArray.optJSONObject(index));
                        this.activity.fuItems.add(blessing);
                    }
                }

                // Memory and disk caching let a repeat visit show the header without fetching it
                // again; image_loading is shown until the load finishes.
                DisplayImageOptions options = (new Builder()).cacheInMemory(true).showImageOnLoading(R.drawable.image_loading).cacheOnDisk(true).displayer(new ZhutiImageListener(this)).build();
                ImageLoader.getInstance().displayImage(json.optString("zhuti_pic"), this.activity.headerImage, options);
            } catch (JSONException e) {
                e.printStackTrace();
                this.activity.buddhaLayout.setVisibility(View.GONE);
                this.activity.moreLayout.setVisibility(View.VISIBLE);
                Toast.makeText(this.activity, R.string.zhuti_load_failed, Toast.LENGTH_SHORT).show();
                return;
            }

            // Both fill calls run only after both lists are rebuilt and the JSON parsed without
            // error.
            this.activity.fillBuddhaItems();
            this.activity.fillFuItems();
        } else {
            this.activity.buddhaLayout.setVisibility(View.GONE);
            this.activity.moreLayout.setVisibility(View.VISIBLE);
            Toast.makeText(this.activity, this.activity.getString(R.string.zhuti_load_failed), Toast.LENGTH_SHORT).show();
        }

    }

    protected void handleProgress(String... values) {
        super.onProgressUpdate(values);
    }

    protected String fetchZhuti(String... params) {
        // title is appended URL-encoded.
        String url = "http://www.api-host.example/portal/zhuti.do?tag=" + Uri.encode(this.activity.title);
        // Runs on the worker thread; its return value goes unchanged to showZhuti through
        // onPostExecute.
        return HttpUtils.httpGet(this.activity, url);
    }
}
