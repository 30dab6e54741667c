package com.pelnotia.android.receiver;

/**
 * Told the device's push token.
 */
public interface AccountListener {
	void setPushToken(String token);
}
