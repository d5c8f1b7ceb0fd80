package com.ad.myad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class Promote {
	public String pkg;
	public String title;
	public String icon;
	public String thumb;

	public static Promote getPromote(String moreJson) throws JSONException {
		// Only a missing or non-object "promote" gives null; malformed JSON throws, and missing
		// keys become empty strings.
		JSONObject json = new JSONObject(moreJson).optJSONObject("promote");
		if (json == null) {
			return null;
		}
		Promote promote = new Promote();
		promote.pkg = json.optString("pkg");
		promote.title = json.optString("title");
		promote.icon = json.optString("icon");
		promote.thumb = json.optString("thumb");
		return promote;
	}

	private static SharedPreferences getPref(Context context) {
		return context.getSharedPreferences("Promote", Activity.MODE_PRIVATE);
	}

	/**
	 * Writes all four keys in one commit; promote must not be null.
	 */
	public static void storePromote(Promote promote, Context context) {
		getPref(context).edit().putString("pkg", promote.pkg)
				.putString("title", promote.title)
				.putString("icon", promote.icon)
				.putString("thumb", promote.thumb).commit();
	}

	public static void writeShow(Context context, boolean isShow) {
		getPref(context).edit().putBoolean("show", isShow).commit();
	}
}
