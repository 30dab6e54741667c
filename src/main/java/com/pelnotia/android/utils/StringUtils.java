package com.pelnotia.android.utils;

import java.util.Locale;

/**
 * Text checks and formats shared by the screens.
 */
public class StringUtils {

	public static boolean isEmpty(String s) {
		// Whitespace-only text counts as empty.
		return s == null || s.trim().length() == 0;
	}

	/**
	 * A mainland mobile number: 11 digits starting with 1.
	 */
	public static boolean isValidPhone(String s) {
		// matches tests the whole string, so a 12-digit number fails.
		return s != null && s.matches("1\\d{10}");
	}

	/**
	 * Prices come in fen; shown in yuan with two decimals.
	 */
	public static String formatPrice(int price) {
		// Locale.US keeps the decimal point a dot: 1999 gives 19.99.
		return String.format(Locale.US, "%.2f", price / 100.0);
	}
}
