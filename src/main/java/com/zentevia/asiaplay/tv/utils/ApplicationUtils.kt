/*
 * Wipes the app's user data and builds a label of the app name plus fixed version text.
 */
package com.zentevia.asiaplay.tv.utils

import android.app.ActivityManager
import android.content.Context
import com.zentevia.asiaplay.xl.tv.R

object ApplicationUtils {
    @JvmStatic
    fun clearUserData(context: Context) {
        try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            am.clearApplicationUserData()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun getAppNameWithVersion(context: Context?): String {
        // A null context gives an empty string.
        return context?.run {
            "${resources.getString(R.string.app_name)} 3.0.50 (411)"
        }.orEmpty()
    }
}
