/*
 * Loads the home screen data in the background and fills the MainFragment's views from the JSON
 * reply. onPreExecute shows the host's loading indicator, and doInBackground waits briefly and
 * then fetches the main URL on a worker thread. On the UI thread, onPostExecute hides the
 * indicator, builds the event and blessing lists the first time, and reads the "shangxiang"
 * object. From that object it fills the header, starts the image loads, saves the background URL
 * and registers the layout listeners. With an empty reply it falls back to the background URL that
 * an earlier load saved in the "mainData" preferences.
 */
package com.pelnotia.android.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnotia.android.R;
import com.pelnotia.android.model.Blessing;
import com.pelnotia.android.model.Buddha;
import com.pelnotia.android.model.Event;
import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.ScreenUtils;
import com.pelnotia.android.utils.StringUtils;
import com.pelnotia.android.utils.ViewUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class MainDataLoadTask extends AsyncTask<String, Integer, String> {
    /**
     * This task, and the listeners and displayers it creates, read and write the fields and views
     * of this fragment.
     */
    final MainFragment fragment;

    MainDataLoadTask(MainFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // host may be null, so the loading indicator is hidden only when a host is attached.
        if(fragment.host != null)fragment.host.hideLoading();
        if(!StringUtils.isEmpty(result)){
            try {
                JSONObject body = new JSONObject(result);
               
                // The event and blessing lists are parsed only while itemList is still null, so a
                // later run of this task on the same fragment keeps the existing lists and
                // refreshes only the header section.
                if(fragment.itemList == null){
                     JSONArray itemJson = body.optJSONArray("event");
                     if(fragment.itemList!=null){
                    	 fragment.itemList.clear();
                     }
                     
                     fragment.itemList = new ArrayList<Event>();
                     
                     // A missing or empty "event" array hides the event section; otherwise every
                     // entry becomes an Event, and populateItems is called once after all of them
                     // are added.
                     if(itemJson!=null&&itemJson.length()>0){
                         fragment.eventSection.setVisibility(View.VISIBLE);
                         fragment.prayerCard.setVisibility(View.VISIBLE);
                         fragment.getActivity().findViewById(R.id.tab_line).setVisibility(View.VISIBLE);
                         for(int i=0;i<itemJson.length();i++){
                             JSONObject itemJsonObject = itemJson.optJSONObject(i);
                             Event event = new Event(itemJsonObject);
                             fragment.itemList.add(event);
                         }
                         
                         fragment.populateItems();
                     }else{
                    	 fragment.eventSection.setVisibility(View.GONE);
                     }
                     
                     JSONArray blessingJson = body.optJSONArray("qingfu");
                     if(fragment.blessingList!=null){
                    	 fragment.blessingList.clear();
                     }
                     
                     fragment.blessingList = new ArrayList<Blessing>();
                     
                     // The "qingfu" array follows the same pattern: missing or empty hides the
                     // blessing section and the more button, otherwise the list is filled before
                     // populateBlessings runs.
                     if(blessingJson!=null&&blessingJson.length()>0){
                         fragment.recommendView.setVisibility(View.VISIBLE);
                         fragment.getActivity().findViewById(R.id.tab_line4).setVisibility(View.VISIBLE);
                         for(int i=0;i<blessingJson.length();i++){
                             JSONObject blessingJsonObject = blessingJson.optJSONObject(i);
                             Blessing blessing = new Blessing(blessingJsonObject);
                             fragment.blessingList.add(blessing);
                         }
                         
                         fragment.populateBlessings();
                     }else{
                    	 fragment.blessingSection.setVisibility(View.GONE);
                    	 fragment.moreButton.setVisibility(View.GONE);
                     }

                }
               
                // getString throws when "state" is absent, which jumps to the catch below and
                // leaves the panel visible; any state other than "ok" also skips the header fill.
                if(body.getString("state").equals("ok")){

                    JSONObject buddha = body.getJSONObject("shangxiang");
                    // When is_wuri is true, the view shows the date, the calendar text and the
                    // "msg" text, then returns early. In that case none of the handler fields,
                    // images, background or layout listeners below are set, and setPanelVisible is
                    // not called.
                    if(buddha.has("is_wuri") && buddha.getBoolean("is_wuri")){
                        fragment.updateDate();
                        fragment.subtitleText.setGravity(Gravity.CENTER);
                        ((TextView)fragment.getActivity().findViewById(R.id.calendar)).setVisibility(View.VISIBLE);
                        ((TextView)fragment.getActivity().findViewById(R.id.calendar)).setTypeface(fragment.typeface);
                        ((TextView)fragment.getActivity().findViewById(R.id.calendar)).setText("今天是戊日");
                        ((TextView)fragment.getActivity().findViewById(R.id.buddha_speak)).setTypeface(fragment.typeface);
                        ((TextView)fragment.getActivity().findViewById(R.id.buddha_speak)).setVisibility(View.VISIBLE);
                        ((TextView)fragment.getActivity().findViewById(R.id.buddha_speak)).setText(buddha.getString("msg"));
                        fragment.placeholderView.setVisibility(View.VISIBLE);
                        fragment.squareImage.setImageResource(R.drawable.square);
                        return;
                    }else {
                        fragment.dateText.setVisibility(View.GONE);
                    }

                    fragment.handlerDescription = buddha.optString("handler_description");
                    fragment.secondaryPanel.setVisibility(View.VISIBLE);
                    fragment.getActivity().findViewById(R.id.line2_image).setVisibility(View.VISIBLE);
                    // The line2 image becomes visible but fully transparent here;
                    // EnrollLayoutListener positions it and sets alpha back to 1 once the title
                    // panel has a size.
                    fragment.getActivity().findViewById(R.id.line2_image).setAlpha(0.0f);
                    fragment.buddhaInfo = new Buddha(buddha);
                    fragment.titleText.setText(buddha.getString("enroll_msg"));
                    fragment.enrollMsg=buddha.optString("enroll_btn");
                    fragment.handlerPicUrl=buddha.optString("handler_pic");
                    fragment.headerSubtitle.setText(
                            Html.fromHtml("<b><font>" + fragment.buddhaInfo.getTempleName() + " " + fragment.buddhaInfo.getHandlerName()+
                                    fragment.buddhaInfo.getHandlerTitle()+ "</font></b>"+
                                    " 领香"));
                    fragment.subtitleText.setText(buddha.getString("recommend_description"));

                    // getBoolean and getLong throw if these keys are missing, which skips the rest
                    // of this block through the catch.
                    fragment.isClosed = buddha.getBoolean("is_closed");
                    fragment.groupId = buddha.getLong("group_id");
                    fragment.templeId = buddha.getLong("temple_id");
                    fragment.buddhaId = buddha.getLong("buddha_id");

                    if(fragment.isClosed){
                        fragment.hiddenPanel.setBackgroundResource(R.drawable.line2_bg_done);
                    }else{
                        fragment.hiddenPanel.setBackgroundResource(R.drawable.line2_bg_blue);
                    }
                    
                    // The header image keeps a 300:720 height-to-width ratio of the screen width;
                    // for example, a 1080px-wide screen gives 1080*300/720 = 450px.
                    ViewUtils.setViewSize(fragment.headerImage, ScreenUtils.getScreenWidth(fragment.getActivity()),
                                          ScreenUtils.getScreenWidth(fragment.getActivity()) *300 /720);
                    
                    DisplayImageOptions imageOptions = new Builder().cacheInMemory(true).resetViewBeforeLoading(true).cacheOnDisk(true).displayer(new RecommendPicCallback(this)).build();
                    
                    ImageLoader.getInstance().displayImage(buddha.optString("recommend_pic"), fragment.headerImage, imageOptions);
                    
                   
                    DisplayImageOptions imageOptions2 = new Builder().cacheInMemory(true).resetViewBeforeLoading(true).cacheOnDisk(true).displayer(new HandlerPicCallback(this)).build();
                    ImageLoader.getInstance().displayImage(buddha.optString("handler_pic"), fragment.topIcon, imageOptions2);
                    //----------save bg url-------
                    String BackgroundUrl = body.optString("background");
                    SharedPreferences settings =
                            fragment.getActivity().getSharedPreferences("mainData", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                   
                    // The stored URL is replaced when it is empty or differs from the new one, and
                    // commit runs even when nothing was put.
                    if(StringUtils.isEmpty(settings.getString("backgroundUrl", "")) || 
                        !settings.getString("backgroundUrl", "").equals(BackgroundUrl)){
                        editor.putString("backgroundUrl", BackgroundUrl);
                    }
                    
                    editor.commit();
                    // Both listeners are added before the views have necessarily been laid out;
                    // each one waits for a nonzero size and then removes itself.
                    ViewTreeObserver vto = fragment.getActivity().findViewById(R.id.home_card).getViewTreeObserver();
                    vto.addOnGlobalLayoutListener(new BackgroundLayoutListener(this, BackgroundUrl));
                    
                    ViewTreeObserver vto2 = fragment.getActivity().findViewById(R.id.title_panel).getViewTreeObserver();
                    vto2.addOnGlobalLayoutListener(new EnrollLayoutListener(this));
                    // On a successful fill the panel is hidden, and the method returns before the
                    // setPanelVisible(true) calls below.
                    fragment.setPanelVisible(false);
                    return;
                 }
            }catch(Exception e){
            	     e.printStackTrace();
            }
            
            // Reached when parsing threw or the state was not "ok".
            fragment.setPanelVisible(true);

        }else{
            SharedPreferences settings = fragment.getActivity().
                    getSharedPreferences("mainData", Context.MODE_PRIVATE);
            // With no reply, the background is restored from the URL saved by an earlier
            // successful load, but only if a non-empty one is stored.
            if(!StringUtils.isEmpty(settings.getString("backgroundUrl", ""))){
                ViewTreeObserver vto = fragment.getActivity().findViewById(R.id.home_card).getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new SavedBackgroundLayoutListener(this, settings));
            }
            fragment.setPanelVisible(true);
        }
        
        fragment.setPanelVisible(true);
    }


    /**
     * Sleeps 100 ms before the GET; an interrupt is only printed, and the request still runs. The
     * result is whatever HttpUtils.httpGet returns for the activity and URL.
     */
    protected String fetchMainData(String... params) {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();  
        }
       
        String mainUrl = "http://www.temple-portal.example/portal/main.do";
        return HttpUtils.httpGet(fragment.getActivity(), mainUrl);
    }


    @Override
    protected void onPreExecute() {
        // Shows the loading text on the host before the worker thread starts.
        if(fragment.host != null)fragment.host.showLoading(fragment.getString(R.string.loading));
    }


    /**
     * Runs on the worker thread, and the returned string is handed to onPostExecute.
     */
    @Override
    protected String doInBackground(String... params) {
        return fetchMainData(params);
    }
    


}
