// Stand-in for Umeng update's UpdateResponse (com.umeng.update): the latest version on offer.
package com.umeng.update;

public class UpdateResponse {
	public final int versionCode;
	public final String updateLog;

	UpdateResponse(int versionCode, String updateLog) {
		this.versionCode = versionCode;
		this.updateLog = updateLog;
	}
}
