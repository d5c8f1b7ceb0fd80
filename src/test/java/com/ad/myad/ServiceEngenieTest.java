package com.ad.myad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.FileHost;

@RunWith(RobolectricTestRunner.class)
public class ServiceEngenieTest {
	@Rule
	public TemporaryFolder www = new TemporaryFolder();
	private FileHost host;
	private final Context context = RuntimeEnvironment.getApplication();
	private final List<InfApp> received = new ArrayList<InfApp>();

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Port 0 lets the system pick a free port; url carries the real one.
		host = new FileHost(www.getRoot(), 0);
		Arrays.fill(FixData.PREFIX_HOSTS, host.url + "u/");
		Utils.URL_GOOGLE_PLAY = host.url + "play/";
		// Version "1" with autolink "0"; a test that needs autolink serves its own configure.
		serveConfigure("1", "0");
		StringBuilder apps = new StringBuilder();
		// Five apps, written with single quotes that serve turns into double quotes, so no value
		// may hold a single quote.
		for (int i = 0; i < 5; i++) {
			apps.append(i == 0 ? "" : ",").append(String.format(
					"{'name':'App %d','link':'com.example.app%d','icon':'%sicon.png','promote':'%sicon.png'}",
					i, i, host.url, host.url));
		}
		// The same list under every host folder, so whichever turn is read finds it.
		for (String turn : FixData.DIRFIXS_HOST) {
			serveMore(turn, apps.toString());
		}
		// The body is not an image; the tests only need the file fetched and cached.
		serve("icon.png", "png");
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				received.addAll(intent.getBundleExtra("data_engine")
						.<InfApp>getParcelableArrayList("data"));
			}
		}, new IntentFilter(ServiceEngenie.ACTION_ENGINESDK), Context.RECEIVER_NOT_EXPORTED);
	}

	@After
	public void tearDown() {
		host.stop();
		// ImageLoader is a singleton that outlives the test; destroying it lets the next test
		// start afresh.
		ImageLoader.getInstance().destroy();
	}

	private void serve(String path, String body) throws Exception {
		File file = new File(www.getRoot(), path);
		file.getParentFile().mkdirs();
		// Single quotes become double quotes, so the JSON in these tests needs no escapes.
		Files.write(file.toPath(), body.replace('\'', '"').getBytes("UTF-8"));
	}

	private void serveMore(String turn, String apps) throws Exception {
		serve("u/" + turn + "/more_en.json", "{'more':[" + apps
				+ "],'promote':{'pkg':'com.promo.app','title':'Promo','icon':'" + host.url
				+ "icon.png','thumb':'" + host.url + "icon.png'}}");
	}

	private void serveConfigure(String version, String autolink) throws Exception {
		// Only CoreGame_turn3 holds configure; the value keyed by the package,
		// "ca-banner;ca-inter", gives the banner and interstitial ids split on ';'.
		serve("u/CoreGame_turn3/configure_en.json", "{'configure':{'version':'" + version
				+ "','banner':'1','interis_start':'0','interis':'2','com.ad.myad':'ca-banner;ca-inter',"
				+ "'chartboost':'cb-id','autolink':'" + autolink + "'}}");
	}

	private Intent serviceIntent() {
		return new Intent(context, ServiceEngenie.class);
	}

	@Test
	public void newConfigureIsStoredAndTheMoreListBroadcast() throws Exception {
		ExampleHost.runService(serviceIntent());

		assertEquals("1", Configure.getTypeBanner(context));
		assertEquals("0", Configure.getTypeInteristialStart(context));
		assertEquals("2", Configure.getTypeInteristial(context));
		assertEquals("ca-banner", Configure.getIdAdmobBanner(context));
		assertEquals("ca-inter", Configure.getIdAdmobInteristial(context));
		assertEquals("cb-id", Configure.getChartBoost(context));
		assertEquals("0", Configure.getAutoLink(context));
		assertTrue(Utils.getFilePathCacheDirMySDK(context, "more").exists());
		assertEquals(5, received.size());
		assertEquals("App 4", received.get(4).name);
		assertEquals("com.example.app4", received.get(4).link);
		assertEquals("Promo", MyInteritialAdvData.getTitleApp(context));
		assertEquals("com.promo.app", MyInteritialAdvData.getLinkApp(context));
		assertEquals(host.url + "icon.png", MyInteritialAdvData.getIconApp(context));
		// The icon is cached in the background, so wait for the disk-cache file, about 10 s at
		// most.
		File icon = ImageLoader.getInstance().getDiskCache().get(host.url + "icon.png");
		ExampleHost.await(icon::exists);
		assertTrue(icon.exists());
	}

	@Test
	public void sameVersionIsNotBroadcastAgainAndBrokenMoreResetsTheVersion() throws Exception {
		ExampleHost.runService(serviceIntent());
		assertEquals(5, received.size());
		received.clear();
		// Same configure version on the second run: nothing is broadcast.
		ExampleHost.runService(serviceIntent());
		assertTrue(received.isEmpty());

		serveConfigure("2", "0");
		// A newer version with an unparseable more file: nothing is broadcast and the stored
		// version is cleared.
		serve("u/CoreGame_turn3/more_en.json", "not json");
		ExampleHost.runService(serviceIntent());
		assertTrue(received.isEmpty());
		assertNull(Configure.getVersionStorage(context));
	}

	@Test
	public void installedPromotedAppIsNotKept() throws Exception {
		// With the promoted package installed, its interstitial data is not stored.
		shadowOf(context.getPackageManager()).addPackage("com.promo.app");
		ExampleHost.runService(serviceIntent());
		assertEquals(5, received.size());
		assertNull(MyInteritialAdvData.getTitleApp(context));
	}

	@Test
	public void alarmShowsANotificationAndTheMarketWhenTheAppIsGoneFromPlay() throws Exception {
		// autolink "1" and no play/com.ad.myad file: Play answers 404, so the app reads as gone
		// and the market page opens.
		serveConfigure("1", "1");
		ExampleHost.runService(serviceIntent());
		// Fire the alarm; idling delivers the broadcast, whose receiver starts the service with
		// isStartAlarm.
		shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent alarmStart = shadowOf((Application) context).getNextStartedService();
		assertTrue(alarmStart.getBooleanExtra("isStartAlarm", false));
		ExampleHost.runService(alarmStart);

		List<Notification> notifications = shadowOf(
				context.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(1, notifications.size());
		String title = notifications.get(0).extras.getString(Notification.EXTRA_TITLE);
		// The notified app is looked up by title among the broadcast list.
		InfApp shown = received.stream().filter(app -> app.name.equals(title)).findFirst().orElse(null);
		assertNotNull(title, shown);
		String market = "market://details?id=" + shown.link;
		assertEquals(market, shadowOf(notifications.get(0).contentIntent).getSavedIntent().getDataString());
		assertEquals(market, shadowOf((Application) context).getNextStartedActivity().getDataString());
		assertFalse(Configure.isAvaiableGooglePlay(context));
		// Each device folder, turns 0 to 2, gets a copy of the more file.
		for (int turn = 0; turn < 3; turn++) {
			assertTrue(new File(Environment.getExternalStorageDirectory(),
					FixData.getNameDirDevice(turn) + "/more").exists());
		}
	}

	@Test
	public void noNotificationWhenTheAppIsOnPlayAndNoMarketWithoutAutolink() throws Exception {
		// A Play page for the SDK's own package makes it available: no notification on the alarm
		// run and no market page.
		serve("play/com.ad.myad", "details");
		ExampleHost.runService(serviceIntent());
		// Starts the alarm run with the extra directly instead of firing the alarm.
		ExampleHost.runService(serviceIntent().putExtra("isStartAlarm", true));
		assertTrue(shadowOf(context.getSystemService(NotificationManager.class))
				.getAllNotifications().isEmpty());
		assertNull(shadowOf((Application) context).getNextStartedActivity());
		assertTrue(Configure.isAvaiableGooglePlay(context));
	}

	@Test
	public void alarmFallsBackToTheStoredPromoteWhenTheListIsShort() throws Exception {
		// An empty list in turn3 leaves the alarm only the stored promote, titled Promo.
		serveMore("CoreGame_turn3", "");
		ExampleHost.runService(serviceIntent());
		ExampleHost.runService(serviceIntent().putExtra("isStartAlarm", true));
		List<Notification> notifications = shadowOf(
				context.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(1, notifications.size());
		assertEquals("Promo", notifications.get(0).extras.getString(Notification.EXTRA_TITLE));
	}
}
