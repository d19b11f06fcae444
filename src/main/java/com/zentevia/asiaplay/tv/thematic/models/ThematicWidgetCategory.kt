/*
 * Lists three widget categories as singleton objects, each carrying a fixed ordinal from 1 to 3.
 * The base class is not Parcelable itself. Each object implements Parcelable on its own and
 * round-trips through one int, coming back as the same instance.
 */
package com.zentevia.asiaplay.tv.thematic.models

import android.os.Parcel
import android.os.Parcelable

/**
 * ordinal is an ordinary property set by each object's constructor call, not an enum ordinal, so
 * Banner is 1 rather than 0.
 */
sealed class ThematicWidgetCategory(val ordinal: Int) {
    object Banner : ThematicWidgetCategory(1), Parcelable {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Banner> {
            override fun createFromParcel(parcel: Parcel): Banner {
                parcel.readInt()
                return Banner
            }
            override fun newArray(size: Int) = arrayOfNulls<Banner?>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes 1 for Banner, as for every category here, so the int does not identify the
            // category; the CREATOR used on read decides which object comes back.
            dest.writeInt(1)
        }
    }

    object Info : ThematicWidgetCategory(2), Parcelable {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Info> {
            override fun createFromParcel(parcel: Parcel): Info {
                parcel.readInt()
                return Info
            }
            override fun newArray(size: Int) = arrayOfNulls<Info?>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    object Curation : ThematicWidgetCategory(3), Parcelable {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Curation> {
            override fun createFromParcel(parcel: Parcel): Curation {
                parcel.readInt()
                return Curation
            }
            override fun newArray(size: Int) = arrayOfNulls<Curation?>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }
}
