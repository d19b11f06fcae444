/*
 * TextButton is a singleton whose CREATOR returns that same object, so the style keeps its
 * identity across a parcel.
 */
package com.zentevia.asiaplay.tv.thematic.widgets

import android.os.Parcel
import android.os.Parcelable

/**
 * Text-and-buttons widget layouts; the single kind is parcelled as a marker and read back as the
 * same instance.
 */
sealed class ThematicInfoWidgetStyle(style: String) : AbstractThematicWidgetStyle(style) {
    object TextButton : ThematicInfoWidgetStyle("TEXT_BUTTON") {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TextButton> {
            override fun createFromParcel(parcel: Parcel): TextButton {
                // Moves the parcel past the marker int; its value is ignored.
                parcel.readInt()
                return TextButton
            }

            override fun newArray(size: Int): Array<TextButton?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes a 1 only as a marker for createFromParcel to skip.
            dest.writeInt(1)
        }
    }
}
