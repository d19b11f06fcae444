/*
 * Collects key-value pairs in insertion order and copies them into a Bundle.
 */
package com.zentevia.asiaplay.tv.utils

import android.os.Bundle
import android.os.Parcelable

class EventPayload {
    val entries: MutableList<Pair<String, Any>> = mutableListOf()

    fun put(key: String, value: Any): EventPayload {
        entries.add(Pair(key, value))
        return this
    }

    fun toBundle(): Bundle {
        return Bundle().apply {
            entries.forEach {
                // Values that are not a String, Bundle or Parcelable are dropped, and a repeated
                // key keeps the last value put.
                when (val value = it.second) {
                    is String -> putString(it.first, value)
                    is Bundle -> putBundle(it.first, value)
                    is Parcelable -> putParcelable(it.first, value)
                }
            }
        }
    }
}
