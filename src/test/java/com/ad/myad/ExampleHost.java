package com.ad.myad;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.FileHost;

/*
 * The start: runs the SDK as an app and a device would, under Robolectric (the
 * host here), against stubs/FileHost serving the sample content of stubs/www in
 * place of the JSON hosts and Google Play. Run: mvn -q test -Dtest=ExampleHost
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

	// the service's work runs on its own thread: wait, idling the main looper
	static void await(BooleanSupplier done) throws InterruptedException {
		// At most 400 passes of 25 ms, about 10 s; a timeout returns quietly and leaves the
		// failure to the caller's checks.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		// One last idle delivers what the final pass posted, such as the engine's broadcast.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// the device: runs a started service until it stops itself
	static void runService(Intent intent) throws InterruptedException {
		// Create, then one start command with flags 0 and start id 1, as the system does for
		// startService.
		ServiceEngenie service = Robolectric.buildService(ServiceEngenie.class, intent)
				.create().startCommand(0, 1).get();
		await(() -> shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void run() throws Exception {
		FileHost host = new FileHost(new File("stubs/www"), 8765);
		// Every prefix host points at the local server, so whichever host the SDK picks reads
		// stubs/www/u/.
		Arrays.fill(FixData.PREFIX_HOSTS, host.url + "u/");
		Utils.URL_GOOGLE_PLAY = host.url + "play/";
		// getFilePathCacheDirMySDK gives null unless storage reads as mounted, and then nothing is
		// cached.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				for (InfApp infApp : intent.getBundleExtra("data_engine")
						.<InfApp>getParcelableArrayList("data")) {
					System.out.println("app received: " + infApp.name + " (" + infApp.link + ")");
				}
			}
		}, new IntentFilter(ServiceEngenie.ACTION_ENGINESDK), Context.RECEIVER_NOT_EXPORTED);

		// Under Robolectric this only records the intent; runService takes it back and runs it.
		app.startService(new Intent(app, ServiceEngenie.class));
		runService(shadowOf(app).getNextStartedService());
		System.out.println("banner: " + Configure.getTypeBanner(app)
				+ ", interstitial at start: " + Configure.getTypeInteristialStart(app)
				+ ", interstitial: " + Configure.getTypeInteristial(app)
				+ ", AdMob banner: " + Configure.getIdAdmobBanner(app)
				+ ", AdMob interstitial: " + Configure.getIdAdmobInteristial(app)
				+ ", chartboost: " + Configure.getChartBoost(app)
				+ ", autolink: " + Configure.getAutoLink(app));

		// Fire the scheduled alarm; send() posts the broadcast, so the looper must idle before the
		// receiver starts the service.
		shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		runService(shadowOf(app).getNextStartedService());
		for (Notification notification : shadowOf(
				app.getSystemService(NotificationManager.class)).getAllNotifications()) {
			System.out.println("notification: " + notification.extras.getString(Notification.EXTRA_TITLE)
					+ " -> " + shadowOf(notification.contentIntent).getSavedIntent().getDataString());
		}
		Intent market = shadowOf(app).getNextStartedActivity();
		System.out.println("market page opened: " + (market == null ? "none" : market.getDataString()));
		// Reports the more file in each device folder turn.
		for (int turn = 0; turn < FixData.DIRFIXS_DEVICE.length; turn++) {
			File more = new File(Environment.getExternalStorageDirectory(),
					FixData.getNameDirDevice(turn) + "/more");
			System.out.println(more + ": " + (more.exists() ? Utils.parseJsonMore(app,
					Utils.readDataFromFile(more)).size() + " apps" : "missing"));
		}
		host.stop();
	}
}
