/*
 * Each height is a singleton object carrying its style string, and its CREATOR returns that same
 * object. A style therefore survives parcelling and can still be compared with ==, as
 * ThematicBannerWidget does with Tall.
 */
package com.zentevia.asiaplay.tv.thematic.widgets

import android.os.Parcel
import android.os.Parcelable

/**
 * Banner widget heights: a tall or a short banner image. Each is parcelled as a marker and read
 * back as the same instance.
 */
sealed class ThematicBannerWidgetStyle(style: String) : AbstractThematicWidgetStyle(style) {
    object Tall : ThematicBannerWidgetStyle("BANNER_TALL") {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Tall> {
            override fun createFromParcel(parcel: Parcel): Tall {
                // Reads the marker int so the parcel position moves past what writeToParcel wrote;
                // its value is ignored.
                parcel.readInt()
                return Tall
            }

            override fun newArray(size: Int): Array<Tall?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The written 1 is only a marker; createFromParcel skips it and returns Tall.
            dest.writeInt(1)
        }
    }

    object Short : ThematicBannerWidgetStyle("BANNER_SHORT") {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Short> {
            override fun createFromParcel(parcel: Parcel): Short {
                parcel.readInt()
                return Short
            }

            override fun newArray(size: Int): Array<Short?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }
}
