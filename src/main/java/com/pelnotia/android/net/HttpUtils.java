/*
 * Sends GET and form-encoded POST requests through the client shared by NetworkHelper and returns
 * the response body as a string, or null. Each request first checks connectivity and asks for
 * gzip. It then attaches headers from HeaderBuilder, passing the profile's HTTP token only when
 * the stored user id is positive. Only a 200 response yields a body: it is gunzipped when the
 * response says gzip and read as UTF-8 otherwise. httpGet and httpPost then look in the body for a
 * wrong-password state and, when they find it, raise a login prompt through showAccountAlert;
 * httpPostPlain skips that step.
 */
package com.pelnotia.android.net;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pelnotia.android.AlertLogin;
import com.pelnotia.android.account.AccountManager;
import com.pelnotia.android.account.UserProfile;
import com.pelnotia.android.device.DeviceInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * HTTP helpers: add the request headers, run GET and POST requests and decode
 * gzip responses. Every request checks that a network is available first.
 */
public class HttpUtils {
	private static String tag = "NetUtils";

	/**
	 * Performs a GET request and returns the body, or null on failure.
	 */
	public static String httpGet(Context c, String url) {
		// Stays null unless a 200 response is read, so no network, a non-200 status and every
		// caught exception all come back to the caller as null; the catch blocks below only print
		// the stack trace.
		String body = null;
		if (NetworkHelper.isNetworkAvailable(c)) {
			try {
				HttpGet httpRequest = NetworkHelper.createGet(url);
				HttpClient client = NetworkHelper.getHttpClient(c);
				UserProfile user = new AccountManager(c).loadProfile();
				// Set before addHeaders, which only calls addHeader, so this value stays on the
				// request alongside whatever HeaderBuilder supplies.
				httpRequest.setHeader("Accept-encoding", "gzip");
				// A positive user id counts as logged in and sends the profile's token; otherwise
				// the headers are built with a null token.
				if (user.getUserId() > 0) {
					addHeaders(httpRequest, user.getHttpToken(), url,
							new DeviceInfo(c).getDeviceId());
				} else {
					addHeaders(httpRequest, null, url, new DeviceInfo(c).getDeviceId());
				}
				HttpResponse httpResponse = client.execute(httpRequest);
				Log.i(tag, "The request httpGetUtil: " + url + " "
						+ httpResponse.getStatusLine().getStatusCode());
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					// The value is compared with equals, so only the exact lowercase value gzip
					// takes the gunzip path; any other value, or no header, is read as plain UTF-8
					// text.
					if (httpResponse.getFirstHeader("content-encoding") != null
							&& "gzip".equals(httpResponse.getFirstHeader(
									"content-encoding").getValue())) {
						body = gunzipToString(httpResponse.getEntity()
								.getContent());
					} else {
						body = EntityUtils.toString(httpResponse.getEntity(),
								HTTP.UTF_8);
					}
					// Checked on every 200 body; a JSON body whose state is wrongpass triggers the
					// account alert, but the body is still returned to the caller unchanged.
					if (isWrongPassword(body)) {
						showAccountAlert(c);
					}
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return body;
	}

	/**
	 * Copies each entry of the map HeaderBuilder builds from this url, device id and token onto
	 * the request with addHeader; a null map adds nothing.
	 */
	private static void addHeaders(HttpRequestBase request, String token, String url,
			String imei) {
		Map<String, String> headers = HeaderBuilder.buildHeaders(url, imei, token);
		if (headers != null) {
			for (Iterator<Entry<String, String>> iter = headers.entrySet()
					.iterator(); iter.hasNext();) {
				Entry<String, String> entry = iter.next();
				request.addHeader(entry.getKey(), entry.getValue());
			}
		}
	}

	/**
	 * Returns true when the response reports the state "wrongpass".
	 */
	public static boolean isWrongPassword(String result) {
		// A null or non-JSON body makes the parse throw, which is caught, so the result is false;
		// it is also false when state is absent or holds any other value, e.g. state ok.
		boolean ret = false;
		try {
			JSONObject json = new JSONObject(result);
			if (json.has("state") && json.getString("state").equals("wrongpass")) {
				ret = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * do a http post
	 * 
	 * @param url
	 * @param list
	 * @return
	 */
	public static String httpPost(Context c, String url, List<NameValuePair> list) {
		String body = null;
		if (NetworkHelper.isNetworkAvailable(c)) {
			// The client and the request are created before the try below, so an exception thrown
			// by either reaches the caller instead of becoming a null return.
			HttpClient client = NetworkHelper.getHttpClient(c);
			HttpPost httpPost = NetworkHelper.createPost(url);
			try {
				UserProfile user = new AccountManager(c).loadProfile();

				httpPost.setHeader("Accept-encoding", "gzip");
				if (user.getUserId() > 0) {
					addHeaders(httpPost, user.getHttpToken(), url,
							new DeviceInfo(c).getDeviceId());
				} else {
					addHeaders(httpPost, null, url, new DeviceInfo(c).getDeviceId());
				}
				// A null list sends the POST with no body; otherwise the pairs are form-encoded in
				// UTF-8, e.g. the pair name=a b goes out as name=a+b.
				if (list != null) {
					httpPost.setEntity(new UrlEncodedFormEntity(list,
							HTTP.UTF_8));
				}
				HttpResponse httpResponse = client.execute(httpPost);
				// The entity is non-null only when a list was given, and that decides which of the
				// two request log lines is written.
				if (httpPost.getEntity() != null) {
					// the form body may hold credentials, so only its length is logged
					Log.i(tag, "The request httpPostUtil: " + url + " "
							+ httpResponse.getStatusLine().getStatusCode()
							+ " "
							+ httpPost.getEntity().getContentLength());
				} else {
					Log.i(tag, "The request httpPostUtil: " + url + " "
							+ httpResponse.getStatusLine().getStatusCode());
				}
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					if (httpResponse.getFirstHeader("content-encoding") != null
							&& "gzip".equals(httpResponse.getFirstHeader(
									"content-encoding").getValue())) {
						body = gunzipToString(httpResponse.getEntity()
								.getContent());
					} else {
						body = EntityUtils.toString(httpResponse.getEntity(),
								HTTP.UTF_8);
					}
					// Same rule as in httpGet: a wrongpass state raises the alert, and the body is
					// still returned.
					if (isWrongPassword(body)) {
						showAccountAlert(c);
					}
				}
			} catch (UnknownHostException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// the body may hold tokens and account data, so only its length is logged
			Log.i(tag, "The response httpPostUtil: " + url + " the result: "
					+ (body == null ? "null" : body.length() + " chars"));
		}
		return body;
	}
	
	/**
	 * Like httpPost, but without the wrong password check on the response.
	 */
	public static String httpPostPlain(Context c, String url, List<NameValuePair> list) {
		String body = null;
		if (NetworkHelper.isNetworkAvailable(c)) {
			HttpClient client = NetworkHelper.getHttpClient(c);
			HttpPost httpPost = NetworkHelper.createPost(url);
			try {
				UserProfile user = new AccountManager(c).loadProfile();

				httpPost.setHeader("Accept-encoding", "gzip");
				if (user.getUserId() > 0) {
					addHeaders(httpPost, user.getHttpToken(), url,
							new DeviceInfo(c).getDeviceId());
				} else {
					addHeaders(httpPost, null, url, new DeviceInfo(c).getDeviceId());
				}
				if (list != null) {
					httpPost.setEntity(new UrlEncodedFormEntity(list,
							HTTP.UTF_8));
				}
				HttpResponse httpResponse = client.execute(httpPost);
				if (httpPost.getEntity() != null) {
					// the form body may hold credentials, so only its length is logged
					Log.i(tag, "The request httpPostUtil: " + url + " "
							+ httpResponse.getStatusLine().getStatusCode()
							+ " "
							+ httpPost.getEntity().getContentLength());
				} else {
					Log.i(tag, "The request httpPostUtil: " + url + " "
							+ httpResponse.getStatusLine().getStatusCode());
				}
				// From here on the flow matches httpPost except that no wrong-password check runs,
				// so a wrongpass response neither shows the alert nor changes the returned body.
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					if (httpResponse.getFirstHeader("content-encoding") != null
							&& "gzip".equals(httpResponse.getFirstHeader(
									"content-encoding").getValue())) {
						body = gunzipToString(httpResponse.getEntity()
								.getContent());
					} else {
						body = EntityUtils.toString(httpResponse.getEntity(),
								HTTP.UTF_8);
					}
				}
			} catch (UnknownHostException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.i(tag, "The response httpPostUtil: " + url + " the result: "
					+ (body == null ? "null" : body.length() + " chars"));
		}
		return body;
	}
	
	/**
	 * 当前登录账号无效，弹出提示框，提示登录页面
	 * 
	 * @param c
	 */
	private static void showAccountAlert(Context c) {
		// Reloads the profile rather than using the caller's copy; with no positive user id it
		// only clears the alert_login preferences and shows no prompt.
		UserProfile user = new AccountManager(c).loadProfile();
		if (user.getUserId() <= 0) {
			c.getSharedPreferences("alert_login",
					android.content.Context.MODE_PRIVATE).edit().clear()
					.commit();
		} else {
			NotificationManager nManager = (NotificationManager) c
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Creating the channel on every call does no harm, because Android keeps an existing
			// channel that has the same id.
			nManager.createNotificationChannel(new NotificationChannel("account", "账户信息",
					NotificationManager.IMPORTANCE_DEFAULT));
			Notification.Builder builder = new Notification.Builder(c, "account").setSmallIcon(
					android.R.drawable.ic_dialog_alert).setTicker("您的账号信息有误").setWhen(
					System.currentTimeMillis());
			builder.setDefaults(Notification.DEFAULT_ALL);
			// Ongoing, so the user cannot swipe the notification away; it stays until it is
			// cancelled by id 366 or replaced.
			builder.setOngoing(true);
			// The login screen opens at once. FLAG_ACTIVITY_NEW_TASK is needed because the context
			// passed in need not be an Activity.
			Intent thisIntent = new Intent();
			thisIntent.setClass(c, AlertLogin.class);
			thisIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			thisIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			thisIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			c.startActivity(thisIntent);

			Intent notifyIntent = new Intent();
			notifyIntent.setClass(c, AlertLogin.class);
			notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			notifyIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			// Request code 366366 with FLAG_UPDATE_CURRENT makes repeated alerts reuse one
			// PendingIntent, updating it instead of adding another.
			PendingIntent pendingIntent = PendingIntent.getActivity(c, 366366,
					notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentTitle("账户信息变动").setContentText("").setContentIntent(pendingIntent);
			// Because the id 366 is fixed, a repeated alert replaces the earlier notification
			// instead of stacking a second one.
			nManager.notify(366, builder.build());

		}
	}

	/**
	 * Decompresses the stream as gzip, decodes it as UTF-8 line by line and ends every line with
	 * CRLF, so a body a\nb comes back as a\r\nb\r\n. On an IOException the lines read so far are
	 * returned, or an empty string if none were read.
	 */
	public static String gunzipToString(InputStream is) {
		StringBuffer response = new StringBuffer();
		try {
			GZIPInputStream gunzip = new GZIPInputStream(is);
			InputStreamReader streamReader = new InputStreamReader(gunzip,
					HTTP.UTF_8);
			BufferedReader reader = new BufferedReader(streamReader);
			String line;
			response = new StringBuffer();
			while ((line = reader.readLine()) != null) {
				response.append(line);
				response.append("\r\n");
			}
			streamReader.close();
			gunzip.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// closing the source stream also releases the connection when reading failed
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return response.toString();
	}

}
