/*
 * Represents the two text button styles as singleton objects keyed by a style string. fromStyle
 * maps a string to its object. Each object is Parcelable, writing one int and restoring the same
 * instance when read.
 */
package com.zentevia.asiaplay.tv.thematic.models

import android.os.Parcel
import android.os.Parcelable

sealed class ThematicTextButtonStyle(val style: String) : Parcelable {
    object Orange : ThematicTextButtonStyle("Orange") {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Orange> {
            override fun createFromParcel(parcel: Parcel): Orange {
                // Consumes the int written by writeToParcel so later reads stay in step; the value
                // is not checked.
                parcel.readInt()
                return Orange
            }
            override fun newArray(size: Int) = arrayOfNulls<Orange?>(size)
        }

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    object Ghost : ThematicTextButtonStyle("Ghost") {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Ghost> {
            override fun createFromParcel(parcel: Parcel): Ghost {
                parcel.readInt()
                return Ghost
            }
            override fun newArray(size: Int) = arrayOfNulls<Ghost?>(size)
        }

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    companion object {
        /**
         * Matching is exact and case-sensitive: "Ghost" gives Ghost, while "ghost" or any other
         * string gives null.
         */
        fun fromStyle(type: String) = when (type) {
            Orange.style -> Orange
            Ghost.style -> Ghost
            else -> null
        }
    }
}
