// Stand-in for Umeng feedback's file helper (obfuscated com.umeng.fb.util.c): where a feedback picture is stored.
package com.umeng.fb.util;

import android.content.Context;

import java.io.File;

public class c {
	public static String b(Context context, String name) {
		return new File(context.getFilesDir(), name).getPath();
	}
}
