/*
 * Reads values from RecordHelper's client configurations, falling back to false or null when any
 * level is missing.
 */
package com.zentevia.asiaplay.tv.utils

import android.content.Context
import android.text.TextUtils
import com.zentevia.asiaplay.cloud.model3.GqlClientConfigurations
import com.zentevia.asiaplay.cloud.model3.GqlDiscoverSomethingNewConfiguration

object ClientConfigurationUtils {
    @JvmStatic
    fun isRestorePurchaseSupported(context: Context?): Boolean {
        if (context == null) return false

        val clientConfigurations: GqlClientConfigurations = RecordHelper.getClientConfigurations()
            ?: return false

        // Only the first toggle with this type counts; a null list or no match gives false.
        val configuration = clientConfigurations.componentToggleConfigurationList?.firstOrNull {
            TextUtils.equals(it.type, "support_restore_purchase")
        } ?: return false

        return try {
            // toBoolean() is true only for "true" in any letter case, so any other text gives
            // false.
            configuration.value.toBoolean()
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun getDiscoverSomethingNewConfiguration(): GqlDiscoverSomethingNewConfiguration? {
        return RecordHelper.getClientConfigurations()?.recommended?.behaviorContent?.discoverSomethingNewRelated
    }
}
