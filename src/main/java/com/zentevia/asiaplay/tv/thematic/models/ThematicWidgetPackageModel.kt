/*
 * Parcels a widget package together with its status, colours, text-button style and child widgets.
 * Optional colour ints carry a 0/1 presence flag before the value. Children are written as a flag,
 * a count and then each ThematicWidgetModel inline, so the creator must consume fields in the
 * exact write order.
 */
package com.zentevia.asiaplay.tv.thematic.models

import android.os.Parcel
import android.os.Parcelable
import com.zentevia.asiaplay.cloud.models.type.GenericResourceStatus

data class ThematicWidgetPackageModel(
    val id: String,
    val type: String?,
    val status: GenericResourceStatus?,
    val backgroundColor: Int?,
    val textButtonsStyle: ThematicTextButtonWidgetStyle?,
    val curationTitleColor: Int?,
    val children: List<ThematicWidgetModel>?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(type)
        dest.writeParcelable(status, flags)

        // The flag keeps a colour value of 0 distinct from null: 0 writes 1 then 0 and reads back
        // as 0, while null writes a single 0.
        when (backgroundColor) {
            null -> {
                dest.writeInt(0)
            }
            else -> {
                dest.writeInt(1)
                dest.writeInt(backgroundColor)
            }
        }

        dest.writeParcelable(textButtonsStyle, flags)

        when (curationTitleColor) {
            null -> {
                dest.writeInt(0)
            }
            else -> {
                dest.writeInt(1)
                dest.writeInt(curationTitleColor)
            }
        }

        // Children are serialised through ThematicWidgetModel.writeToParcel directly, so their
        // bytes sit inline and are decoded by that class's creator below.
        if (children == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(children.count())
            for (i in children.indices) {
                children[i].writeToParcel(dest, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ThematicWidgetPackageModel> {
        override fun createFromParcel(source: Parcel): ThematicWidgetPackageModel {
            source.run {
                return ThematicWidgetPackageModel(
                    id = source.readString() ?: throw IllegalArgumentException(),
                    type = source.readString(),
                    status = source.readParcelable<GenericResourceStatus>(ThematicWidgetPackageModel::class.java.classLoader),
                    backgroundColor = when (source.readInt()) {
                        0 -> null
                        else -> source.readInt()
                    },
                    textButtonsStyle = source.readParcelable<ThematicTextButtonWidgetStyle>(ThematicWidgetPackageModel::class.java.classLoader),
                    curationTitleColor = when (source.readInt()) {
                        0 -> null
                        else -> source.readInt()
                    },
                    children = when (source.readInt()) {
                        0 -> null
                        else -> ArrayList<ThematicWidgetModel>().apply {
                            // readInt and this@run both refer to the Parcel from run, because
                            // apply rebinds this to the list being filled.
                            val size = readInt()
                            for (i in 0 until size) {
                                add(ThematicWidgetModel.createFromParcel(this@run))
                            }
                        }
                    }
                )
            }
        }

        override fun newArray(size: Int): Array<ThematicWidgetPackageModel?> {
            return arrayOfNulls(size)
        }

    }
}
