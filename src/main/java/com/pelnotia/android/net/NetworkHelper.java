/*
 * Checks connectivity, classifies the active network into a NetworkState and builds one HttpClient
 * that every caller shares. getHttpClient creates the client on its first call and keeps it in a
 * static field. Its timeouts, user agent and proxy are fixed at that point, so a later switch
 * between Wi-Fi and a proxied mobile network does not change the client. getNetworkState supplies
 * the proxy decision, and getUserAgent joins the display info, version name and code, and device
 * id.
 */
package com.pelnotia.android.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;

import com.pelnotia.android.R;
import com.pelnotia.android.device.DeviceInfo;
import com.pelnotia.android.utils.ScreenUtils;

import org.apache.http.HttpHost;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * this is a helper class for Access Network,create shared httpclient.
 */
public class NetworkHelper {
	private static HttpClient sharedClient = null;
	private static String lastRequestUrl = null;

	/**
	 * A null context, a missing ConnectivityManager or no active network all give false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean result = false;
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo networkInfo = cm.getActiveNetworkInfo();
				result = (networkInfo != null) && networkInfo.isAvailable();
			}
		}
		return result;
	}

	/**
	 * 
	 * @param context
	 * @return NetworkState when context is null,return a NetworkState,with all
	 *         parameter is Default
	 */
	public static NetworkState getNetworkState(Context context) {
		// Never returns null: every branch creates a state, and the unmatched cases keep its
		// defaults of no proxy, no Wi-Fi and an empty network type.
		NetworkState state = null;

		if (context == null) {
			state = new NetworkState();
		} else {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm == null) {
				state = new NetworkState();
			} else {
				NetworkInfo networkInfo = cm.getActiveNetworkInfo();
				if (networkInfo == null) { // when networkInfo is NULL
					state = new NetworkState();
				} else {
					String typeName = networkInfo.getTypeName();
					state = new NetworkState();
					// Any type name other than WIFI or MOBILE leaves the default empty network
					// type.
					if (typeName.equalsIgnoreCase("WIFI")) {
						state.setWifi(true);
						state.setNetworkType("wifi");
					} else if (typeName.equalsIgnoreCase("MOBILE")) {
						String defaultHost = Proxy.getDefaultHost();
						// A non-empty system proxy host marks the connection as wap and records
						// the proxy's host and port; the mobile subtype is classified only when
						// there is no proxy host.
						if (defaultHost == null || defaultHost.equals("")) {
							switch (networkInfo.getSubtype()) {
							case TelephonyManager.NETWORK_TYPE_GPRS:
							case TelephonyManager.NETWORK_TYPE_EDGE:
							case TelephonyManager.NETWORK_TYPE_CDMA:
								state.setIs2G(true);
								state.setNetworkType("2G");
								break;

							case TelephonyManager.NETWORK_TYPE_UMTS:
							case TelephonyManager.NETWORK_TYPE_EVDO_0:
							case TelephonyManager.NETWORK_TYPE_EVDO_A:
							case TelephonyManager.NETWORK_TYPE_HSDPA:
							case TelephonyManager.NETWORK_TYPE_EVDO_B:
							case TelephonyManager.NETWORK_TYPE_HSPAP:
								state.setIs3G(true);
								state.setNetworkType("3G");
								break;

							// Subtypes that are not listed, e.g. LTE or HSUPA, are labelled
							// mobile, with neither the 2G nor the 3G flag set.
							default:
								state.setNetworkType("mobile");
								break;
							}
						} else {
							state.setProxyHost(defaultHost);
							state.setProxyPort(Proxy.getDefaultPort());
							state.setUseProxy(true);

							state.setNetworkType("wap");
						}
					}
				}
			}
		}

		return state;
	}

	/**
	 * Synchronized so that two threads racing on the first call still build a single client.
	 */
	public static synchronized HttpClient getHttpClient(Context context) {
		if (sharedClient == null) {
			HttpParams params = new BasicHttpParams();

			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			// With expect-continue on, a POST first sends its headers and waits for the server's
			// 100 Continue before it sends the body.
			HttpProtocolParams.setUseExpectContinue(params, true);

			ConnManagerParams.setTimeout(params, 10000);// 10s to get a pooled connection
			ConnManagerParams.setMaxTotalConnections(params, 200);
			ConnManagerParams.setMaxTotalConnections(params, 50);

			SchemeRegistry schemeRegistry = new SchemeRegistry();
			// Only http on port 80 and https on port 443 are registered, so a url with any other
			// scheme cannot be routed.
			schemeRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));

			schemeRegistry.register(new Scheme("https", SSLSocketFactory
					.getSocketFactory(), 443));

			ThreadSafeClientConnManager connectionManager = new ThreadSafeClientConnManager(
					params, schemeRegistry);

			// Connecting may take up to 15000 ms and each socket read up to 30000 ms, on top of
			// the 10 s wait for a pooled connection.
			sharedClient = new DefaultHttpClient(connectionManager, params);
			sharedClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
			sharedClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 30000);
			sharedClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT,
					getUserAgent(context));

			NetworkState state = getNetworkState(context);
			// Only a wap connection sets useProxy, so only then does traffic go through the system
			// proxy host and port.
			if (state != null && state.isUseProxy()) {
				HttpHost proxy = new HttpHost(state.getProxyHost(),
						state.getProxyPort());
				sharedClient.getParams().setParameter(
						ConnRoutePNames.DEFAULT_PROXY, proxy);
			}
		}

		return sharedClient;
	}
	
	public static String getUserAgent(Context context){
		// For version name 2.0 and version code 20 this builds Android prayer/<display info>
		// 2.0(20)/<device id>; the context must not be null.
		return "Android prayer/"+ScreenUtils.getDisplayInfo(context) + " "+context.getString(R.string.app_version_name)+"("+getVersionCode(context)+")/"+new DeviceInfo(context).getDeviceId();
	}
	
	public static int getVersionCode(Context context) {
		// Returns 0 when the package manager cannot find this app's own package.
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * HttpPost parses the url here, so a malformed url throws IllegalArgumentException from this
	 * call.
	 */
	public static HttpPost createPost(String url) {
		return new HttpPost(url);
	}

	public static HttpGet createGet(String url) {
		return new HttpGet(url);
	}
}
