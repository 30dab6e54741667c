/*
 * Loads one page of blessings for the activity's current temple and tag filter and appends them to
 * the shared items list. onPreExecute updates the filter label and shows a loading dialog.
 * fetchList performs the GET off the main thread. parseResponse, back on the main thread, appends
 * the items, scrolls to the first new one and advances page. The activity's page field is the
 * cursor: it rises by one per loaded page and becomes -1 once the server reports no more pages,
 * which ChooseFuRefreshListener checks before loading again.
 */
package com.pelnotia.android;

import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.pelnotia.android.model.Blessing;
import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择 福 加载列表 任务
 */
class ChooseFuListTask extends AsyncTask<String, Void, String> {

    final ChooseFuActivity activity;

    ChooseFuListTask(ChooseFuActivity ctx) {
        this.activity = ctx;
    }

    @Override
    protected String doInBackground(String... strings) {
        return fetchList(strings);
    }

    @Override
    protected void onPostExecute(String s) {
        parseResponse(s);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.initProgressDialog();
        // A null tag means no filter, so the label falls back to "筛选".
        activity.filterView.setText((activity.tag == null ? "筛选" : activity.tag) + " ▼");
        // Later pages come through the pull-to-refresh spinner, so only page 0 gets the blocking
        // dialog.
        if (activity.page == 0) {
            activity.mDialog.setMessage(activity.getString(R.string.loading));
            activity.mDialog.show();
        }
    }

    /**
     * 解析服务器返回的信息
     *
     * @param s , 服务器返回的字符串信息
     */
    protected void parseResponse(String s) {
        super.onPostExecute(s);
        activity.dismissProgressDialog();
        activity.refreshLayout.setRefreshing(false);
        // An empty body is treated as a server failure, and page is left unchanged, so the next
        // load asks for the same page.
        if (StringUtils.isEmpty(s)) {
            activity.updateEmptyView(true);
            Toast.makeText(activity, R.string.error_server, Toast.LENGTH_SHORT).show();
        } else {
            int position = -1;
            try {
                JSONObject json = new JSONObject(s);
                if (json.getString("state").equals("ok")) {
                    activity.updateEmptyView(false);
                    if (json.has("list")) {
                        JSONArray array = json.getJSONArray("list");
                        List<Blessing> items = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            items.add(new Blessing(array.getJSONObject(i)));
                        }
                        // position marks where the new items begin: with 20 items shown and 10
                        // arriving, it is 20, the index of the first new row.
                        if (items.size() > 0) {
                            position = activity.items.size();
                        }
                        activity.items.addAll(items);

                        // An empty page reveals loading_more_hint; a page with items hides it.
                        if (items.size() == 0) {
                            activity.findViewById(R.id.loading_more_hint).setVisibility(View.VISIBLE);
                        } else {
                            activity.findViewById(R.id.loading_more_hint).setVisibility(View.GONE);
                        }
                    }
                }
                // This also runs when state is not "ok"; the list is then unchanged, but page is
                // still updated from has_more_page.
                activity.adapter.notifyDataSetChanged();
                // 如果有新数据更新，则跳转到第一条从服务器传输过来的数据
                if (position != -1) {
                    activity.listView.smoothScrollToPosition(position);
                }
                // 如果还有更多页，则 page++
                if (json.optBoolean("has_more_page")) {
                    activity.page++;
                } else {
                    activity.page = -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
                activity.updateEmptyView(true);
            }
        }
    }

    /**
     * 加载列表信息
     */
    protected String fetchList(String... params) {
        // The tag is URL-encoded, and page is read at request time.
        String url = "http://www.fu-server.example/qiufu/list.do"
                + "?tag=" + (activity.tag == null ? "" : Uri.encode(activity.tag))
                + "&templeID=" + String.valueOf(activity.templeId)
                + "&page=" + activity.page;
        // The execute arguments are ignored; a null tag is sent as an empty tag parameter.
        return HttpUtils.httpGet(activity, url);
    }
}
