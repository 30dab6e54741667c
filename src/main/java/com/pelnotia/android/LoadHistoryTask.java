package com.pelnotia.android;

import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.Toast;

import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class LoadHistoryTask extends AsyncTask<String, Void, String> {
    final ShangXiangHistoryActivity activity;

    LoadHistoryTask(ShangXiangHistoryActivity shangXiangHistoryActivity) {
        activity = shangXiangHistoryActivity;
    }

    @Override
    protected String doInBackground(String[] args) {
        String response = fetchHistory(args);
        return response;
    }

    @Override
    protected void onPostExecute(String json) {
        handleHistoryResult(json);
    }

    /** 从服务端读取祈福历史数据 */
    protected String fetchHistory(String[] args) {
        String url = "http://www.service.example/shangxiang/recommendHistory.do?page=" + activity.pageIndex;
        String httpGet = HttpUtils.httpGet(activity, url);
        return httpGet;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.initProgressDialog();
        if (activity.pageIndex == 0) {
            activity.mDialog.setMessage(activity.getString(R.string.noti_load_history));
            activity.mDialog.show();
        }
    }

    /** 处理服务端返回的祈福历史 */
    protected void handleHistoryResult(String s) {
        int i = 0;
        super.onPostExecute(s);
        activity.dismissProgressDialog();
        activity.refreshLayout.setRefreshing(false);
        if (StringUtils.isEmpty(s)) {
            Toast.makeText(activity, R.string.noti_network_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject result = new JSONObject(s);
            String state = result.getString("state");
            String ok = "ok";
            int j = state.compareTo(ok);
            if (j == 0) {
                JSONArray list = result.getJSONArray("list");
                ArrayList<HistoryItem> loadedItems = new ArrayList<HistoryItem>();
                while (i < list.length()) {
                    JSONObject itemJson = list.getJSONObject(i);
                    HistoryItem historyItem = new HistoryItem(activity, itemJson);
                    loadedItems.add(historyItem);
                    i++;
                }
                int m;
                if (loadedItems.size() > 0)
                    m = activity.historyItems.size();
                else
                    m = -1;
                List<HistoryItem> items = activity.historyItems;
                items.addAll(loadedItems);
                activity.historyAdapter.notifyDataSetChanged();
                if (m != -1) {
                    ListView listView = activity.listView;
                    listView.smoothScrollToPosition(m);
                }
                boolean has_more_page = result
                        .optBoolean("has_more_page");
                if (has_more_page) {
                    ShangXiangHistoryActivity historyActivity = activity;
                    int currentPage = historyActivity.pageIndex;
                    int nextPage = currentPage + 1;
                    historyActivity.pageIndex = nextPage;
                } else {
                    activity.pageIndex = -1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
