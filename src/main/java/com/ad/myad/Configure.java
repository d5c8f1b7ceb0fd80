package com.ad.myad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.util.Log;

import com.core.io.DeviceUtils;
import com.core.io.NetworkUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class Configure {
	public static final String TYPE_INTERTISTITAL_MYADV = "0";
	public static final String TYPE_INTERTISTITAL_STARTAPP = "1";
	public static final String TYPE_INTERTISTITAL_ADMOB = "2";
	public static final String TYPE_INTERTISTITAL_AUTO = "3";
	public static final String TYPE_INTERTISTITAL_DISABLE = "4";

	public static final String TYPE_BANNER_MYADV = "0";
	public static final String TYPE_BANNER_STARTAPP = "1";
	public static final String TYPE_BANNER_ADMOB = "2";
	public static final String TYPE_BANNER_AUTO = "3";
	public static final String TYPE_BANNER_DISABLE = "4";
	

	public static final String URL_EN = "configure_en.json";

	public static final String VERSION_DEFAULT = "0";

	public static String getVersionStorage(Context context) {
		String version = null;
		try {
			File cacheDir = Utils.getFilePathCacheDirMySDK(context, "version");
			if (cacheDir != null && cacheDir.exists()) {
				String respone = Utils.readDataFromFile(cacheDir);
				JSONObject rootJson = new JSONObject(respone);
				JSONObject configureJson = rootJson.getJSONObject("configure");
				if (configureJson.has("version")) {
					version = configureJson.getString("version");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return version;
	}

	public static void saveVersionToStorage(Context context, String configure) {
		try {
			if (!TextUtils.isEmpty(configure)) {
				File f = Utils.getFilePathCacheDirMySDK(context, "version");
				Utils.writeDataToFile(f, configure);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static String getTypeBanner(Context context) {
		String typebanner = TYPE_BANNER_AUTO;
		if (context != null) {
			try {
				SharedPreferences pref = context.getSharedPreferences(
						"Configure", Activity.MODE_PRIVATE);
				typebanner = pref.getString("banner", TYPE_BANNER_ADMOB);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return typebanner;
	}

	public static void saveTypeBanner(Context context, String typebaner) {
		if (context != null && typebaner != null) {
			try {
				SharedPreferences pref = context.getSharedPreferences(
						"Configure", Activity.MODE_PRIVATE);
				Editor edit = pref.edit();
				edit.putString("banner", typebaner);
				edit.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static String getTypeInteristialStart(Context context) {
		String typeinteristitial = TYPE_INTERTISTITAL_AUTO;
		if (context != null) {
			try {
				SharedPreferences pref = context.getSharedPreferences(
						"Configure", Activity.MODE_PRIVATE);
				typeinteristitial = pref.getString("interis_start",
						TYPE_INTERTISTITAL_AUTO);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return typeinteristitial;
	}

	public static void saveTypeInteristialStart(Context context,
			String typeinteristitial) {
		if (context != null && typeinteristitial != null) {
			try {
				SharedPreferences pref = context.getSharedPreferences(
						"Configure", Activity.MODE_PRIVATE);
				Editor edit = pref.edit();
				edit.putString("interis_start", typeinteristitial);
				edit.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static String getTypeInteristial(Context context) {
		String typeinteristitial = TYPE_INTERTISTITAL_AUTO;
		if (context != null) {
			try {
				SharedPreferences pref = context.getSharedPreferences(
						"Configure", Activity.MODE_PRIVATE);
				typeinteristitial = pref.getString("interis",
						TYPE_INTERTISTITAL_AUTO);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return typeinteristitial;
	}

	public static void saveTypeInteristial(Context context,
			String typeinteristitial) {
		if (context != null && typeinteristitial != null) {
			try {
				SharedPreferences pref = context.getSharedPreferences(
						"Configure", Activity.MODE_PRIVATE);
				Editor edit = pref.edit();
				edit.putString("interis", typeinteristitial);
				edit.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void saveIdAdmobInteristial(Context context, String data) {
		if (context != null && data != null) {
			try {
				SharedPreferences pref = context.getSharedPreferences(
						"Configure", Activity.MODE_PRIVATE);
				Editor edit = pref.edit();
				edit.putString("idAdmobPopup", data);
				edit.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static String getIdAdmobInteristial(Context context) {
		String idAdmobInteristial = null;
		if (context != null) {
			try {
				SharedPreferences pref = context.getSharedPreferences(
						"Configure", Activity.MODE_PRIVATE);
				idAdmobInteristial = pref.getString("idAdmobPopup", null);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return idAdmobInteristial;
	}

	public static void saveIdAdmobBanner(Context context, String data) {
		if (context != null && data != null) {
			try {
				SharedPreferences pref = context.getSharedPreferences(
						"Configure", Activity.MODE_PRIVATE);
				Editor edit = pref.edit();
				edit.putString("idAdmobBanner", data);
				edit.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static String getIdAdmobBanner(Context context) {
		String idAdmobBanner = null;
		if (context != null) {
			try {
				SharedPreferences pref = context.getSharedPreferences(
						"Configure", Activity.MODE_PRIVATE);
				idAdmobBanner = pref.getString("idAdmobBanner", null);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return idAdmobBanner;

	}

	public static void saveChartBoost(Context context, String chartBoost) {
		if (context != null && chartBoost != null) {
			try {
				SharedPreferences pref = context.getSharedPreferences(
						"Configure", Activity.MODE_PRIVATE);
				Editor edit = pref.edit();
				edit.putString("chartboost", chartBoost);
				edit.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public static String getChartBoost(Context context) {
		String chartBoost = null;
		if (context != null) {
			try {
				SharedPreferences pref = context.getSharedPreferences(
						"Configure", Activity.MODE_PRIVATE);
				chartBoost = pref.getString("chartboost", null);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return chartBoost;
	}

	public static void saveAutoLink(Context context,String autolink){
		if (context != null && autolink != null) {
			try {
				SharedPreferences pref = context.getSharedPreferences(
						"Configure", Activity.MODE_PRIVATE);
				Editor edit = pref.edit();
				edit.putString("autolink", autolink);
				edit.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public static String getAutoLink(Context context) {
		String autolink = null;
		if (context != null) {
			try {
				SharedPreferences pref = context.getSharedPreferences(
						"Configure", Activity.MODE_PRIVATE);
				autolink = pref.getString("autolink", "0");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return autolink;
	}
	
	public static String getDataFromSever(Context context) {
		String respone = null;
		if (context == null) {
			return respone;
		}
		try {
			if (!DeviceUtils.isAvaliableNetwork(context)) {
				return respone;
			}
			for (int index = 0; index < FixData.PREFIX_HOSTS.length; index++) {

				String url = FixData.getUrlConfigure(FixData.TURN);
				respone = NetworkUtils.getDataFromServer(url);
				if (!TextUtils.isEmpty(respone) && Utils.isJson(respone)) {
					Log.d("ServiceEngenie", "url configue ok:" + url);
					return respone;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return respone;

	}

	public static boolean ischeckUpdateConfigure(Context context) {
		boolean isUpdateData = true;
		String data = getDataFromSever(context);
		if (TextUtils.isEmpty(data)) {
			return isUpdateData;
		}
		Log.d("Configure", "respone:" + data);
		try {
			JSONObject rootJson = new JSONObject(data);
			JSONObject configure = rootJson.getJSONObject("configure");
			String version = null;

			if (configure.has("version")) {
				version = configure.getString("version");
			}

			if (TextUtils.isEmpty(version)) {
				return isUpdateData;
			}

			String versionLocal = getVersionStorage(context);
			if (version.equals(versionLocal)) {
				isUpdateData = false;
			} else {
				isUpdateData = true;
				saveVersionToStorage(context, data);

				if (configure.has("banner")) {
					String banner = configure.getString("banner");
					saveTypeBanner(context, banner);
				}
				if (configure.has("interis_start")) {
					String interistialStart = configure
							.getString("interis_start");
					saveTypeInteristialStart(context, interistialStart);
				}
				if (configure.has("interis")) {
					String interis = configure.getString("interis");
					saveTypeInteristial(context, interis);

				}

				String pkg = context.getPackageName();
				if (configure.has(pkg)) {
					String str_admob = configure.getString(pkg);
					if (!TextUtils.isEmpty(str_admob)) {
						try {
							String[] ads = str_admob.split(";");
							int counturl = 0;
							for (String str_ad : ads) {
								if (counturl == 0
										&& !TextUtils.isEmpty(str_ad)) {
									Configure
											.saveIdAdmobBanner(context, str_ad);
								}
								if (counturl == 1
										&& !TextUtils.isEmpty(str_ad)) {
									Configure.saveIdAdmobInteristial(context,
											str_ad);
								}
								counturl++;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}

				if (configure.has("chartboost")) {
					String str_chartboost = configure.getString("chartboost");
					Configure.saveChartBoost(context, str_chartboost);
				}

				if (configure.has("autolink")) {
					String str_autolink = configure.getString("autolink");
					Configure.saveAutoLink(context, str_autolink);

				}

			}

			File cacheDir = Utils.getFilePathCacheDirMySDK(context, "more");
			if (cacheDir == null) {
				isUpdateData = true;
			} else {
				if (!cacheDir.exists()) {
					isUpdateData = true;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return isUpdateData;
	}

	public static void resetDefaultVersion(Context context) {
		try {
			File f = Utils.getFilePathCacheDirMySDK(context, "version");
			f.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void saveCheckAvaiableGooglePlay(Context context,
			boolean isExist) {
		if (context != null) {
			try {
				SharedPreferences pref = context.getSharedPreferences(
						"Configure", Activity.MODE_PRIVATE);
				Editor edit = pref.edit();
				edit.putBoolean("isAvaiableGooglePlay", isExist);
				edit.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static boolean isAvaiableGooglePlay(Context context) {
		boolean isExist = true;
		try {
			SharedPreferences pref = context.getSharedPreferences("Configure",
					Activity.MODE_PRIVATE);
			isExist = pref.getBoolean("isAvaiableGooglePlay", true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isExist;
	}

	public static void saveInstallFromMarket(Context context, boolean isInstall) {
		if (context != null) {
			try {
				SharedPreferences pref = context.getSharedPreferences(
						"Configure", Activity.MODE_PRIVATE);
				Editor edit = pref.edit();
				edit.putBoolean("isInstallFromMarket", isInstall);
				edit.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static boolean isInstallFromMarket(Context context) {
		boolean isInstall = true;
		try {
			SharedPreferences pref = context.getSharedPreferences("Configure",
					Activity.MODE_PRIVATE);
			isInstall = pref.getBoolean("isInstallFromMarket", true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isInstall;
	}
}
