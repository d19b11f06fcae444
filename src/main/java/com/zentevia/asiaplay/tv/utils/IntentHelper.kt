/*
 * Turns an implicit service intent into an explicit one by pointing it at the single installed
 * service that resolves it.
 */
package com.zentevia.asiaplay.tv.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent

object IntentHelper {
    @JvmStatic
    fun toExplicitIntent(context: Context, implicitIntent: Intent): Intent? {
        val pm = context.packageManager
        val queryIntentServices = pm.queryIntentServices(implicitIntent, 0)

        // No match, or more than one match, gives null rather than a choice between them.
        if (queryIntentServices.size != 1) {
            return null
        }

        val serviceInfo = queryIntentServices[0].serviceInfo
        val packageName = serviceInfo.packageName
        val className = serviceInfo.name
        val component = ComponentName(packageName, className)

        // Returns a copy, so the given intent is left unchanged.
        return Intent(implicitIntent).apply { setComponent(component) }
    }
}
