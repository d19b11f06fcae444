/*
 * Routes a launching activity to the page it should hand over to. The constructor reads the intent
 * once: it keeps the extras, flags a deep-link or global-search launch, applies develop-mode
 * overrides, and swaps in deep-link extras for web-page URLs. The three launch methods combine
 * those flags with ForegroundDetector's state to start MainFrameActivity or the last top activity,
 * and do nothing after clearState or release. The companion checks the access token, routes to
 * DispatcherActivity when needed, and holds the starters every launch uses, each skipping a
 * destroyed activity.
 */
package com.zentevia.asiaplay.tv.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.zentevia.asiaplay.commonlib.util.CPLog
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils
import com.zentevia.asiaplay.tv.CPApplication
import com.zentevia.asiaplay.tv.activity.DispatcherActivity
import com.zentevia.asiaplay.tv.activity.MainFrameActivity
import com.zentevia.asiaplay.tv.activity.PlayerActivity
import com.zentevia.asiaplay.tv.develop.DevelopController
import com.zentevia.asiaplay.tv.token.AccessTokenAccessor
import com.zentevia.asiaplay.tv.token.TokenAdministrator
import java.lang.ref.WeakReference

class LaunchHelper(activity: Activity) {
    /**
     * A weak reference, so the helper does not keep the activity alive. Each launch method returns
     * early once the reference is cleared or collected.
     */
    private val activityRef = WeakReference<Activity>(activity)

    /**
     * Forwarded to MainFrameActivity on launch; null when the intent carried none.
     */
    private var extras: Bundle? = null
    private var isFromDeepLink = false
    private var isFromGlobalSearch = false

    init {
        // Runs once. With no activity or no intent, both flags stay false and extras stays null.
        activityRef.get()?.also {
            it.intent?.also { intent ->
                this.extras = intent.extras
                this.isFromDeepLink = DeeplinkHandleHelper.isFromDeepLink(this.extras)
                this.isFromGlobalSearch = DeeplinkHandleHelper.isFromGlobalSearch(this.extras)

                // Develop overrides apply only in develop mode, and each one only when its extra
                // is present and non-empty.
                if (DevelopController.isDevelopEnabled()) {
                    extras?.getString("EXTRA_HOST_ENVIRONMENT")?.let { env ->
                        if (!env.isNullOrEmpty()) {
                            DevelopController.storeEnvironmentName(env)
                        }
                    }
                    CPLog.debugValue(TAG,"Develop with host environment: " + DevelopController.getHostEnvironment().name)

                    extras?.getString("EXTRA_REGION")?.let { region ->
                        if (!region.isNullOrEmpty()) {
                            DevelopController.recordRegionIfSupported(region)
                        }
                    }
                    extras?.getString("EXTRA_LANGUAGE")?.let { language ->
                        if (!language.isNullOrEmpty()) {
                            DevelopController.changeLocale(activityRef.get(), language)
                        }
                    }

                    CPLog.debugValue(TAG, "Set develop region: " + DevelopController.getRecordedRegion())
                    CPLog.debugValue(TAG, "Set develop Locale: " + DevelopController.getLocale(activityRef.get()))
                }

                val deepLink = intent.dataString
                CPLog.debugValue(TAG,"EntryData: DeepLink: $deepLink")
                // Handle WebLink.
                if (ZenteViaWebPage.isWebPageUrl(deepLink)) {
                    if (extras == null) {
                        extras = Bundle()
                    }

                    // The deep-link extras replace the intent's extras entirely, and both flags
                    // are recomputed from them. The develop overrides above were still read from
                    // the original extras.
                    extras = DeeplinkHandleHelper.getDeepLinkExtras(intent)
                    this.isFromDeepLink = DeeplinkHandleHelper.isFromDeepLink(this.extras)
                    this.isFromGlobalSearch = DeeplinkHandleHelper.isFromGlobalSearch(this.extras)
                }
            }
        }
        CPLog.debugValue(TAG,"EntryData: mIsFromDeepLink: $isFromDeepLink")
        CPLog.debugValue(TAG,"EntryData: IsFromGlobalSearch: $isFromGlobalSearch")
    }

    /**
     * Hands the launch over to the page it leads to (launchTopActivity), then forgets the activity.
     * After this, launch methods return false or do nothing, since the activity reference is gone.
     */
    fun clearState() {
        // The launch runs before the reference is cleared, because launchTopActivity needs the
        // activity.
        launchTopActivity()
        activityRef.clear()
        extras = null
    }

    /**
     * Forgets the activity without launching anything, for when it is destroyed.
     */
    fun release() {
        activityRef.clear()
        extras = null
    }

    // Try to launch MainFrameActivity.
    // Returns `true` when launched.
    fun launchMainFrame(): Boolean {
        val activity = activityRef.get() ?: return false
        // Only plain launches go through here; a deep-link or global-search launch returns false.
        if (isFromDeepLink || isFromGlobalSearch) {
            return false
        }

        // The refresh flag adds a "refresh" extra set to true.
        startMainFrame(activity, extras, true)
        return true
    }

    // Try to launch MainFrameActivity when it is on foreground.
    // Returns `true` when launched.
    fun launchMainFrameIfForeground(): Boolean {
        val activity = activityRef.get() ?: return false
        // All three checks must pass: the app is in the foreground, a MainFrameActivity is alive,
        // and the launch came from a deep link or global search. A plain launch therefore always
        // returns false here, the opposite of launchMainFrame.
        if (!ForegroundDetector.getInstance().isForeground) {
            return false
        }
        if (!ForegroundDetector.getInstance().aliveActivities.contains(MainFrameActivity::class.java.name)) {
            return false
        }
        if (!isFromDeepLink && !isFromGlobalSearch) {
            return false
        }

        startMainFrame(activity, extras)
        return true
    }

