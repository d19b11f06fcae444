/*
 * Flattens a thematic widget, with its optional banner image and text buttons, into an Android
 * Parcel and rebuilds it from one. Each nullable non-string field is preceded by an int flag: 0
 * means null, and 1 means the value follows. writeToParcel and createFromParcel must therefore
 * handle fields in exactly the same order. Banner images and text buttons are written inline
 * through their own writeToParcel and read back through their own creators, while spacing, styles
 * and redirect types go through writeParcelable and readParcelable.
 */
package com.zentevia.asiaplay.tv.thematic.models

import android.os.Parcel
import android.os.Parcelable
import com.zentevia.asiaplay.cloud.model3.GqlThematicWidgetSpacing

data class ThematicWidgetModel(
    val id: String,
    val title: String?,
    val biTitle: String?,
    val synopsis: String?,
    val widgetStyle: ThematicWidgetStyle?,
    val showSeeAll: Boolean?,
    val bannerImage: BannerImageModel?,
    val textButtons: List<TextButtonModel>?,
    val spacing: GqlThematicWidgetSpacing?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(biTitle)
        dest.writeString(synopsis)

        // The style is stored by enum name, and on read valueOf throws IllegalArgumentException if
        // the name no longer matches a constant.
        if (widgetStyle == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeString(widgetStyle.name)
        }

        // A nullable Boolean takes two ints: null writes only 0, false writes 1 then 0, and true
        // writes 1 then 1.
        if (showSeeAll == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (showSeeAll) 1 else 0)
        }

        if (bannerImage == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            // This is written inline with no type header, so the reader must call
            // BannerImageModel.CREATOR directly rather than readParcelable.
            bannerImage.writeToParcel(dest, flags)
        }

        // The layout is the flag, then the element count, then each button in order, so an empty
        // list writes 1 and 0 and reads back as an empty list, not null.
        if (textButtons == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(textButtons.count())
            for (i in textButtons.indices) {
                textButtons[i].writeToParcel(dest, flags)
            }
        }

        dest.writeParcelable(spacing, flags)
    }

    companion object CREATOR :
        Parcelable.Creator<ThematicWidgetModel> {

        override fun createFromParcel(source: Parcel): ThematicWidgetModel {
            source.run {
                // Reads mirror the writes one for one, and reordering either side shifts every
                // later field onto the wrong bytes. The !! here and on the style name throws
                // NullPointerException if the parcel holds null at that position.
                val id = readString()!!
                val title = readString()
                val biTitle = readString()
                val synopsis = readString()
                val widgetStyle = if (readInt() == 0) null else ThematicWidgetStyle.valueOf(readString()!!) //Fail quickly
                val showSeeAll = when (readInt()) {
                    0 -> null
                    else -> readInt() != 0
                }
                val bannerImage = if (readInt() == 0) null else BannerImageModel.CREATOR.createFromParcel(this)
                // Inside apply the receiver is the ArrayList, so this@run is needed to pass the
                // Parcel on, while readInt still resolves to the Parcel from the outer run.
                val textButtons = if (readInt() == 0) null
                else ArrayList<TextButtonModel>().apply {
                    val size = readInt()
                    for (i in 0 until size) {
                        add(TextButtonModel.createFromParcel(this@run))
                    }
                }
                val spacing = readParcelable<GqlThematicWidgetSpacing>(ThematicWidgetModel::class.java.classLoader)

                return ThematicWidgetModel(
                    id,
                    title,
                    biTitle,
                    synopsis,
                    widgetStyle,
                    showSeeAll,
                    bannerImage,
                    textButtons,
                    spacing
                )
            }
        }

        override fun newArray(size: Int): Array<ThematicWidgetModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * These are seven optional strings written in declaration order with no flags, and the creator
     * passes its reads positionally, so constructor order and write order must stay aligned.
     */
    data class BannerImageModel(
        val mobile: String? = null,
        val desktop: String? = null,
        val bigScreen: String? = null,

        val tabletPortrait: String? = null,
        val tabletLandscape: String? = null,
        val webTabletPortrait: String? = null,
        val webTabletLandscape: String? = null
    ) : Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(mobile)
            dest.writeString(desktop)
            dest.writeString(bigScreen)

            dest.writeString(tabletPortrait)
            dest.writeString(tabletLandscape)
            dest.writeString(webTabletPortrait)
            dest.writeString(webTabletLandscape)
        }

        companion object CREATOR : Parcelable.Creator<BannerImageModel> {
            override fun createFromParcel(source: Parcel) = BannerImageModel(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
            )

            override fun newArray(size: Int): Array<BannerImageModel?> {
                return arrayOfNulls(size)
            }
        }
    }


    data class TextButtonModel(
        val title: String? = null,
        val status: Boolean? = null,
        val styles: ThematicTextButtonStyle? = null,
        val redirectType: ThematicInfoRedirectType? = null,
        val redirectUrl: String? = null,
    ) : Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            // This uses the same flag scheme as showSeeAll, where the second int is written only
            // when status is non-null, matching the conditional readInt in the creator.
            dest.writeInt(if (status == null) 0 else 1)
            status?.let {
                dest.writeInt(if (it) 1 else 0)
            }

            dest.writeParcelable(styles, flags)
            dest.writeParcelable(redirectType, flags)
            dest.writeString(redirectUrl)
        }

        companion object CREATOR : Parcelable.Creator<TextButtonModel> {
            override fun createFromParcel(source: Parcel): TextButtonModel {
                return TextButtonModel(
                    source.readString(),
                    if (source.readInt() == 0) null else source.readInt() != 0,
                    source.readParcelable<ThematicTextButtonStyle>(TextButtonModel::class.java.classLoader),
                    source.readParcelable<ThematicInfoRedirectType>(TextButtonModel::class.java.classLoader),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<TextButtonModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
