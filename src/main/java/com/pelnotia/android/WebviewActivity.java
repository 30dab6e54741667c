/*
 * Shows a web page inside a CustomWebView and lets the page's scripts call native functions
 * through a WebviewJSBridge registered under the name "PrayerJS". Native results go back to the
 * page by loading "javascript:" URLs, such as payResult after a payment or a callback name after
 * address picking. State shared between calls includes the callback name kept as the web view's
 * tag, which showAddressPicker sets and onActivityResult reads, and orderID, which nativeTenpay
 * sets and onNewIntent reads. Script calls that change views are posted with runOnUiThread,
 * because bridge methods are not called on the UI thread.
 */
package com.pelnotia.android;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnotia.android.account.AccountManager;
import com.pelnotia.android.account.UserProfile;
import com.pelnotia.android.device.DeviceInfo;
import com.pelnotia.android.net.HeaderBuilder;
import com.pelnotia.android.net.NetworkHelper;
import com.pelnotia.android.utils.StringUtils;
import com.pelnotia.android.utils.address.AddressWheelActivity;
import com.pelnotia.android.views.CustomWebView;
import com.pelnotia.android.views.CustomWebView.JSInterface;
import com.pelnotia.android.views.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

/**
 * Activity that hosts the page and implements the JSInterface callbacks the page can reach.
 */
