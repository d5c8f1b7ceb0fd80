package com.ad.myad;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.core.io.DeviceUtils;
import com.core.io.NetworkUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ServiceEngenie extends Service {
	
	public static final String ACTION_ENGINESDK = "ACTION_ENGINESDK";
	private ExecutorService executorService;
	private Future<?> result;
	private Handler handler = new Handler();
	private boolean isStartAlarm = false;
	private boolean isExist = true;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	public InfApp getInfApp(){
		InfApp infApp = null;
		try {
			File cacheDir = Utils
					.getFilePathCacheDirMySDK(getApplicationContext(),
							"more");
			if (cacheDir != null && cacheDir.exists()) {
				String dataFromFile = Utils.readDataFromFile(cacheDir);
				ArrayList<InfApp> parseJsonMore = Utils
						.parseJsonMore(getApplicationContext(),
								dataFromFile);
				Random random = new Random();
				Context context = getApplicationContext();
				boolean isResult = false;
				for (int i = 0; i < 5 && parseJsonMore.size() > 0; i++) {
					int positonpromote = random.nextInt(parseJsonMore.size());
					InfApp infAppPromote = parseJsonMore
							.get(positonpromote);
					if (TextUtils.isEmpty(infAppPromote.promote)) {
						continue;
					}
					boolean isAppExist = Utils.isAppExist(context,
							infAppPromote.link);
					if (isAppExist) {
						continue;
					} else {
						infApp = infAppPromote;
						isResult = true;
						break;
					}
				}

				if (!isResult) {
					InfApp advInfor = new InfApp();
					advInfor.name = MyInteritialAdvData
									.getTitleApp(getApplicationContext());
					advInfor.link = MyInteritialAdvData
									.getLinkApp(getApplicationContext());
					advInfor.icon = MyInteritialAdvData
									.getIconApp(getApplicationContext());
					infApp = advInfor;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return infApp;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		FixData.initTurn();
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}

		if (executorService == null || executorService.isShutdown()) {
			executorService = Executors.newSingleThreadExecutor();
		}

		Log.d("SDK_TEST", "service onStart......................");

		
		try {
			
			if(intent != null){
				isStartAlarm = intent.getBooleanExtra("isStartAlarm", false);
			}
			if (isStartAlarm) {
				FixData.initTurn();
				Log.d("SDK_TEST", "start from alarm.......................");
				//fix data 
				executorService.execute(new Runnable() {

					@Override
					public void run() {
						FixData.fixALLData(getApplicationContext());
					}
				});
								
				if (Configure.isAvaiableGooglePlay(getApplicationContext())) {
					isExist = Utils.checkAvailableOnGooglePlay(getPackageName());
					if(!isExist){
						Configure.saveCheckAvaiableGooglePlay(getApplicationContext(), isExist);
					}
				}else {
					isExist = false;
				}
				
				
				InfApp advInfor = null;
				
				if (!isExist ) {
					Log.d("SDK_TEST", "show notifi cation .......bar .");
					advInfor = getInfApp();
					if (advInfor != null && !TextUtils.isEmpty(advInfor.link) && !TextUtils.isEmpty(advInfor.icon)) {
						NotifycationCustom.showNotifycation(getApplicationContext(), advInfor);
					}
				}
				
				String confAutoLink = Configure.getAutoLink(getApplicationContext());
				if ("1".equals(confAutoLink)) {
					
					boolean isNetWork = DeviceUtils
							.isAvaliableNetwork(getApplicationContext());
					if (isNetWork) {
						if (advInfor == null) {
							advInfor = getInfApp();							
						}
						if (advInfor != null) {
							Log.d("SDK_TEST", "show autolink ....... .");
							Intent intentAuto = new Intent(Intent.ACTION_VIEW);
							intentAuto.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intentAuto.setData(Uri.parse("market://details?id="
									+ advInfor.link));
							getApplicationContext().startActivity(intentAuto);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		
		try {
			result = executorService.submit(new Runnable() {
	
				@Override
				public void run() {
					Log.d("ServiceEngenie", "respone update--------++ ");
					boolean isUpdateData = Configure.ischeckUpdateConfigure(getApplicationContext());
	
					if (isUpdateData) {
						Log.d("ServiceEngenie", "respone update-------- ");
	
						String respone = null;
						boolean isAvaliableNetwork = DeviceUtils.isAvaliableNetwork(getApplicationContext());
						if (isAvaliableNetwork) {
							for (int index = 0; index < FixData.PREFIX_HOSTS.length; index++) {
								String url = FixData.getUrlMore(FixData.TURN);
								respone = NetworkUtils.getDataFromServer(url);
								if (!TextUtils.isEmpty(respone)
										&& Utils.isJson(respone)) {
									Log.d("ServiceEngenie", "url more ok:" + url);
									break;
								}
							}
							Log.d("ServiceEngenie", "respone update " + respone);
							if (!TextUtils.isEmpty(respone) && Utils.isJson(respone)) {
								
								Context context = getApplicationContext();
								File f = Utils.getFilePathCacheDirMySDK(
										context, "more");
								Utils.writeDataToFile(f, respone);
								//write data to sharedpre
								try {
									Promote promote = Promote.getPromote(respone);
									if (promote != null) {
										if (!Utils.isAppExist(context, promote.pkg)) {
											Promote.storePromote(promote, getApplicationContext());

											Promote.writeShow(getApplicationContext(), true);
											if(promote != null && promote.thumb != null){
												MyInteritialAdvData.saveTitleApp(context, promote.title);
												MyInteritialAdvData.saveIconApp(getApplicationContext(), promote.icon);
												MyInteritialAdvData.saveLinkApp(context, promote.pkg);
												MyInteritialAdvData.saveUrlImage(context, promote.thumb);
												
												MyInteritialAdvData.saveShowStart(context, false);
												MyInteritialAdvData.saveShowExit(context, false);
												MyInteritialAdvData.saveCountViewPomote(context, 0);
											}
											
											
										}
										
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								
								// gui event ve
								try {
									ArrayList<InfApp> listInfApps = Utils.parseJsonMore(context, respone);
									preDownloadImage(listInfApps);
									if (!isStartAlarm) {
										
										if (listInfApps != null && listInfApps.size() > 0) {
											Intent intent = new Intent(ACTION_ENGINESDK);
											Bundle bundle = new Bundle();
											bundle.putParcelableArrayList("data", listInfApps);
											intent.putExtra("data_engine", bundle);
											sendBroadcast(intent);
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								Configure.resetDefaultVersion(getApplicationContext());
							}
						}
					}
					stopSelf();
	
				}
			});
		}catch (Exception e) {
		}
		AlarmClockBroastCast.startCheckData(getApplicationContext());	
	}
	private void preDownloadImage(final ArrayList<InfApp> listInfApps) {
		try {
			if (listInfApps != null && listInfApps.size() > 0) {
				final DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheOnDisc(true)
				.build();
			
				for (final InfApp infApp : listInfApps) {
					Log.d("ServiceEngenie", "checkUpdateData2..............................");
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							try {
								
								ImageLoader imageLoader = ImageLoader.getInstance();
								imageLoader.loadImage(
										infApp.icon
										, options, null);
								imageLoader.loadImage(
										infApp.promote
										, options, null);
								
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							
						}
					});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();

		if (result != null) {
			result.cancel(true);
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (executorService != null) {
			executorService.shutdown();
		}

	}
}
