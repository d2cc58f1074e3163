package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;
import com.tencent.mmkv.MMKV;
import com.tt.union.IComponentService;
import com.tt.union.IComponentService.IAutoStartHandler;
import com.tt.union.IComponentService.IShownCountHandler;
import com.tt.union.IComponentService.ITestHandler;
import com.tt.union.IComponentService.ITimeTaskHandler;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class SdkLauncher {

	private static AtomicBoolean initialized = new AtomicBoolean(false);
	private static IComponentService service;
	private static CopyOnWriteArrayList<Runnable> pendingTasks = new CopyOnWriteArrayList<>();

	public static String getLogTag() {
		return StringLookup.decodeText("");
	}

	private static IComponentService loadService() {
		if (service != null) {
			return service;
		}

		try {
			LogUtils.logd(StringLookup.decodeText(""), StringLookup.decodeText(""));
			final Class<?> clazz = Class.forName(StringLookup.decodeText(""));
			final Method method = clazz.getMethod(StringLookup.decodeText(""), new Class[0]);
			service = (IComponentService) method.invoke(null, new Object[0]);
			initialized.set(true);
			return service;
		} catch (final Exception e) {
			e.printStackTrace();
			LogUtils.logd(
				StringLookup.decodeText(""),
				StringLookup.decodeText("") + e.getMessage());
		}

		LogUtils.logd(
			StringLookup.decodeText(""),
			StringLookup.decodeText(""));
		service = new NoOpComponentService();
		return service;
	}

	public synchronized static void initSdkSimple(final Application context, final String wallpaperServiceName,
	                                              final String withoutCleanAppId, final boolean isTestSite, final String isHalf) {
		initSdk(context, wallpaperServiceName, withoutCleanAppId, null, isTestSite, isHalf);
	}

	public synchronized static void initSdk(final Application context, final String wallpaperServiceName,
	                                        final String withoutCleanAppId, final String optionalParam, final boolean isTestSite, final String isHalf) {
		registerSdkChannel(isHalf);
		for (Runnable runnable : pendingTasks) {
			runnable.run();
		}
		loadService().init(context, wallpaperServiceName, withoutCleanAppId, optionalParam, isTestSite);
	}

	private static void registerSdkChannel(final String isHalf) {
		try {
			LogUtils.logd(StringLookup.decodeText(""), StringLookup.decodeText(""));
			final Class<?> clazz = Class.forName(StringLookup.decodeText(""));
			final Method method = clazz.getMethod(StringLookup.decodeText(""), Context.class, String.class);
			method.invoke(clazz, Utils.getApp(), isHalf);
			LogUtils.logd(StringLookup.decodeText(""), StringLookup.decodeText(""));
		} catch (final Exception e) {
			e.printStackTrace();
			LogUtils.logd(StringLookup.decodeText(""), StringLookup.decodeText("") + e.getMessage());
		}
	}

	public static void setSysShowFlowAD2(final boolean b) {
		if (initialized.get()) {
			loadService().setSysShowFlowAD(b);
		} else {
			pendingTasks.add(() -> setSysShowFlowADNow(b));
		}
	}

	private static void setSysShowFlowADNow(final boolean b) {
		loadService().setSysShowFlowAD(b);
	}

	public static void testPageResultReport2() {
		if (initialized.get()) {
			loadService().testPageResultReport();
		} else {
			pendingTasks.add(() -> testPageResultReportNow());
		}
	}

	private static void testPageResultReportNow() {
		loadService().testPageResultReport();
	}

	public static void setNewSceneOSEnable2(final boolean wifiOnly) {
		if (initialized.get()) {
			loadService().setNewSceneOSEnable(wifiOnly);
		} else {
			pendingTasks.add(() -> setNewSceneOSEnableNow(wifiOnly));
		}
	}

	private static void setNewSceneOSEnableNow(final boolean wifiOnly) {
		loadService().setNewSceneOSEnable(wifiOnly);
	}

	public static void setShownCountHandler2(final IShownCountHandler shownCountHandler) {
		if (initialized.get()) {
			loadService().setShownCountHandler(shownCountHandler);
		} else {
			pendingTasks.add(() -> setShownCountHandlerNow(shownCountHandler));
		}
	}

	private static void setShownCountHandlerNow(final IShownCountHandler shownCountHandler) {
		loadService().setShownCountHandler(shownCountHandler);
	}

	public static void setRandomUrlEnable2(final boolean newSource) {
		if (initialized.get()) {
			loadService().setRandomUrlEnable(newSource);
		} else {
			pendingTasks.add(() -> setRandomUrlEnableNow(newSource));
		}
	}

	private static void setRandomUrlEnableNow(final boolean newSource) {
		loadService().setRandomUrlEnable(newSource);
	}

	public static void setIsHalfTimes2(final boolean statTogether) {
		if (initialized.get()) {
			loadService().setIsHalfTimes(statTogether);
		} else {
			pendingTasks.add(() -> setIsHalfTimesNow(statTogether));
		}
	}

	private static void setIsHalfTimesNow(final boolean statTogether) {
		loadService().setIsHalfTimes(statTogether);
	}

	public static void setSysShowSplashAd2(final boolean showSplashAd) {
		if (initialized.get()) {
			loadService().setSysShowSplashAd(showSplashAd);
		} else {
			pendingTasks.add(() -> setSysShowSplashAdNow(showSplashAd));
		}
	}

	private static void setSysShowSplashAdNow(final boolean showSplashAd) {
		loadService().setSysShowSplashAd(showSplashAd);
	}

	public static void setIsDoubleDelayInitTime2(final boolean newInterval) {
		if (initialized.get()) {
			loadService().setIsDoubleDelayInitTime(newInterval);
		} else {
			pendingTasks.add(() -> applyDoubleDelayInitTime(newInterval));
		}
	}

	private static void applyDoubleDelayInitTime(final boolean newDelay) {
		loadService().setIsDoubleDelayInitTime(newDelay);
	}

	public static void useCustomLockScreenStyle2() {
		if (initialized.get()) {
			loadService().useCustomLockScreenStyle();
		} else {
			pendingTasks.add(() -> useCustomLockScreenStyleNow());
		}
	}

	private static void useCustomLockScreenStyleNow() {
		loadService().useCustomLockScreenStyle();
	}

	public static void setIsDoubleIntervalWhenWallpaperServiceAlive2(final boolean isDoubleIntervalWhenWallpaperServiceAlive) {
		if (initialized.get()) {
			loadService().setIsDoubleIntervalWhenWallpaperServiceAlive(isDoubleIntervalWhenWallpaperServiceAlive);
		} else {
			pendingTasks.add(() -> setDoubleIntervalWhenWallpaperServiceAliveNow(isDoubleIntervalWhenWallpaperServiceAlive));
		}
	}

	private static void setDoubleIntervalWhenWallpaperServiceAliveNow(final boolean aBoolean) {
		loadService().setIsDoubleIntervalWhenWallpaperServiceAlive(aBoolean);
	}

	public static void setTimeTaskHandler2(final ITimeTaskHandler timeTaskHandler) {
		if (initialized.get()) {
			loadService().setTimeTaskHandler(timeTaskHandler);
		} else {
			pendingTasks.add(() -> setTimeTaskHandlerNow(timeTaskHandler));
		}
	}

	private static void setTimeTaskHandlerNow(final ITimeTaskHandler timeTaskHandler) {
		loadService().setTimeTaskHandler(timeTaskHandler);
	}

	public static void setLogcatEnabled2(final boolean isEnable) {
		if (initialized.get()) {
			loadService().setLogcatEnabled(isEnable);
		} else {
			pendingTasks.add(() -> setLogcatEnabledNow(isEnable));
		}
	}

	private static void setLogcatEnabledNow(final boolean isEnable) {
		loadService().setLogcatEnabled(isEnable);
	}

	public static void setWriteLogFile2(final boolean enable) {
		if (initialized.get()) {
			loadService().setWriteLogFile(enable);
		} else {
			pendingTasks.add(() -> setWriteLogFileNow(enable));
		}
	}

	private static void setWriteLogFileNow(final boolean enable) {
		loadService().setWriteLogFile(enable);
	}

	public static void setOAEnabled2(final boolean OAEnabled) {
		if (initialized.get()) {
			loadService().setOAEnabled(OAEnabled);
		} else {
			pendingTasks.add(() -> setOAEnabledNow(OAEnabled));
		}
	}

	private static void setOAEnabledNow(final boolean OAEnabled) {
		loadService().setOAEnabled(OAEnabled);
	}

	public static void setSysCloseOldStyle2(final boolean isCloseOldStyle) {
		if (initialized.get()) {
			loadService().setSysCloseOldStyle(isCloseOldStyle);
		} else {
			pendingTasks.add(() -> setSysCloseOldStyleNow(isCloseOldStyle));
		}
	}

	private static void setSysCloseOldStyleNow(final boolean isCloseOldStyle) {
		loadService().setSysCloseOldStyle(isCloseOldStyle);
	}

	public static void setWallpaperServiceName2(final String WALLPAPER_SERVICE_NAME) {
		if (initialized.get()) {
			loadService().setWallpaperServiceName(WALLPAPER_SERVICE_NAME);
		} else {
			pendingTasks.add(() -> setWallpaperServiceNameNow(WALLPAPER_SERVICE_NAME));
		}
	}

	private static void setWallpaperServiceNameNow(final String WALLPAPER_SERVICE_NAME) {
		loadService().setWallpaperServiceName(WALLPAPER_SERVICE_NAME);
	}

	public static void setAutoStartHandler2(final IAutoStartHandler autoStartHandler) {
		if (initialized.get()) {
			loadService().setAutoStartHandler(autoStartHandler);
		} else {
			pendingTasks.add(() -> setAutoStartHandlerNow(autoStartHandler));
		}
	}

	private static void setAutoStartHandlerNow(final IAutoStartHandler autoStartHandler) {
		loadService().setAutoStartHandler(autoStartHandler);
	}

	public static void setTestHandler2(final ITestHandler iTestHandler) {
		if (initialized.get()) {
			loadService().setTestHandler(iTestHandler);
		} else {
			pendingTasks.add(() -> setTestHandlerNow(iTestHandler));
		}
	}

	private static void setTestHandlerNow(final ITestHandler iTestHandler) {
		loadService().setTestHandler(iTestHandler);
	}

	public static void setContentId2(final String platform_id) {
		if (initialized.get()) {
			loadService().setContentId(platform_id);
		} else {
			pendingTasks.add(() -> setContentIdNow(platform_id));
		}
	}

	private static void setContentIdNow(final String platform_id) {
		loadService().setContentId(platform_id);
	}

	public static void updateTestMode2(final boolean showSplashAd) {
		if (initialized.get()) {
			loadService().updateTestMode(showSplashAd);
		} else {
			pendingTasks.add(() -> updateTestModeNow(showSplashAd));
		}
	}

	private static void updateTestModeNow(final boolean showSplashAd) {
		loadService().updateTestMode(showSplashAd);
	}

	/**
	 * 初始化生命周期相关callback
	 * <p>
	 * 注意setLogcatEnabled 、setTestHandler和setWriteLogFile，如果需要，可以在init之前调用
	 */
	public static void initAppLifecycle(final Application mini) {
		LogUtils.logd(StringLookup.decodeText(""), StringLookup.decodeText(""));
		if (initialized.get()) {
			loadService().registerCallbacks(mini);
		} else {

			pendingTasks.add(() -> registerCallbacksNow(mini));

			final String ROOT_PATH = mini.getFilesDir().getAbsolutePath() + StringLookup.decodeText("");
			if (Build.VERSION.SDK_INT == 19) {
				MMKV.initialize(ROOT_PATH, libName -> loadMmkvLibrary(mini, libName));
			} else {
				MMKV.initialize(mini);
			}

			MMKV mmkv = MMKV.mmkvWithID(StringLookup.decodeText(""), MMKV.MULTI_PROCESS_MODE);
			if (mini.getPackageName().equals(ProcessUtils.getCurrentProcessName(mini))) {
				mmkv.putBoolean(StringLookup.decodeText(""), false);
				mmkv.putInt(StringLookup.decodeText(""), 0);
			}

			//注册生命周期
			mini.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
				@Override
				public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				}

				@Override
				public void onActivityStarted(Activity activity) {
					//sdk未启动
					if (!getInitialized().get()) {
						String foregroundStartKey = StringLookup.decodeText("");
						String activityCountKey = StringLookup.decodeText("");
						boolean isForegroundStartSDK = mmkv.getBoolean(foregroundStartKey, false);
						int activityCount = mmkv.getInt(activityCountKey, 0);
						mmkv.putInt(activityCountKey, activityCount + 1);
						if (!isForegroundStartSDK) {
							mmkv.putBoolean(foregroundStartKey, true);
						}
					}
				}

				@Override
				public void onActivityResumed(Activity activity) {
				}

				@Override
				public void onActivityPaused(Activity activity) {
				}

				@Override
				public void onActivityStopped(Activity activity) {
					//sdk未启动
					if (!getInitialized().get()) {
						String foregroundStartKey = StringLookup.decodeText("");
						String activityCountKey = StringLookup.decodeText("");
						boolean isForegroundStartSDK = mmkv.getBoolean(foregroundStartKey, false);
						int activityCount = mmkv.getInt(activityCountKey, 0);
						mmkv.putInt(activityCountKey, activityCount - 1);
						if (activityCount - 1 == 0 && isForegroundStartSDK) {
							mmkv.putBoolean(foregroundStartKey, false);
						}
					}
				}

				@Override
				public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
				}

				@Override
				public void onActivityDestroyed(Activity activity) {
				}
			});
		}
	}

	private static void registerCallbacksNow(Application mini) {
		loadService().registerCallbacks(mini);
	}

	private static void loadMmkvLibrary(Application context, String libName) {
		LibraryLoader.loadLibrary(context, libName);
	}

	public static boolean isSdkInitialized() {
		if (initialized.get()) {
			return loadService().isInitialized();
		} else {
			return false;
		}
	}

	public static IComponentService getService() {
		return loadService();
	}

	public static AtomicBoolean getInitialized() {
		return initialized;
	}

	//------------------------------------------------------------------------------------------------
	// 请求sceneSDK配置
	//------------------------------------------------------------------------------------------------
	public synchronized static void requestConfig() {
		if (initialized.get()) {
			loadService().requestConfigBySceneSdk();
		} else {
			pendingTasks.add(() -> requestSceneSdkConfig());
		}
	}

	private static void requestSceneSdkConfig() {
		loadService().requestConfigBySceneSdk();
	}

	/**
	 * 通过反射在服务上调用一个以String为参数的方法
	 */
	public static void invokeServiceMethod(final String methodName) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				String TEMP = StringLookup.decodeText("");
				try {
					LogUtils.logd(TEMP, StringLookup.decodeText("") + methodName);
					IComponentService componentService = SdkLauncher.getService();

					String class_package_name = StringLookup.decodeText("");
					Class<?> aClass = Class.forName(class_package_name);


					String class_method_name = StringLookup.decodeText("");
					Method method = aClass.getMethod(class_method_name, String.class);
					method.invoke(componentService, methodName);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		};

		if (initialized.get()) {
			runnable.run();
		} else {
			pendingTasks.add(runnable);
		}
	}

}
