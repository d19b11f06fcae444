/*
 * Answers whether a fragment or activity is finishing or destroyed, so callers can skip work on a
 * page that is going away.
 */
package com.zentevia.asiaplay.commonlib.util

import android.app.Activity
import androidx.fragment.app.Fragment
import com.zentevia.asiaplay.tool.OnFragmentViewDestroyedListener

object PageLifeUtils {
    /**
     * @return Return whether it has been destroyed
     */
    @JvmStatic
    fun isFragmentDestroyed(fragment: Fragment?): Boolean {
        // Any one condition is enough; the view-destroyed check applies only to fragments that
        // implement OnFragmentViewDestroyedListener.
        return fragment == null || fragment.activity == null || !fragment.isAdded || (fragment is OnFragmentViewDestroyedListener && fragment.isViewDestroyed()) || isActivityDestroyed(
            fragment.activity
        )
    }

    @JvmStatic
    fun isActivityDestroyed(activity: Activity?): Boolean {
        return activity == null || activity.isFinishing || activity.isDestroyed
    }
}
