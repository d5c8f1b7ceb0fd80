package com.ad.myad;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmClockBroastCast extends BroadcastReceiver {

	public static final long INTERVAL_CHECK = AlarmManager.INTERVAL_HOUR;

	public static void startCheckData(Context context) {
		AlarmManager manager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// Fixed request code 0 and the same intent give the same PendingIntent on every call, so a
		// new call replaces the pending alarm rather than adding one.
		PendingIntent operation = PendingIntent.getBroadcast(context, 0,
				new Intent(context, AlarmClockBroastCast.class),
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		// A one-shot alarm in RTC: it fires once, an hour on, and does not wake a sleeping device.
		manager.set(AlarmManager.RTC, System.currentTimeMillis()
				+ INTERVAL_CHECK, operation);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent service = new Intent(context, ServiceEngenie.class);
		service.putExtra("isStartAlarm", true);
		context.startService(service);
	}
}
