package com.pelnotia.android.net;

/**
 * this NetworkState class is a helper class for NetworkInfo class which is a
 * system class,this also reflect the NetworkInfo class,this class is only for
 * convenient.
 */
public class NetworkState {
	/**
	 * Never assigned by the shown code, so it stays empty.
	 */
	private String summary = "";
	private String proxyHost = "";
	private String networkType = "";

	/**
	 * Only meaningful when useProxy is true; 0 otherwise.
	 */
	private int proxyPort = 0;

	private boolean useProxy = false;
	private boolean wifi = false;
	private boolean is2G = false;
	private boolean is3G = false;

	public void setIs2G(boolean is2g) {
		is2G = is2g;
	}

	public void setIs3G(boolean is3g) {
		is3G = is3g;
	}

	public boolean isWifi() {
		return wifi;
	}

	public void setWifi(boolean wifi) {
		this.wifi = wifi;
	}

	public int getProxyPort() {
		return proxyPort;
	}

	public void setProxyPort(int proxyPort) {
		this.proxyPort = proxyPort;
	}

	public String getProxyHost() {
		return proxyHost;
	}

	public void setProxyHost(String proxyHost) {
		this.proxyHost = proxyHost;
	}

	public boolean isUseProxy() {
		return useProxy;
	}

	public void setUseProxy(boolean useProxy) {
		this.useProxy = useProxy;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

}