    fun launchTopActivity() {
        val activity = activityRef.get() ?: return

        CPLog.debugValue(TAG,"launchTopActivityOrMainActivity")
        val topActivityClassName = ForegroundDetector.getInstance().topActivityClassName
        var topActivity: Class<*>
        try {
            // Picks the class to resume. An empty top name, or one containing DispatcherActivity's
            // name, maps to MainFrameActivity. For example, a PlayerActivity on top is resumed as
            // PlayerActivity, while a DispatcherActivity on top resumes MainFrameActivity.
            val activityName = if (!topActivityClassName.isNullOrEmpty()) {
                val dispatchActClsName = DispatcherActivity::class.java.name
                if (topActivityClassName.contains(dispatchActClsName)) {
                    MainFrameActivity::class.java.name
                } else {
                    topActivityClassName
                }
            } else {
                MainFrameActivity::class.java.name
            }

            topActivity = Class.forName(activityName)
        } catch (e: Exception) {
            // A class name that cannot be loaded falls back to MainFrameActivity.
            topActivity = MainFrameActivity::class.java
        }

        val activities = ForegroundDetector.getInstance().aliveActivities
        for (activityName in activities) {
            CPLog.debugValue(TAG,"Current alive activities: $activityName")
        }
        val isAlive = activities.contains(MainFrameActivity::class.java.name)
        // If MainFrameActivity is alive, deep-link and search launches go to it with the extras,
        // and plain launches resume the top activity without extras. If it is gone,
        // MainFrameActivity is started with the extras either way.
        if (isAlive) {
            if (isFromDeepLink || isFromGlobalSearch) {
                CPLog.debugValue(TAG,"Launch MainActivity")
                startMainFrame(activity, extras)
            } else {
                CPLog.debugValue(TAG,"Launch activity by top one: $topActivity")
                startActivityClass(activity, topActivity)
            }
        } else {
            CPLog.debugValue(TAG,"Launch MainActivity")
            startMainFrame(activity, extras)
        }
    }

    fun getExtras(): Bundle? {
        return this.extras
    }

    companion object {
        private val TAG = LaunchHelper::class.java.simpleName

        fun getTag(): String {
            return TAG
        }

        /**
         * Returns at once for a destroyed activity. An expired token goes straight to
         * DispatcherActivity; otherwise the token is checked asynchronously and the result goes to
         * onTokenValidationResult.
         */
        @JvmStatic
        fun validateTokenAndLaunch(currentActivity: Activity) {
            if (PageLifeUtils.isActivityDestroyed(currentActivity)) {
                return
            }

            if (TokenAdministrator.isAccessTokenExpired(AccessTokenAccessor.create(CPApplication.getAppContext()))) {
                CPLog.debugValue(
                    getTag(),
                    "Token comes close to expire. Need to go through token acquisition mechanism."
                )
                startDispatcher(currentActivity, null)
                return
            }

            // A fresh accessor on the application context is made for each call. The result
            // arrives later through the lambda, by which time the activity may already be
            // destroyed.
            TokenAdministrator.validateToken(AccessTokenAccessor.create(CPApplication.getAppContext())) { isValid ->
                onTokenValidationResult(currentActivity, isValid)
            }
        }

        /**
         * A valid token leaves the activity alone unless it is PlayerActivity, which is sent to
         * DispatcherActivity; an invalid token always goes there. The class-name comparison is
         * exact, so a subclass of PlayerActivity does not match.
         */
        private fun onTokenValidationResult(activity: Activity, isValid: Boolean) {
            if (isValid) {
                if (PageLifeUtils.isActivityDestroyed(activity)) return

                if (TextUtils.equals(activity.javaClass.name, PlayerActivity::class.java.name)) {
                    CPLog.debugValue(
                        getTag(),
                        "Token is valid, but player page is on top. Need to go through token inspection mechanism."
                    )
                    startDispatcher(activity, null)
                }
            } else {
                CPLog.debugValue(
                    getTag(),
                    "Token was expired. Need to go through token acquisition mechanism."
                )
                startDispatcher(activity, null)
            }
        }

        fun startDispatcher(activity: Activity, data: Bundle?) {
            if (PageLifeUtils.isActivityDestroyed(activity)) return

            with(Intent(activity, DispatcherActivity::class.java)) {
                // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing
                // DispatcherActivity in the task and hands it the intent instead of creating a new
                // one. A null data bundle adds no extras.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                data?.let { putExtras(it) }
                activity.startActivity(this)
            }
        }

        fun startMainFrame(activity: Activity, bundle: Bundle?, isRefreshContent: Boolean = false) {
            if (PageLifeUtils.isActivityDestroyed(activity)) return

            with(Intent(activity, MainFrameActivity::class.java)) {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                bundle?.let { putExtras(it) }
                if (isRefreshContent) {
                    putExtra("refresh", true)
                }
                activity.startActivity(this)
            }

            // Replaces the default transition with a fade; it must follow startActivity to take
            // effect.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }

        /**
         * Starts the given class with the same flags and fade, but carries no extras.
         */
        fun startActivityClass(activity: Activity, activityClass: Class<*>) {
            if (PageLifeUtils.isActivityDestroyed(activity)) return

            with(Intent(activity, activityClass)) {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                activity.startActivity(this)
            }
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }
}
