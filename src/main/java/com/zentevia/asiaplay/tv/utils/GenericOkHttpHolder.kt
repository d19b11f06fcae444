/*
 * Holds one OkHttpClient, built with LocalBackend's interceptor on first access and shared after
 * that; okHttpClient returns that same instance.
 */
package com.zentevia.asiaplay.tv.utils

import com.zentevia.asiaplay.cloud.LocalBackend
import okhttp3.OkHttpClient

object GenericOkHttpHolder {
    val client: OkHttpClient? by lazy {
        val builder = OkHttpClient.Builder().addInterceptor(LocalBackend.interceptor())
        builder.build()
    }

    val okHttpClient: OkHttpClient?
        get() = client
}
