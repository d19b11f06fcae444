/*
 * Probes the backend version endpoint, with its address passed through LocalBackend.rewrite, and
 * reports true only for HTTP 200. Any exception, including a 5-second connect timeout, yields
 * false.
 */
package com.zentevia.asiaplay.commonlib.util

import com.zentevia.asiaplay.cloud.LocalBackend
import java.net.HttpURLConnection
import java.net.URL

object NetworkUtils {
    @JvmStatic
    fun isServerReachable():Boolean {
        return try {
            val url = URL(LocalBackend.rewrite("https://api.service.example/version"))
            val urlc: HttpURLConnection? = url.openConnection() as HttpURLConnection
            urlc?.useCaches = false
            urlc?.connectTimeout = 5000
            urlc?.responseCode?.equals(200)!!
        } catch (e: Exception) {
            false
        }
    }
}
