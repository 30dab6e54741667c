/*
 * Fetches one page of history in the background and appends it to the list on the UI thread. The
 * page number is the activity's pageIndex. After an "ok" response it either advances by one or
 * becomes -1 to mark the end. A progress dialog appears only for page 0, while later pages rely on
 * the refresh spinner. The dialog and the spinner are both cleared whenever a result arrives.
 */
package com.pelnotia.android;

import android.os.AsyncTask;
import android.widget.Toast;

import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class LoadHistoryTask extends AsyncTask<String, Void, String> {
    final ShangXiangHistoryActivity activity;

    LoadHistoryTask(ShangXiangHistoryActivity shangXiangHistoryActivity) {
        activity = shangXiangHistoryActivity;
    }

    @Override
    protected String doInBackground(String[] args) {
        return fetchHistory(args);
    }

    @Override
    protected void onPostExecute(String json) {
        handleHistoryResult(json);
    }

    /** 从服务端读取祈福历史数据 */
    protected String fetchHistory(String[] args) {
        // pageIndex is read on the background thread when the request is built, so it must not
        // change between starting the task and this call.
        String url = "http://www.service.example/shangxiang/recommendHistory.do?page=" + activity.pageIndex;
        return HttpUtils.httpGet(activity, url);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is initialised before mDialog is used, and it is shown only for the first
        // load.
        activity.initProgressDialog();
        if (activity.pageIndex == 0) {
            activity.mDialog.setMessage(activity.getString(R.string.noti_load_history));
            activity.mDialog.show();
        }
    }

    /** 处理服务端返回的祈福历史 */
    protected void handleHistoryResult(String s) {
        int i = 0;
        // AsyncTask's own onPostExecute does nothing, so this call has no effect on the result
        // handling.
        super.onPostExecute(s);
        activity.dismissProgressDialog();
        activity.refreshLayout.setRefreshing(false);
        // An empty response is treated as a network failure: a toast is shown and the list and
        // pageIndex stay unchanged.
        if (StringUtils.isEmpty(s)) {
            Toast.makeText(activity, R.string.noti_network_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject result = new JSONObject(s);
            String state = result.getString("state");
            // Any state other than exactly "ok" is ignored without a message.
            if (state.compareTo("ok") == 0) {
                JSONArray list = result.getJSONArray("list");
                // Items are collected in a separate list and appended only after the whole page
                // parses. If the page fails partway, none of it is added.
                ArrayList<HistoryItem> loadedItems = new ArrayList<HistoryItem>();
                while (i < list.length()) {
                    JSONObject itemJson = list.getJSONObject(i);
                    HistoryItem historyItem = new HistoryItem(activity, itemJson);
                    loadedItems.add(historyItem);
                    i++;
                }
                // With 10 items already shown and 5 loaded, firstNewPosition is 10 and the list
                // scrolls to the first new row. An empty page gives -1, and there is no scroll.
                int firstNewPosition;
                if (loadedItems.size() > 0)
                    firstNewPosition = activity.historyItems.size();
                else
                    firstNewPosition = -1;
                activity.historyItems.addAll(loadedItems);
                activity.historyAdapter.notifyDataSetChanged();
                if (firstNewPosition != -1) {
                    activity.listView.smoothScrollToPosition(firstNewPosition);
                }
                // optBoolean returns false when the key is missing, so a missing flag ends paging.
                // Page 2 with the flag true becomes page 3.
                if (result.optBoolean("has_more_page")) {
                    activity.pageIndex = activity.pageIndex + 1;
                } else {
                    activity.pageIndex = -1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
