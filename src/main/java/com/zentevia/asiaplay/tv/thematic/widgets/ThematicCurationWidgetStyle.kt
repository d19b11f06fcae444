/*
 * Defines a closed set of curation widget styles, each a singleton that passes its style string to
 * AbstractThematicWidgetStyle and has hand-written parcel methods. Every object writes the same
 * int, 1, and its CREATOR reads one int back and returns the object itself. So which style comes
 * out depends on which CREATOR reads it, not on the int. Reading the int keeps the parcel position
 * aligned with what writeToParcel put in.
 */
package com.zentevia.asiaplay.tv.thematic.widgets

import android.os.Parcel
import android.os.Parcelable

sealed class ThematicCurationWidgetStyle : AbstractThematicWidgetStyle {
    /**
     * Takes the style string for the base class; each object below passes one fixed value, so each
     * string maps to a single instance.
     */
    constructor(style: String) : super(style)

    // Each style is a singleton: a marker int is written and the same instance is returned on read
    object Single : ThematicCurationWidgetStyle("SINGLE") {

        // @JvmField exposes CREATOR as a static field on the object's class, where Android's
        // parcel code looks it up by reflection.
        @JvmField
        val CREATOR = object : Parcelable.Creator<Single> {
            override fun createFromParcel(parcel: Parcel): Single {
                // The value is discarded; reading it only advances the parcel past the int that
                // writeToParcel wrote.
                parcel.readInt()
                return Single
            }

            override fun newArray(size: Int): Array<Single?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes 1, the same value every style writes, so the int never tells styles apart.
            dest.writeInt(1)
        }

    }

    object List : ThematicCurationWidgetStyle("LIST") {

        @JvmField
        val CREATOR = object : Parcelable.Creator<List> {
            override fun createFromParcel(parcel: Parcel): List {
                parcel.readInt()
                return List
            }

            override fun newArray(size: Int): Array<List?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

    }

    object GridList : ThematicCurationWidgetStyle("GRID_LIST") {

        @JvmField
        val CREATOR = object : Parcelable.Creator<GridList> {
            override fun createFromParcel(parcel: Parcel): GridList {
                parcel.readInt()
                return GridList
            }

            override fun newArray(size: Int): Array<GridList?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

    }

    object ListWithText : ThematicCurationWidgetStyle("LIST_WITH_TEXT") {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ListWithText> {
            override fun createFromParcel(parcel: Parcel): ListWithText {
                parcel.readInt()
                return ListWithText
            }

            override fun newArray(size: Int): Array<ListWithText?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

    }

    object GridWithText : ThematicCurationWidgetStyle("GRID_WITH_TEXT") {

        @JvmField
        val CREATOR = object : Parcelable.Creator<GridWithText> {
            override fun createFromParcel(parcel: Parcel): GridWithText {
                parcel.readInt()
                return GridWithText
            }

            override fun newArray(size: Int): Array<GridWithText?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Must stay one int to match the single readInt in this object's CREATOR; writing more
            // would leave bytes unread for the next reader.
            dest.writeInt(1)
        }

    }

}
