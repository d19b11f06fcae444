/*
 * Fetches the app's client configurations from the server and reports the result through a
 * three-way callback, and reads one streaming flag from the configurations RecordHelper returns.
 * fetchConfigurationAsync runs fetchConfiguration on a short-lived background thread, so its
 * callbacks arrive on that thread. fetchConfiguration blocks until MiscAPIHelper returns or
 * throws, then calls exactly one of onSkipped, onError or onSuccess.
 */
package com.zentevia.asiaplay.tv.utils

import android.content.Context
import com.zentevia.asiaplay.cloud.GenericAPIError
import com.zentevia.asiaplay.cloud.exception.CPHttpException
import com.zentevia.asiaplay.cloud.model3.GqlClientConfigurations
import com.zentevia.asiaplay.cloud.utils.APIErrorUtils
import com.zentevia.asiaplay.tv.models.AppInitializationConfiguration
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ApplicationConfigHelper {
    @JvmStatic
    fun shouldInitialize(context: Context?): Boolean {
        return true
    }

    @JvmStatic
    fun isMultipleAudioSupported(context: Context?): Boolean {
        // False when the configurations, their streaming section or the flag itself is null.
        return RecordHelper.getClientConfigurations()?.streaming?.multipleAudioSupported ?: false
    }

    @JvmStatic
    fun fetchConfigurationAsync(context: Context?, callback: AppInitializationConfigurationCallback?) {
        // A null context returns before any fetch, so the callback is never called.
        if (context == null) return

        // Each call makes a new single-thread executor. Calling shutdown right after submit still
        // lets the submitted fetch run to completion, and the thread ends afterwards.
        val executorService: ExecutorService = Executors.newSingleThreadExecutor()
        executorService.submit(Runnable {
            fetchConfiguration(context, callback)
        })
        executorService.shutdown()
    }

    @JvmStatic
    fun fetchConfiguration(context: Context?, callback: AppInitializationConfigurationCallback?) {
        var configurations: GqlClientConfigurations?
        var apiError: GenericAPIError? = null
        try {
            configurations = MiscAPIHelper.getClientConfigurations2(context)
        } catch (e: CPHttpException) {
            apiError = APIErrorUtils.toGenericAPIError(APIErrorUtils.parseErrorBody(e.body))
            configurations = null
        } catch (e: Exception) {
            apiError = GenericAPIError(null, e.message)
            configurations = null
        }

        // A CPHttpException yields the server's error; any other exception from the fetch (e.g. an
        // IOException when the server can't be reached) an error without code.
        if (apiError != null) {
            // This one error code is reported as a skip rather than as an error.
            if (apiError.code == "core-0100") {
                callback?.onSkipped()
            } else {
                callback?.onError(apiError)
            }
            return
        }

        val appInitializationConfiguration = AppInitializationConfiguration()
        appInitializationConfiguration.clientConfigurations = configurations
        callback?.onSuccess(appInitializationConfiguration)
    }

    interface AppInitializationConfigurationCallback {
        fun onSkipped()
        fun onError(apiError: GenericAPIError)
        fun onSuccess(appInitializationConfiguration: AppInitializationConfiguration)
    }
}
