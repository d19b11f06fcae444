/*
 * Keeps three pieces of shared state under the object's lock: alive class names, visible class
 * names and a started counter. The lifecycle callbacks update them on the main thread, and the
 * synchronized getters read them from any thread. Each transition is decided inside the lock, and
 * listeners are called after the lock is released, so listener code never runs while holding it.
 * Construct the detector with the Application before activities start, because only callbacks
 * after registration are counted.
 */
package com.zentevia.asiaplay.tv.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zentevia.asiaplay.tv.CPApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the app's activities through the activity lifecycle callbacks: which are alive
 * (created, not destroyed), which are visible (started, not stopped), and whether the app is in
 * the foreground (at least one visible). Listeners hear when the app enters the background or the
 * foreground, and when its last activity is gone.
 * <p>
 * The detector created last is the one getInstance() returns.
 */
public class ForegroundDetector implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onEnterForeground();

        void onEnterBackground();

        /**
         * The last activity has been destroyed; cached data may be let go.
         */
        void clearRepositories();
    }

    /**
     * Set by the constructor; it stays null until a detector is built and is replaced by each
     * later one.
     */
    public static volatile ForegroundDetector instance;

    /**
     * A copy-on-write list lets listeners add or remove themselves while being notified without
     * breaking the loop.
     */
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Entries are class names, so two instances of one activity add two equal entries, and each
     * remove takes out one of them.
     */
    public final List<String> aliveActivities = new ArrayList<>();
    public final List<String> foregroundActivities = new ArrayList<>();
    /**
     * Counts activities that are started and not yet stopped; the app is in the foreground while
     * this is above zero.
     */
    public int startedCount = 0;
    /**
     * Changes only through setTopActivityName; no lifecycle callback writes it.
     */
    public String topActivityClassName;

    public ForegroundDetector(Application application) {
        application.registerActivityLifecycleCallbacks(this);
        instance = this;
    }

    public static ForegroundDetector getInstance() {
        return instance;
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public synchronized boolean isForeground() {
        return startedCount > 0;
    }

    /**
     * Class names of the alive activities, oldest first, one entry per instance (a copy).
     */
    public synchronized List<String> getAliveActivities() {
        return new ArrayList<>(aliveActivities);
    }

    /**
     * Class names of the visible activities (a copy).
     */
    public synchronized List<String> getForegroundActivities() {
        return new ArrayList<>(foregroundActivities);
    }

    public synchronized String getTopActivityClassName() {
        return topActivityClassName;
    }

    public synchronized void setTopActivityName(String className) {
        topActivityClassName = className;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (this) {
            aliveActivities.add(activity.getClass().getName());
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        boolean enteredForeground;
        synchronized (this) {
            foregroundActivities.add(activity.getClass().getName());
            startedCount++;
            // Only the step from 0 to 1 notifies; starting B while A is visible moves the count
            // from 1 to 2 silently.
            enteredForeground = startedCount == 1;
        }
        if (enteredForeground) {
            for (Listener listener : listeners) {
                listener.onEnterForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The resumed activity is the application's top activity.
        CPApplication.getInstance().setTopActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        boolean enteredBackground;
        synchronized (this) {
            foregroundActivities.remove(activity.getClass().getName());
            // Clamped at zero so an unmatched stop cannot drive the count negative. For example, A
            // started (1), B started (2), A stopped (1), B stopped (0, background), unless B is
            // only being recreated.
            startedCount = Math.max(0, startedCount - 1);
            // An activity stopped only to be recreated (a configuration change) does not send the
            // app to the background.
            enteredBackground = startedCount == 0 && !activity.isChangingConfigurations();
        }
        if (enteredBackground) {
            for (Listener listener : listeners) {
                listener.onEnterBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        boolean allGone;
        synchronized (this) {
            aliveActivities.remove(activity.getClass().getName());
            // The last destroy asks listeners to clear repositories, except when that activity is
            // being recreated for a configuration change.
            allGone = aliveActivities.isEmpty() && !activity.isChangingConfigurations();
        }
        if (allGone) {
            for (Listener listener : listeners) {
                listener.clearRepositories();
            }
        }
    }
}
