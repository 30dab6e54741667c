/*
 * Loads the full record of the blessing held in FuDetail.fuItem and hands it to the activity.
 * onPreExecute shows the loading dialog. fetchDetail requests the record off the main thread using
 * the item's temple and blessing ids. handleDetailResponse dismisses the dialog and either calls
 * showDetail or reports a failure. Each failure path calls setButtonVisible(true) and shows a
 * toast.
 */
package com.pelnotia.android;

import android.os.AsyncTask;
import android.widget.Toast;

import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;

import org.json.JSONObject;

/**
 * 福详情页，加载详情的 task
 */
class FuDetailLoadTask extends AsyncTask<String, Void, String> {

    final FuDetail detail;

    FuDetailLoadTask(FuDetail ctx) {
        this.detail = ctx;
    }

    @Override
    protected String doInBackground(String... strings) {
        return fetchDetail(strings);
    }

    @Override
    protected void onPostExecute(String s) {
        handleDetailResponse(s);
    }

    /**
     * 获取福详情页数据
     * @param s , 未使用
     * @return 字符串形式的 福详情数据
     */
    protected String fetchDetail(String... s) {
        // Both ids come from fuItem, so it must be set before the task is executed.
        String url = "http://www.fu-server.example/qiufu/detail.do?templeID=" + detail.fuItem.getTempleId()
                + "&fuID=" + detail.fuItem.getFuId();
        return HttpUtils.httpGet(detail, url);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        detail.initProgressDialog();
        detail.mDialog.setMessage(detail.getString(R.string.loading));
        detail.mDialog.show();
    }

    /**
     * 处理服务器返回的详情结果
     *
     * @param s , 字符串形式的服务器返回结果
     */
    protected void handleDetailResponse(String s) {
        super.onPostExecute(s);
        detail.dismissProgressDialog();
        // An empty body gets the server-error toast; a body whose state is not "ok", or that fails
        // to parse, gets the generic error toast.
        if (StringUtils.isEmpty(s)) {
            detail.setButtonVisible(true);
            Toast.makeText(detail, R.string.error_server, Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject json = new JSONObject(s);
                // 有数据的话，则显示数据
                if (json.getString("state").equals("ok")) {
                    detail.showDetail(json.getJSONObject("data"));
                } else {
                    detail.setButtonVisible(true);
                    Toast.makeText(detail, R.string.error_error, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                detail.setButtonVisible(true);
                Toast.makeText(detail, R.string.error_error, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
