package com.zentevia.asiaplay.commonlib.util

/**
 * Two connectivity states that NetworkStatusHelper posts, each with a readable label.
 */
enum class NetworkStatus(val label: String){
    AVAILABLE("internet connect"),
    UNAVAILABLE("no internet connect")
}
