/*
 * Opens the screen for a tapped service row, then records the tap in the analytics SDK with the
 * service id and title.
 */
package com.pelnotia.android.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.pelnotia.android.BuddhaListActivity;
import com.pelnotia.android.ChooseFuActivity;
import com.pelnotia.android.WebviewActivity;
import com.pelnotia.android.model.ServiceEntity;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONObject;

class ServiceItemClickListener implements AdapterView.OnItemClickListener {
    final ServiceListFragment fragment;

    ServiceItemClickListener(ServiceListFragment serviceListFragment) {
        this.fragment = serviceListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        ServiceEntity item = (ServiceEntity) parent.getItemAtPosition(pos);
        JSONObject pro = new JSONObject();
        // Service id 1 opens BuddhaListActivity and id 3 opens ChooseFuActivity, whatever URL the
        // item has. Any other id opens WebviewActivity with the item's url and title, but only
        // when the url is non-null; otherwise no screen opens.
        if(item.getServiceId() == 1){
        	Intent intent = new Intent(fragment.getActivity(), BuddhaListActivity.class);
        	fragment.startActivity(intent);
        }else if(item.getServiceId() == 3){
        	Intent intent = new Intent(fragment.getActivity(), ChooseFuActivity.class);
        	fragment.startActivity(intent);
        }
        else if(item.getServiceId() !=1 && item.getServiceId() !=3 && item.getUrl() != null){
        	Intent intent = new Intent(fragment.getActivity(), WebviewActivity.class);
        	intent.putExtra("url",item.getUrl());
        	intent.putExtra("title", item.getTitle());
        	Log.d("从服务器获取的url地址", item.getUrl());
        	fragment.startActivity(intent);
        }
        // The tracking event is sent for every tap, including taps that opened nothing; if
        // building the properties fails, the event carries only what was put before the failure.
        try {
        	pro.put("id", item.getServiceId());
        	pro.put("title", item.getTitle());
        } catch (Exception e) {
			e.printStackTrace();
		}
        ZhugeSDK.getInstance().track(fragment.getActivity(), "service_list", pro);
    }
}
