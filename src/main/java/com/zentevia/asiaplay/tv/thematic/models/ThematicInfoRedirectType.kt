/*
 * Models the two redirect kinds as singleton objects, each keyed by a fixed string. fromType turns
 * that string into its object. Each object can pass through a Parcel, where it takes up one int
 * and comes back as the same instance.
 */
package com.zentevia.asiaplay.tv.thematic.models

import android.os.Parcel
import android.os.Parcelable

sealed class ThematicInfoRedirectType(val type: String) : Parcelable {
    object URL : ThematicInfoRedirectType("URL") {
        @JvmField
        val CREATOR = object : Parcelable.Creator<URL> {
            override fun createFromParcel(parcel: Parcel): URL {
                // Reads back the single int that writeToParcel wrote, so the parcel stays in step;
                // its value is ignored and URL is always returned.
                parcel.readInt()
                return URL
            }
            override fun newArray(size: Int) = arrayOfNulls<URL?>(size)
        }

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    object AllPlans : ThematicInfoRedirectType("ALL_PLANS") {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AllPlans> {
            override fun createFromParcel(parcel: Parcel): AllPlans {
                parcel.readInt()
                return AllPlans
            }
            override fun newArray(size: Int) = arrayOfNulls<AllPlans?>(size)
        }

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    companion object {
        /**
         * Matching is exact and case-sensitive: "ALL_PLANS" gives AllPlans, while "all_plans" or
         * any unknown string gives null.
         */
        fun fromType(type: String) = when (type) {
            URL.type -> URL
            AllPlans.type -> AllPlans
            else -> null
        }
    }
}
