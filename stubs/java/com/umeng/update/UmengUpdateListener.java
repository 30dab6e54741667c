// Stand-in for Umeng update's UmengUpdateListener (com.umeng.update): the answer to an update check.
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
