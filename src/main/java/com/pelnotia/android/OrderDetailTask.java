/*
 * Fetches one order's details for FuProgress with a GET that carries progress.orderId as the
 * orderID query parameter, and shows a progress dialog while it runs. When the reply's state is
 * "ok", the "data" object is stored as a string in progress.data and passed to showOrderDetails.
 * An empty reply gives the server-failure toast.
 */
package com.pelnotia.android;

import android.os.AsyncTask;
import android.widget.Toast;

import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;

import org.json.JSONObject;

class OrderDetailTask extends AsyncTask<String, Integer, String>
{
	final FuProgress progress;

	OrderDetailTask(FuProgress p)
	{
		progress = p;
	}

	@Override
	protected String doInBackground(String... params)
	{
		return fetchDetail(params);
	}

	@Override
	protected void onPostExecute(String result)
	{
		handleResult(result);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		progress.initProgressDialog();
		progress.mDialog.setMessage(progress.getString(R.string.loading_detail));
		progress.mDialog.show();
	}

	protected void handleResult(String result)
	{
		super.onPostExecute(result);
		progress.dismissProgressDialog();
		if (StringUtils.isEmpty(result))
			Toast.makeText(progress, R.string.comm_server_failed, Toast.LENGTH_SHORT).show();
		else
		{
			try
			{
				JSONObject newRes = new JSONObject(result);
				String state = newRes.getString("state");
				if (state.equals("ok"))
				{
					// progress.data is assigned before showOrderDetails, so the activity keeps the
					// same string it displays.
					progress.data = newRes.getJSONObject("data").toString();
					progress.showOrderDetails(progress.data);
					return;
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			// Reached for any state other than "ok", a missing state or data key, or a parse
			// failure.
			Toast.makeText(progress, R.string.fu_cancel_failed, Toast.LENGTH_SHORT).show();
		}
	}

	protected String fetchDetail(String... params)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("https://www.backend.example/qiufu/orderDetail.do?orderID=").append(progress.orderId);
		String url = sb.toString();
		String res = HttpUtils.httpGet(progress, url);
		return res;
	}
}
