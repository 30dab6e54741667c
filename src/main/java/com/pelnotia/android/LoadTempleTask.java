/*
 * Loads the list of services offered by the activity's temple. onPreExecute shows a loading
 * dialog, and doInBackground fetches the list by temple id. parseServiceList dismisses the dialog,
 * builds ServiceEntity objects from the reply's "list" array, replaces the activity's items and
 * calls populateItems to redraw.
 */
package com.pelnotia.android;

import android.os.AsyncTask;
import android.widget.Toast;

import com.pelnotia.android.model.ServiceEntity;
import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class LoadTempleTask extends AsyncTask<String, Void, String> {

    final TempleV2Activity activity;

    LoadTempleTask(TempleV2Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        return fetchServiceList(params);
    }

    @Override
    protected void onPostExecute(String resp) {
        parseServiceList(resp);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.initProgressDialog();
        activity.mDialog.setMessage(activity.getString(R.string.data_loading));
        activity.mDialog.show();
    }

    /**
     * This runs on the UI thread. An empty reply shows a network toast. A non-"ok" state or a
     * parse error only dismisses the dialog and leaves the previous items in place.
     */
    protected void parseServiceList(String response) {
        super.onPostExecute(response);
        activity.dismissProgressDialog();
        if (StringUtils.isEmpty(response)) {
            Toast.makeText(this.activity, R.string.network_fail,
                    Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject json = new JSONObject(response);
                if (json.getString("state").equals("ok")) {
                    // Entries are parsed into a local list first, so a bad entry throws before the
                    // activity's items are touched and a partial list never replaces the old one.
                    List<ServiceEntity> itemList = new ArrayList<ServiceEntity>();
                    JSONArray jsonArray = json.getJSONArray("list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        itemList.add(new ServiceEntity(jsonArray
                                .getJSONObject(i)));
                    }
                    // A new list is assigned rather than the old one being cleared, and
                    // populateItems rebuilds the views from it; a reply with 3 entries leaves
                    // items with size 3.
                    this.activity.items = new ArrayList<ServiceEntity>();
                    this.activity.items.addAll(itemList);
                    this.activity.populateItems();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This runs on a background thread, with the temple id appended as the templeID query
     * parameter. It returns the raw body, which may be empty on failure.
     */
    protected String fetchServiceList(String... params) {
        String url = "http://www.temple-service.example/temple/serviceList.do?templeID="
                + this.activity.temple.getId();
        String rst = HttpUtils.httpGet(activity, url);
        return rst;
    }
}
