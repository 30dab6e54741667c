/*
 * Shows the list of services, loads it through ServiceListTask, and offers an empty view that
 * reloads when tapped. A load starts in onAttach, before the view exists. Another load starts when
 * the fragment is shown, or loadIfEmpty is called, while items is still null. The adapter reads
 * items, typeface and imageOptions from this fragment, and the click listeners reach back into it
 * for the activity and for reloading.
 */
package com.pelnotia.android.fragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.pelnotia.android.R;
import com.pelnotia.android.model.ServiceEntity;

import java.util.List;

public class ServiceListFragment extends Fragment {
    ServiceListAdapter adapter = new ServiceListAdapter(this);
    Typeface typeface;
    List<ServiceEntity> items;
    ListView listView;
    private Typeface titleTypeface;
    private View emptyView;
    TempleCallback callback;
    AdapterView.OnItemClickListener itemClickListener = new ServiceItemClickListener(this);
    
    DisplayImageOptions imageOptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	titleTypeface = Typeface.createFromAsset(getActivity().getAssets(), "shenfo.ttf");
    	
    	// One options object is shared by every row's image load: memory and disk caching, with
    	// the view reset before loading.
    	imageOptions = new Builder().cacheInMemory(true).resetViewBeforeLoading(true).cacheOnDisk(true).build();

        View layout = inflater.inflate(R.layout.fragment_service_list, null);
        TextView titleTextView = (TextView)layout.findViewById(R.id.header_title);
        titleTextView.setTypeface(typeface);
        titleTextView.setText(R.string.tab_more);
        layout.findViewById(R.id.header_arrow).setVisibility(View.GONE);

        listView = (ListView) layout.findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        emptyView = layout.findViewById(R.id.empty_container);
        emptyView.setOnClickListener(new ReloadClickListener(this));
        
        return layout;
    }
    
    final void updateEmptyView(){
        // A null or empty list shows the empty view, which also acts as the reload button.
        if(items == null || items.size() ==0){
            emptyView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onAttach(Activity host) {
    	super.onAttach(host);

    	// A host that does not implement TempleCallback leaves callback null, and the cast failure
    	// is only printed.
    	try{
            callback = (TempleCallback) host;
    	}catch(ClassCastException e){
    	    e.printStackTrace();
    	}

    	// The load begins at attach time, before onCreateView has built the list and empty views.
    	loadServices();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again retries the load only while nothing has been loaded.
        if(!hidden && items ==null){
            loadServices();
        }
    }

    public void loadIfEmpty(){
        if(items ==null){
            loadServices();
        }
    }
    
    public void loadServices(){
		Log.d("ServiceFragment","Loading");
		 // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
		 // queuing on the default serial executor; each call starts a new task, so repeated reload
		 // taps can run several loads at once.
		 new ServiceListTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
