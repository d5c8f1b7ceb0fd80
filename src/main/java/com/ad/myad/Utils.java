package com.ad.myad;

import android.content.Context;
import android.os.Environment;

import com.core.io.DeviceUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Utils {

	// a test or a run points it at another host
	public static String URL_GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=";

	/**
	 * Null when external storage is not mounted; the folder name follows FixData.TURN, and the
	 * returned file need not exist yet.
	 */
	public static File getFilePathCacheDirMySDK(Context context, String name) {
		if (!DeviceUtils.isExistExternalStorage(context)) {
			return null;
		}
		File cacheDir = new File(Environment.getExternalStorageDirectory(),
				FixData.getNameDirDevice(FixData.TURN));
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		return new File(cacheDir, name);
	}

	/**
	 * Null for a null or missing file and for any read error.
	 */
	public static String readDataFromFile(File file) {
		try {
			if (file != null && file.exists()) {
				return new String(Files.readAllBytes(file.toPath()), "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Replaces the whole file; a failed write, a null file or null data is only printed, so
	 * callers cannot tell it failed.
	 */
	public static void writeDataToFile(File file, String data) {
		try {
			Files.write(file.toPath(), data.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True only for a top-level object or array; a bare string, number or literal, and any
	 * exception, give false.
	 */
	public static boolean isJson(String data) {
		try {
			Object json = new JSONTokener(data).nextValue();
			return json instanceof JSONObject || json instanceof JSONArray;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Throws unless data is an object holding a "more" array of objects; missing item fields
	 * become empty strings.
	 */
	public static ArrayList<InfApp> parseJsonMore(Context context, String data)
			throws JSONException {
		ArrayList<InfApp> list = new ArrayList<InfApp>();
		JSONArray more = new JSONObject(data).getJSONArray("more");
		for (int i = 0; i < more.length(); i++) {
			JSONObject item = more.getJSONObject(i);
			InfApp infApp = new InfApp();
			infApp.name = item.optString("name");
			infApp.link = item.optString("link");
			infApp.icon = item.optString("icon");
			infApp.promote = item.optString("promote");
			list.add(infApp);
		}
		return list;
	}

	/**
	 * Any lookup failure, not only a missing package, reads as not installed.
	 */
	public static boolean isAppExist(Context context, String pkg) {
		try {
			context.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	// false only when the store says the app is not there
	public static boolean checkAvailableOnGooglePlay(String pkg) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(URL_GOOGLE_PLAY + pkg)
					.openConnection();
			// 10 s each for connecting and for reading.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// Any status but 404, server errors included, counts as available; a network failure
			// below also returns true.
			return connection.getResponseCode() != HttpURLConnection.HTTP_NOT_FOUND;
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
