package com.ad.myad;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.core.io.DeviceUtils;
import com.core.io.NetworkUtils;

import java.io.File;
import java.util.Random;

public class FixData {

	public static final String[] PREFIX_HOSTS = {
			"https://host1.example/u/",
			"https://host2.example/u/",
			"https://host3.example/u/",
			"https://host4.example/u/",
			"https://host5.example/u/",
			"https://host6.example/u/",
			"https://host7.example/u/",
			"https://host8.example/u/" };

	public static final String PREFIX_DIR_DEVICE = "cacheasdfdsafsdfasdf";
	public static String[] DIRFIXS_HOST = { "CoreGame", "CoreGame_turn2",
			"CoreGame_turn3" };
	public static String[] DIRFIXS_DEVICE = { "", "1", "2" };

	public static int TURN = 0;

	public static void initTurn() {
		TURN = 2;
	}

	public static String getNameDirDevice(int pos) {
		return PREFIX_DIR_DEVICE + DIRFIXS_DEVICE[pos];
	}

	public static String getUrlMore(int pos) {
		Random ran = new Random();
		int index = ran.nextInt(FixData.PREFIX_HOSTS.length);
		String urldir = PREFIX_HOSTS[index];
		String url = urldir + DIRFIXS_HOST[pos] + "/more_en.json";
		return url;
	}

	public static String getUrlConfigure(int pos) {
		Random ran = new Random();
		int index = ran.nextInt(FixData.PREFIX_HOSTS.length);
		String urldir = PREFIX_HOSTS[index];
		String url = urldir + DIRFIXS_HOST[pos] + "/configure_en.json";
		return url;
	}

	public static void fixALLData(Context context) {
		try {
			boolean isDeviceIsReady = DeviceUtils
					.isExistExternalStorage(context);
			if (!isDeviceIsReady) {
				return;
			}

			boolean isNetworkAvaiable = DeviceUtils
					.isAvaliableNetwork(context);
			if (!isNetworkAvaiable) {
				return;
			}

			for (int turn = 0; turn < FixData.DIRFIXS_HOST.length; turn++) {

				try {
					String nameDir = FixData.getNameDirDevice(turn);
					Log.d("SDK_TEST", "fix data:" + nameDir);
					// check thu muc co hay khong
					File sdcard = Environment.getExternalStorageDirectory();
					File cacheDir = new File(sdcard, nameDir);
					if (!cacheDir.exists()) {
						cacheDir.mkdirs();
					}
					File filemore = new File(cacheDir, "more");
					String moredata = Utils.readDataFromFile(filemore);
					if (TextUtils.isEmpty(moredata) || !Utils.isJson(moredata)) {
						// url more iamges
						for (int index = 0; index < FixData.PREFIX_HOSTS.length; index++) {
							String url = FixData.getUrlMore(turn);
							Log.d("SDK_TEST", "fixing.... data:" + url);
							String respone = NetworkUtils
									.getDataFromServer(url);
							if (!TextUtils.isEmpty(respone)
									&& Utils.isJson(respone)) {
								Log.d("ServiceEngenie", "fixed ...url more ok:"
										+ url);
								Utils.writeDataToFile(filemore, respone);
								break;
							}

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}

	}
}
