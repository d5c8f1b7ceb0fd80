package com.ad.myad;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.nostra13.universalimageloader.core.ImageLoader;

public class NotifycationCustom {

	public static final String CHANNEL_ID = "myad_more_apps";
	public static final int NOTIFICATION_ID = 1;

	public static void showNotifycation(Context context, InfApp infApp) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(context);
		// Channels exist from Android 8 (O), where a notification without one is not shown;
		// creating an existing channel again changes nothing, so this runs on every call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(
					CHANNEL_ID, "More apps",
					NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId(CHANNEL_ID);
		}
		// link is used as a package name here.
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + infApp.link));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// loadImageSync fetches on the calling thread, so this method blocks until the icon loads.
		builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
				.setLargeIcon(ImageLoader.getInstance().loadImageSync(infApp.icon))
				.setContentTitle(infApp.name)
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, 0, intent,
						PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
		// Fixed id: each new notification replaces the previous one.
		manager.notify(NOTIFICATION_ID, builder.build());
	}
}
