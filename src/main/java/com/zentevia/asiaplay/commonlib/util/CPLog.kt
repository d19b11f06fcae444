/*
 * Wraps android.util.Log behind one process-wide switch: every method checks enabled, which starts
 * false and changes only through setLogging, so nothing is written until setLogging(true) runs.
 * All output goes under the tag "CPLog", the object's simple name, at debug, verbose or error
 * level, and the value helpers format lines as "desc : value". @JvmStatic lets Java code call
 * these as CPLog.debug(...) without going through INSTANCE.
 */
package com.zentevia.asiaplay.commonlib.util

import android.util.Log

object CPLog {
    private val TAG: String = CPLog::class.java.simpleName
    private var enabled = false

    /**
     * Logs [obj] through its toString(), prefixed with the component's simple name.
     */
    @JvmStatic
    fun logComponent(component: Class<*>, obj: Any?) {
        if (enabled)
            Log.d(TAG, "${component.simpleName} : $obj")
    }

    @JvmStatic
    fun debug(desc: String?) {
        if (enabled) {
            // Calling toString on a null desc yields "null" instead of throwing, so a null
            // description logs that word.
            Log.d(TAG, desc.toString())
        }
    }

    @JvmStatic
    fun debugValue(desc: String?, obj: Any?) {
        if (enabled) {
            Log.d(TAG, "$desc : $obj")
        }
    }

    @JvmStatic
    fun error(desc: String?) {
        if (enabled) {
            Log.e(TAG, desc.toString())
        }
    }


    @JvmStatic
    fun errorWithContent(desc: String, errorContent: String?) {
        if (enabled) {
            Log.e(TAG, "$desc : $errorContent")
        }
    }

    @JvmStatic
    fun errorWithThrowable(desc: String?, e: Throwable?) {
        if (enabled) {
            Log.e(TAG, desc.toString(), e)
        }
    }

    @JvmStatic
    fun logLifeCycle(component: Class<*>, event: LifeCycleEvent) {
        if (enabled) {
            // Example: MainActivity with ON_RESUME gives "MainActivity - onResume", which
            // debugValue writes as "LifeCycle : MainActivity - onResume".
            val lifeCycleName = String.format("%s - %s", component.simpleName, event.value)
            debugValue("LifeCycle", lifeCycleName)
        }
    }

    @JvmStatic
    fun verbose(desc: String?) {
        if (enabled) {
            Log.v(TAG, desc.toString())
        }
    }

    @JvmStatic
    fun verboseValue(desc: String?, obj: Any?) {
        if (enabled) {
            Log.v(TAG, "$desc : $obj")
        }
    }

    @JvmStatic
    fun setLogging(logging: Boolean) {
        enabled = logging
    }

    /**
     * value holds the callback method name printed by logLifeCycle, not the constant's own name.
     */
    enum class LifeCycleEvent(val value: String) {
        ON_CREATE("onCreate"),
        ON_RESTART("onRestart"),
        ON_START("onStart"),
        ON_RESUME("onResume"),
        ON_PAUSE("onPause"),
        ON_STOP("onStop"),
        ON_DESTROY("onDestroy"),
        ON_NEWINTENT("onNewIntent"),
        ON_ATTACH("onAttach"),
        ON_CREATEVIEW("onCreateView"),
        ON_VIEWCREATED("onViewCreated"),
        ON_ACTIVITYCREATED("onActivityCreated"),
        ON_DESTROYVIEW("onDestroyView"),
        ON_DETACH("onDetach");


    }
}
