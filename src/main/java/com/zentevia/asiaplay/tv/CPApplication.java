/*
 * Sets up process-wide services at startup and resets the app's activities and services when it
 * goes to the background or the locale changes. onCreate brings up the indexed EventBus,
 * analytics, Firebase and Crashlytics. It then registers a locale receiver and a
 * close-system-dialogs receiver, creates the main-thread Handler and the ForegroundDetector, and
 * registers the home channel. The foreground listener turns background and foreground transitions
 * into EventBus posts, or into a delayed resetIfAllowed when FeatureModule is enabled. The reset
 * stops this package's running services and finishes the weakly held top activity's affinity,
 * which setTopActivity keeps in step with the detector.
 */
package com.zentevia.asiaplay.tv;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.bumptech.glide.request.target.ViewTarget;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.commonlib.util.LegacyLocalChangeHelper;
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils;
import com.zentevia.asiaplay.tv.activity.DispatcherActivity;
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker;
import com.zentevia.asiaplay.tv.analytics.firebase.FirebaseAnalyticsTracker;
import com.zentevia.asiaplay.tv.api.APIServiceManager;
import com.zentevia.asiaplay.tv.channel.HomeChannelManager;
import com.zentevia.asiaplay.tv.develop.DevelopController;
import com.zentevia.asiaplay.tv.events.AppEnterToBackgroundEvent;
import com.zentevia.asiaplay.tv.events.AppEnterToForegroundEvent;
import com.zentevia.asiaplay.tv.events.AppEnterToForegroundStickyEvent;
import com.zentevia.asiaplay.tv.receiver.HomeReceiver;
import com.zentevia.asiaplay.tv.repository.RepositoryProvider;
import com.zentevia.asiaplay.tv.utils.CrashlyticUtils;
import com.zentevia.asiaplay.tv.utils.FeatureModule;
import com.zentevia.asiaplay.tv.utils.ForegroundDetector;
import com.zentevia.asiaplay.tv.utils.LaunchHelper;
import com.zentevia.asiaplay.tv.utils.RecordHelper;
import com.zentevia.asiaplay.xl.tv.R;
import com.facebook.stetho.Stetho;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public class CPApplication extends Application {
    public static final String TAG = CPApplication.class.getSimpleName();
    /**
     * Assigned only in onCreate, so getInstance and getAppContext return null or fail if called
     * before the application has been created.
     */
    public static CPApplication instance;
    /**
     * Null until onCreate builds it, so postOnMainThread and postDelayed, including the background
     * reset, depend on onCreate having run.
     */
    public static volatile Handler mainHandler;
    /**
     * Held weakly so the application does not keep a finished activity alive; get() can return
     * null once the activity is collected, even without setTopActivity(null).
     */
    public WeakReference<Activity> topActivityRef;
    /**
     * Copy-on-write, so a listener may add or remove itself while onHomeKeyPressed is iterating
     * without breaking the loop; duplicates are kept and null entries are skipped at dispatch.
     */
    public CopyOnWriteArrayList<HomeReceiver.ReceiveListener> homeListeners = new CopyOnWriteArrayList<>();
    public ForegroundDetector foregroundDetector;



    @Override
    public void attachBaseContext(Context base) {
        // Installs secondary dex files on the base context before super.attachBaseContext and
        // before any other startup code runs.
        MultiDex.install(base);
        LegacyLocalChangeHelper.setEnabled(false);
        super.attachBaseContext(base);
    }

    /**
     * Registered with foregroundDetector in onCreate; the detector calls back here on each
     * transition between background and foreground.
     */
    public final ForegroundDetector.Listener foregroundListener = new ForegroundDetector.Listener() {
        @Override
        public void onEnterBackground() {
            if (FeatureModule.isEnabled()) {
                // 進入背景後延遲 500 毫秒重置 App
                postDelayed(this::restartApp, 500L);
            } else {
                EventBus.getDefault().post(new AppEnterToBackgroundEvent());
            }
        }

        @Override
        public void onEnterForeground() {
            EventBus.getDefault().post(new AppEnterToForegroundEvent());
            // The sticky copy stays in EventBus, so a subscriber that registers later with sticky
            // delivery, such as MainFrameActivity in the index, still receives it.
            EventBus.getDefault().postSticky(new AppEnterToForegroundStickyEvent());
            Activity top = CPApplication.getInstance().getTopActivity();
            // isActivityDestroyed is checked first so getClass is not reached on a missing top
            // activity. DispatcherActivity is skipped, so it never goes through validateTokenAndLaunch.
            if (!PageLifeUtils.isActivityDestroyed(top) && !TextUtils.equals(top.getClass().getName(), DispatcherActivity.class.getName())) {
                LaunchHelper.validateTokenAndLaunch(top);
            }
        }

        @Override
        public void clearRepositories() {
            // onCleared runs before clear, so each repository gets its cleanup call before the
            // provider drops it.
            RepositoryProvider.getInstance().onCleared();
            RepositoryProvider.getInstance().clear();
        }

        private void restartApp() {
            resetIfAllowed();
        }
    };

    /**
     * Always true here, so every call to resetIfAllowed goes on to stop services and finish
     * activities.
     */
    public boolean canRestart() {
        return true;
    }

    public void resetIfAllowed() {
        if (!canRestart()) {
            return;
        }
        // Services are stopped before the activities are finished.
        stopRunningServices();
        finishAliveActivities();
    }

    /**
     * 關閉目前為活動狀態的 Activity。
     */
    public final synchronized void finishAliveActivities() {
        try {
            Activity topActivity = getTopActivity();
            if (topActivity != null) {
                CPLog.verboseValue(TAG, "finish alive activities.(topActivity: " + topActivity.getClass().getSimpleName() + ")");
                // Cleared before finishAffinity, so getTopActivity returns null afterwards and the
                // detector's top-activity name is reset as well.
                setTopActivity(null);
                // kill task
                topActivity.finishAffinity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 中斷正在執行的服務。
     */
    public final synchronized void stopRunningServices() {
        try {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            if (am == null) {
                return;
            }
            // At most 100 running services are checked; any exception, such as a class that
            // Class.forName cannot load, ends the whole loop and leaves later entries running.
            for (ActivityManager.RunningServiceInfo service : am.getRunningServices(100)) {
                // Plain substring match, so any package whose name contains the app prefix is
                // stopped, not only an exact match.
                if (service.service.getPackageName().contains("com.zentevia.asiaplay")) {
                    CPLog.verboseValue(TAG, "finish service: " + service.service.getClassName());
                    stopService(new Intent(this, Class.forName(service.service.getClassName())));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized Activity getTopActivity() {
        return topActivityRef != null ? topActivityRef.get() : null;
    }

    public synchronized void setTopActivity(Activity topActivity) {
        // Clears the old reference first, so a caller still holding it sees null.
        if (topActivityRef != null) {
            topActivityRef.clear();
        }
        // Passing null drops the reference and clears the detector's activity name, as
        // finishAliveActivities does.
        if (topActivity == null) {
            topActivityRef = null;
            foregroundDetector.setTopActivityName(null);
            return;
        }

        CPLog.debugValue(TAG, "Top activity change to: " + topActivity.getClass().getName());
        topActivityRef = new WeakReference<>(topActivity);
        // Requires foregroundDetector, which onCreate creates, so this must not run before
        // onCreate.
        foregroundDetector.setTopActivityName(topActivity.getClass().getName());
    }

    /**
     * Registered in onCreate for ACTION_LOCALE_CHANGED only; the action check guards against any
     * other intent.
     */
    public BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_LOCALE_CHANGED)) {
                // The API region is refreshed before the reset tears down the running activities.
                APIServiceManager.refreshRegion();
                resetIfAllowed();
            }
        }
    };

    /**
     * Registered for ACTION_CLOSE_SYSTEM_DIALOGS in onCreate, and forwards each event's reason to
     * every non-null listener in homeListeners.
     */
    public BroadcastReceiver homeReceiver = new HomeReceiver(new HomeReceiver.ReceiveListener() {
        @Override
        public void onHomeKeyPressed(String reason) {
            CPLog.error("Home key pressed.");
            for (HomeReceiver.ReceiveListener listener : homeListeners) {
                if (listener != null) {
                    listener.onHomeKeyPressed(reason);
                }
            }
        }
    });

    public void clearHomeListeners() {
        homeListeners.clear();
    }

    @Override
    public void onCreate() {
        CPLog.setLogging(false);
        CPLog.debugValue(TAG, "LifeCycle : onCreate");
        super.onCreate();
        // Set right after super.onCreate, so the calls below can already use getInstance.
        instance = this;

        ViewTarget.setTagId(R.id.glide_tag);
        RecordHelper.initHawk(this);
        // EventBus's installDefaultEventBus throws if the default bus already exists, so this must
        // come before any EventBus.getDefault() call.
        EventBus.builder().addIndex(new MyEventBusIndex()).installDefaultEventBus();
        AnalyticsTracker.getInstance().addTrackable(FirebaseAnalyticsTracker.getInstance());
        AnalyticsTracker.getInstance().start(this);
        // Firebase is set up by hand only in local development builds, and only when no
        // FirebaseApp exists yet.
        if (DevelopController.isLocalDevelopment() && FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this);
        }
        if (CrashlyticUtils.isCollectionEnabled()) {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
            CrashlyticUtils.setUserId(null);
            CrashlyticUtils.setup();
        } else {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
        }
        AnalyticsTracker.getInstance().identify(this, null);
        if (DevelopController.isDevelopEnabled() && DevelopController.getRecordedFlag()) {
            Stetho.initializeWithDefaults(this);
        }

        IntentFilter localeFilter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
        registerReceiver(localeReceiver, localeFilter);
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeReceiver, homeFilter);

        // mainHandler must exist before the foreground listener is registered, because its
        // background path posts through it.
        mainHandler = new Handler(getApplicationContext().getMainLooper());
        foregroundDetector = new ForegroundDetector(this);
        // 注册监听器
        foregroundDetector.addListener(foregroundListener);

        HomeChannelManager.getInstance(this).register();
    }

    public void postOnMainThread(Runnable runnable) {
        // A null runnable is ignored rather than posted.
        if (runnable != null) {
            mainHandler.post(runnable);
        }
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            mainHandler.postDelayed(runnable, delayMillis);
        }
    }

    @Override
    public void onLowMemory() {
        CPLog.debugValue(TAG, "onLowMemory");
        super.onLowMemory();
        // Only onCleared runs here; unlike clearRepositories, the provider is not cleared.
        RepositoryProvider.getInstance().onCleared();
    }

    @Override
    public void onTerminate() {
        CPLog.debugValue(TAG, "LifeCycle : onTerminate");
        // Android normally calls onTerminate only in emulated processes, so this teardown does not
        // run on a real device.
        FirebaseInAppMessaging.getInstance().removeAllListeners();
        HomeChannelManager.getInstance(this).unregister();
        AnalyticsTracker.getInstance().stop();
        if (localeReceiver != null) {
            // An unregister failure, for example a receiver that was never registered, is printed,
            // and the finally block still nulls the field so a later call skips it.
            try {
                unregisterReceiver(localeReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                localeReceiver = null;
            }
        }
        if (homeReceiver != null) {
            try {
                unregisterReceiver(homeReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Listeners are cleared even when unregisterReceiver throws.
                clearHomeListeners();
                homeReceiver = null;
            }
        }
        if (foregroundDetector != null) {
            foregroundDetector.removeListener(foregroundListener);
            foregroundDetector = null;
        }

        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        CPLog.debugValue(TAG, "onTrimMemory::level: " + level);
        super.onTrimMemory(level);
        // Only these five levels clear repository data; other levels, such as
        // TRIM_MEMORY_UI_HIDDEN, only log.
        switch (level) {
            case TRIM_MEMORY_COMPLETE:
            case TRIM_MEMORY_MODERATE:
            case TRIM_MEMORY_BACKGROUND:
            case TRIM_MEMORY_RUNNING_CRITICAL:
            case TRIM_MEMORY_RUNNING_LOW:
                RepositoryProvider.getInstance().onCleared();
                break;
        }
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static CPApplication getInstance() {
        return instance;
    }

    /**
     * No duplicate check: adding the same listener twice makes it fire twice per home-key event.
     */
    public void addHomeListener(HomeReceiver.ReceiveListener listener) {
        homeListeners.add(listener);
    }

    public void removeHomeListener(HomeReceiver.ReceiveListener listener) {
        homeListeners.remove(listener);
    }
}
