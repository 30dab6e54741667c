/*
 * Background loader that fetches one page of the list over HTTP and appends the parsed groups to
 * the activity's shared list. onPreExecute shows the current filter label and, on the first page
 * only, a progress dialog. doInBackground builds the request from the activity's tag, temple id
 * and page. onPostExecute parses the reply into BuddhaGroup objects, updates the empty-state view,
 * the adapter and the scroll position, and then moves the page counter on.
 */
package com.pelnotia.android;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class BuddhaListLoader extends AsyncTask{

final BuddhaListActivity activity;
	
	BuddhaListLoader(BuddhaListActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return fetchList((String[]) params);
	}
	
	@Override
	protected void onPostExecute(Object response) {
		handleResponse((String) response);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.initProgressDialog();
		activity.filterView.setText((activity.tag == null ? "筛选" : activity.tag) +" ▼");
		// Page 0 is the first load, so only then is the progress dialog shown; later pages show no
		// dialog.
		if(activity.page==0){
			activity.mDialog.setMessage(activity.getString(R.string.loading));
			activity.mDialog.show();
		}
	}
	protected void handleResponse(String response){
		super.onPostExecute(response);
		activity.dismissProgressDialog();
		activity.refreshLayout.setRefreshing(false);
		// An empty response counts as a connection failure, so the error view and a toast are
		// shown and the list is left unchanged.
		if(StringUtils.isEmpty(response)){
			activity.showErrorMsg(true);
			Toast.makeText(activity, R.string.connection_error, Toast.LENGTH_SHORT).show();
		}else{
			try{
				JSONObject json = new JSONObject(response);
				// Any state other than "ok" leaves the list, page and views as they were, apart
				// from the dialog and refresh indicator reset above.
				if(json.getString("state").equals("ok")){
					JSONArray items = json.getJSONArray("list");
					final List list = new ArrayList();
					for(int i=0;i<items.length();i++){
						JSONObject item = items.getJSONObject(i);
						list.add( new BuddhaGroup(activity,item));
					}
					// position of the first newly loaded entry, -1 if nothing was added
					int remember = -1;
					if(!list.isEmpty()){
						remember = activity.buddhas.size();
					}
					activity.showErrorMsg(false);
					activity.buddhas.addAll(list);
					if(activity.buddhas.isEmpty()){
						activity.findViewById(R.id.error_outer).setVisibility(View.VISIBLE);
					}else
						activity.findViewById(R.id.error_outer).setVisibility(View.GONE);
					activity.adapter.notifyDataSetChanged();
					if(remember != -1)
						activity.listView.smoothScrollToPosition(remember);
					// A missing or false has_more_page sets page to -1. Otherwise the page
					// advances, so after page 2 the next request asks for page 3.
					if(json.optBoolean("has_more_page"))
						activity.page++;
					else 
						activity.page = -1;
				}
			}catch(Exception ex){
				ex.printStackTrace();
				activity.showErrorMsg(true);
			}
		}
	}
	protected String fetchList(String...params){
		// A null tag is sent as an empty value, and the page number is appended as it is.
		return HttpUtils.httpGet(
				activity, "http://www.service.example/shangxiang/list.do?tag="+(activity.tag==null? "":activity.tag)+"&templeID="+(activity.templeId == 0  ? "0" : (activity.templeId + ""))+"&page=" + activity.page);
	}
	
}
