/*
 * Holds the two widget styles, Dark and Light, as singleton objects keyed by a style string.
 * fromStyle looks an object up by that string. Parcel support writes one int per object and
 * returns the same instance on read.
 */
package com.zentevia.asiaplay.tv.thematic.models

import android.os.Parcel
import android.os.Parcelable

sealed class ThematicTextButtonWidgetStyle(val style: String) : Parcelable {
    object Dark: ThematicTextButtonWidgetStyle("Dark"), Parcelable {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Dark> {
            override fun createFromParcel(parcel: Parcel): Dark {
                // The int is read only to move past what writeToParcel wrote; Dark is returned
                // whatever the int holds.
                parcel.readInt()
                return Dark
            }
            override fun newArray(size: Int) = arrayOfNulls<Dark?>(size)
        }

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    object Light: ThematicTextButtonWidgetStyle("Light"), Parcelable {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Light> {
            override fun createFromParcel(parcel: Parcel): Light {
                parcel.readInt()
                return Light
            }
            override fun newArray(size: Int) = arrayOfNulls<Light?>(size)
        }

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    companion object {
        /**
         * Returns null for any string other than exactly "Dark" or "Light", including differently
         * cased ones.
         */
        fun fromStyle(type: String) = when (type) {
            Dark.style -> Dark
            Light.style -> Light
            else -> null
        }
    }
}
