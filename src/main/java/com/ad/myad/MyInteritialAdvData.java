package com.ad.myad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class MyInteritialAdvData {

	/**
	 * All values share one private preferences file; commit writes synchronously, so a call on the
	 * main thread waits on disk.
	 */
	private static SharedPreferences getPref(Context context) {
		return context.getSharedPreferences("MyInteritialAdvData",
				Activity.MODE_PRIVATE);
	}

	public static void saveTitleApp(Context context, String title) {
		getPref(context).edit().putString("title", title).commit();
	}

	public static String getTitleApp(Context context) {
		// The getters return null until the matching save has run.
		return getPref(context).getString("title", null);
	}

	public static void saveIconApp(Context context, String icon) {
		getPref(context).edit().putString("icon", icon).commit();
	}

	public static String getIconApp(Context context) {
		return getPref(context).getString("icon", null);
	}

	public static void saveLinkApp(Context context, String link) {
		getPref(context).edit().putString("link", link).commit();
	}

	public static String getLinkApp(Context context) {
		return getPref(context).getString("link", null);
	}

	public static void saveUrlImage(Context context, String url) {
		getPref(context).edit().putString("urlImage", url).commit();
	}

	public static void saveShowStart(Context context, boolean isShow) {
		getPref(context).edit().putBoolean("showStart", isShow).commit();
	}

	public static void saveShowExit(Context context, boolean isShow) {
		getPref(context).edit().putBoolean("showExit", isShow).commit();
	}

	public static void saveCountViewPomote(Context context, int count) {
		getPref(context).edit().putInt("countViewPromote", count).commit();
	}
}