public class WebviewActivity extends TrackingActivity implements
		JSInterface {
	private static final String TAG = "WebviewActivity";
	int backType = 1;
    CustomWebView webView;
    TextView titleText;
    TextView rightButton;
    ProgressBar progressBar;
    LinearLayout fail_layout;
    ImageView common_share;
    
    TextView backButton;
    OnClickListener onShare = new ShareClickListener(this);
    boolean isShowFailed = false;
    
    /**
     * Shows the bar only while loading is partway: 45 shows it, while 0 or the max (100, set in
     * initView) hides it; the value is stored either way.
     */
    public void updateProgress(int percent) {
        if (percent != progressBar.getMax() && percent != 0) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
        progressBar.setProgress(percent);
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_layout);
        initView();
	}

    
    /**
     * Built when the activity is constructed, so it already exists when initView installs it.
     */
    WebViewClient webViewClient = new PageWebViewClient(this);
    
    private void initView()
    {
        progressBar = findViewById(R.id.web_progress);
        // Keeps the bar drawn above the web view it overlaps.
        progressBar.bringToFront();
        progressBar.setMax(100);
        progressBar.setProgress(0);
        progressBar.setIndeterminate(false);
        
        titleText = findViewById(R.id.title_text);
        titleText.setTypeface(mTypeface);
        
        rightButton = findViewById(R.id.right_button);
        // The right button starts with no text, so onBackPressed does not send back presses to it
        // until some text is set.
        rightButton.setText("");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setTypeface(mTypeface);
        rightButton.setOnClickListener(onRight);
        
        backButton = findViewById(R.id.left_button);
        backButton.setTypeface(mTypeface);
        
        common_share = findViewById(R.id.common_share);
        common_share.setOnClickListener(onShare);
        
        fail_layout = findViewById(R.id.ll_net_fail);
        
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        
        // With no "title" extra, the title from the layout is kept.
        if (!StringUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        
        backButton.setOnClickListener(onBack);
        findViewById(R.id.common_back).setOnClickListener(onBack);
        webView = findViewById(R.id.web_view);
        // Gives the web view this activity before any page loads, ahead of loadUrl below.
        webView.setCurrentActivity(this);
        webView.addJavascriptInterface(new WebviewJSBridge(this), "PrayerJS");
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setUseWideViewPort(true);
        
        webView.setWebChromeClient(new WebviewChromeClient(this));
        webView.loadUrl(url);
        
        fail_layout.setOnClickListener(new FailLayoutClickListener(this));
    }
    
    // Reports the payment result back to the page.
    @Override
    protected void onNewIntent(Intent intent)
    {
    	super.onNewIntent(intent);
    	// Replaces the stored intent so later getIntent calls see this result, not the launch
    	// intent.
    	setIntent(intent);
    	
    	// Builds {"orderID": ..., "status": ...}; if a put throws, the error is logged and the
    	// partial object is still sent.
    	JSONObject result = new JSONObject();
    	try {
    		result.put("orderID", orderID);
			result.put("status", intent.getStringExtra("status"));
		}catch (Exception e) {
			e.printStackTrace();
		}
    	
    	webView.loadUrl("javascript:payResult("+result.toString()+")");
    }

    @Override
    @JavascriptInterface
	public void setRightTitle(String action, String callback) {
		Log.d(TAG, "setRightTitle : " +action+ "," +callback);
		// Views may only be changed on the UI thread, so the update is posted there.
		runOnUiThread(new RightTitleRunnable(this, action, callback));
	}
	
    @Override
    @JavascriptInterface
	public void onShare(String imageUrl, String title, String description, String url) {
		runOnUiThread(new ShareRunnable(this, title, description, imageUrl, url));
	}
	
	//return login or not
	@Override
    @JavascriptInterface
	public boolean checkLogin() {
		// A user id above 0 means logged in; otherwise the login chooser opens and false returns
		// at once, without waiting for the login.
		UserProfile profile = new AccountManager(this).loadProfile();
		if (profile.getUserId() > 0) {
			return true;
		}
		startActivity(new Intent(this, LoginChooser.class));
		return false;
	}
	
	@Override
    @JavascriptInterface
	public void setTitle(String value, int type, String callback) {
		Log.d(TAG, "setTitle : " +value+ "," +type);
		runOnUiThread(new TitleRunnable(this, callback, type, value));
	}
	
	@Override
    @JavascriptInterface
	public void showTimePicker(String date, final String callback) {
		Log.d(TAG, "showTimePicker:" + date + "," + callback);
		
		// Defaults to the current date; a date that fails the yyyy-MM-dd parse is logged and today
		// is kept. Calendar.MONTH is zero-based.
		Calendar cal = Calendar.getInstance();
		if (!StringUtils.isEmpty(date)) {
			try {
				Date d = new SimpleDateFormat("yyyy-MM-dd").parse(date);
				cal.setTime(d);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		DatePickerDialog dialog = new DatePickerDialog(this, true, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0);
		dialog.setConfirmListener(new TimePickedListener(this, callback)).show();
	}
	
	/**
	 * Request code matched in onActivityResult to route the picker's result.
	 */
	private static final int REQUEST_ADDRESS = 0;
	@Override
    @JavascriptInterface
	public void showAddressPicker(String callback, String provinceName, String cityName) {
		Intent intent = new Intent(this, AddressWheelActivity.class);
		intent.putExtra("province", provinceName);
		intent.putExtra("city", cityName);
		// The callback name is kept on the view until the result arrives; a second call before
		// then overwrites it.
		webView.setTag(callback);
		startActivityForResult(intent, REQUEST_ADDRESS);
	}
	
	@Override
    @JavascriptInterface
	public String getUserInfo() {
		// Returns the profile as a JSON string, or "" when no user is logged in or a put throws.
		UserProfile profile = new AccountManager(this).loadProfile();
		if (profile.getUserId() > 0) {
			JSONObject info = new JSONObject();
			try {
				info.put("userID", profile.getUserId());
				info.put("mobile", profile.getPhone());
				info.put("birthday", profile.getBirthday());
				info.put("birthtime", profile.getBirthtime());
				info.put("lunar", profile.isLunar());
				info.put("name", profile.getName());
				info.put("nick", profile.getNick());
				info.put("gender", profile.getGender());
				info.put("province", profile.getProvince());
				info.put("city", profile.getCity());
				info.put("addrProvince", profile.getAddrProvince());
				info.put("addrCity", profile.getAddrCity());
				info.put("addrStreet", profile.getAddrDetail());
				info.put("token", profile.getHttpToken());
				
				Log.d(TAG, "getUserInfo return info of user " + profile.getUserId());
				return info.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Log.d(TAG, "getUserInfo return empty");
		return "";
	}
	
	@Override
    @JavascriptInterface
	public boolean nativeTenpay(String param) {
		Log.d(TAG, param);
		// Kept so onNewIntent can report this order with the payment status later.
		orderID = param;
		
		// Runs the payment task on the thread pool; true is returned at once, whatever the task's
		// outcome.
		new WebviewPayTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
		return true;
	}

    @JavascriptInterface
	public long getAccountUserId() {
		Log.d(TAG, "getUserId");
		AccountManager manager = new AccountManager(this);
		// Returns the stored profile's user id; checkLogin treats values of 0 or below as logged
		// out.
		return manager.loadProfile().getUserId();
	}
	
	@Override
    @JavascriptInterface
	public String getToken() {
		Log.d(TAG, "getToken");
		AccountManager manager = new AccountManager(this);
		return manager.loadProfile().getHttpToken();
	}
	@Override
    @JavascriptInterface
	public String getEncryptHeaders(String url) {
        Log.d("TAG", "getEncryptHeaders : url->" + url);
	    JSONObject resultObj = new JSONObject();
	    AccountManager manager = new AccountManager(this);
	    DeviceInfo deviceInfo = new DeviceInfo(this);
	    String clientId = deviceInfo.getDeviceId();
	    String token = manager.loadProfile().getHttpToken();
	    // Without a token, an empty JSON object "{}" is returned and no headers are built.
	    if(StringUtils.isEmpty(token)) {
	        Log.d("TAG", "getEncryptHeaders token->" + token);
	        return resultObj.toString();
	    }
	    // Copies each header from HeaderBuilder into the JSON result; a null map also gives "{}".
	    Map<String, String> headers = HeaderBuilder.buildHeaders(url, clientId, token);
	    if(headers != null) {
	        Iterator<Entry<String, String>> iter = headers.entrySet().iterator();
	        while(iter.hasNext()) {
	            Map.Entry<String, String> entry = iter.next();
	            try {
                    resultObj.put(entry.getKey(), entry.getValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
	        }
	    }
	    Log.d("TAG", "getEncryptHeaders : ret->" + resultObj.length() + " headers");
	    return resultObj.toString();
	}

    @Override
    @JavascriptInterface
    public String getPrayerUA() {
        Log.d("WebviewActivity", "getPrayerUA");
        // Returns the user agent string from NetworkHelper for the page to use.
        return NetworkHelper.getUserAgent(this);
    }
    
    @Override
    @JavascriptInterface
    public String getMac() {
        Log.d("WebviewActivity", "getMac");
        WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // Reads the address from the current Wi-Fi connection info.
        return wifi.getConnectionInfo().getMacAddress();
    }
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	super.onActivityResult(requestCode, resultCode, data);
    	switch (requestCode)
    	{
    	case REQUEST_ADDRESS:
    		if (resultCode == RESULT_OK)
    		{
    			String callback = (String) webView.getTag();
    			// Calls the saved callback with the picked data as one single-quoted string
    			// argument; cancelled results are ignored.
    			webView.loadUrl("javascript:" + callback + "('" + data.getStringExtra("data") + "')");
    		}
    		break;
    	}
    }
	public void closeInput() {
        // Focus is cleared first, then the keyboard is hidden using the web view's window token.
        webView.clearFocus();
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(webView.getWindowToken(), 0);
    }

    /**
     * Field initializers run at construction, before onCreate, so initView can attach these
     * listeners.
     */
    OnClickListener onBack = new WebviewBackClickListener(this);
    OnClickListener onRight = new RightClickListener(this);
    
    @Override
    public void onBackPressed() {
        // Tries the common back layout, then the back button, then the right button only if it has
        // text, and only then the default back handling.
        View backLayout = findViewById(R.id.common_back);
        if (backLayout.getVisibility() == View.VISIBLE) {
            backLayout.performClick();
            
        } else if (backButton.getVisibility() == View.VISIBLE) {
            backButton.performClick();
            
        } else if (rightButton.getVisibility() == View.VISIBLE && !StringUtils.isEmpty(rightButton.getText().toString()) ) {
        	rightButton.performClick();
        	
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @JavascriptInterface
    public void onOpenUrl(String url) {
        Log.d("WebviewActivity", "open url : " + url);
        Intent intent = new Intent(this, WebviewActivity.class);
        // Each call opens a new instance with only a "url" extra, so its title stays the layout's
        // until the page sets one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        startActivity(intent);
    }
    @Override
    @JavascriptInterface
    public void close() {
        // Ends this activity, which the page asks for through the bridge.
        finish();
    }
    @Override
    @JavascriptInterface
    public void hideSoftKeyboard() {
        // Same as closeInput, called from the page.
        closeInput();
    }
}
