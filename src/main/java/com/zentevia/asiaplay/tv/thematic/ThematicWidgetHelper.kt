package com.zentevia.asiaplay.tv.thematic

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.zentevia.asiaplay.cloud.model3.GqlThematicBannerImageOutput
import com.zentevia.asiaplay.cloud.model3.GqlThematicOutput
import com.zentevia.asiaplay.cloud.model3.GqlThematicPackage
import com.zentevia.asiaplay.cloud.model3.GqlThematicWidgetTextButtonOutput
import com.zentevia.asiaplay.cloud.models.type.GenericResourceStatus
import com.zentevia.asiaplay.tv.thematic.models.ThematicInfoRedirectType
import com.zentevia.asiaplay.tv.thematic.models.ThematicTextButtonStyle
import com.zentevia.asiaplay.tv.thematic.models.ThematicTextButtonWidgetStyle
import com.zentevia.asiaplay.tv.thematic.models.ThematicWidgetModel
import com.zentevia.asiaplay.tv.thematic.models.ThematicWidgetModel.BannerImageModel
import com.zentevia.asiaplay.tv.thematic.models.ThematicWidgetModel.TextButtonModel
import com.zentevia.asiaplay.tv.thematic.models.ThematicWidgetPackageModel
import com.zentevia.asiaplay.tv.thematic.models.ThematicWidgetStyle

class ThematicWidgetHelper {
    companion object {
        /**
         * Parse a color string in the format "#RRGGBB" or "#RRGGBBAA".
         *
         * @param hexColor A hex color string that starts with '#'.
         * @return The parsed color as an integer, or null if the string is not a valid color.
         */
        fun parseHexColor(hexColor: String?): Int? {
            // Null, blank or strings without a leading '#' return null before parsing, so
            // Color.parseColor never sees them.
            if (hexColor.isNullOrBlank() || hexColor[0] != '#') {
                return null
            }
            try {
                // Case 1: #RRGGBBAA
                if (hexColor.length == 9) {
                    // Use the first 7 characters "#RRGGBB" to obtain the base color
                    val baseColor: Int = Color.parseColor(hexColor.substring(0, 7))

                    try {
                        // The last 2 characters represent alpha (00-FF); convert to value from 0-255
                        val alpha: Int = hexColor.substring(7, 9).toInt(16)

                        // Apply the alpha value to the base color
                        return ColorUtils.setAlphaComponent(baseColor, alpha)
                    } catch (e: Exception) {
                        // If the alpha digits are invalid, the opaque base colour is still
                        // returned rather than null.
                        println(e.printStackTrace())
                        return baseColor
                    }
                }

                // Any other length, such as "#RRGGBB", goes straight to Color.parseColor, which
                // throws on bad input and leads to null.
                return Color.parseColor(hexColor)
            } catch (e: Exception) {
                println(e.printStackTrace())
            }
            return null
        }

        /**
         * Convert the generated banner image data model to the internal TV model.
         *
         * @param from The generated banner image model.
         * @return The internal TV banner image model, or null if `from` is null.
         */
        private fun toBannerImageModel(from: GqlThematicBannerImageOutput?): BannerImageModel? {
            if (from == null) {
                return null
            }
            return BannerImageModel(
                mobile = from.mobile?.photoUrl,
                bigScreen = from.bigScreen?.photoUrl,
                tabletPortrait = from.tabletPortrait?.photoUrl,
                tabletLandscape = from.tabletLandscape?.photoUrl
            )
        }


        /**
         * Convert the generated output model to the internal TV model.
         *
         * @param from The generated output model.
         * @return The internal TV widget model.
         */
        private fun toWidgetModel(from: GqlThematicOutput): ThematicWidgetModel {
            val id = from.id
            val title = from.title
            val biTitle = from.biTitle
            val synopsis = from.synopsis
            // valueOf throws if the name is not found in the enumeration, so it is handled here.
            val widgetStyle = from.widgetStyle?.let {
                try {
                    ThematicWidgetStyle.valueOf(it.name.toString())
                } catch (e: Exception) {
                    null
                }
            }
            val showSeeAll = from.showSeeAll
            val bannerImage = toBannerImageModel(from.bannerImage)
            val textButtons = toTextButtonModels(from.textButtons)
            val spacing = from.spacing

            return ThematicWidgetModel(
                id = id,
                title = title,
                biTitle = biTitle,
                synopsis = synopsis,
                widgetStyle = widgetStyle,
                showSeeAll = showSeeAll,
                bannerImage = bannerImage,
                textButtons = textButtons,
                spacing = spacing
            )
        }

        /**
         * Convert the generated model to the internal package model of TV.
         *
         * @param from The generated package model.
         * @return The package model converted to the internal TV.
         */
        fun toPackageModel(from: GqlThematicPackage): ThematicWidgetPackageModel {
            val id = from.id
            val type = from.type
            // An unknown status name becomes null in the same way, so new server values do not
            // break parsing.
            val status = from.status?.let {
                try {
                    GenericResourceStatus.valueOf(it.name.toString())
                } catch (e: Exception) {
                    null
                }
            }
            // Colours that fail to parse become null, leaving the choice of a fallback to the
            // caller.
            val backgroundColor = parseHexColor(from.backgroundColor)
            val textButtonsStyle = ThematicTextButtonWidgetStyle.fromStyle(from.textButtonsStyle)
            val curationTitleColor = parseHexColor(from.curationTitleColor)
            val children = toWidgetModels(from.children)

            return ThematicWidgetPackageModel(
                id = id,
                type = type,
                status = status,
                backgroundColor = backgroundColor,
                textButtonsStyle = textButtonsStyle,
                curationTitleColor = curationTitleColor,
                children = children
            )
        }

        /**
         * Convert the list of generated output models or their sub-objects to a list of internal TV models.
         *
         * @param from The list of generated output models or their sub-objects.
         * @return The converted internal TV list.
         */
        private fun toWidgetModels(from: List<GqlThematicOutput>?): List<ThematicWidgetModel> {
            // A null input list gives an empty list, never null.
            val items = mutableListOf<ThematicWidgetModel>()

            from?.let {
                for (output in from) {
                    val model = toWidgetModel(output)
                    items.add(model)
                }
            }

            return items
        }

        /**
         * Convert the generated output model or its sub-objects to the internal TV model.
         *
         * @param from The generated output model or its sub-objects.
         * @return The converted internal TV model, or null if `from` is null.
         */
        private fun toTextButtonModel(from: GqlThematicWidgetTextButtonOutput?): TextButtonModel? {
            if (from == null) {
                return null
            }

            val title = from.title
            val status = from.status
            val styles = ThematicTextButtonStyle.fromStyle(from.styles)
            val redirectType = ThematicInfoRedirectType.fromType(from.redirectType)
            val redirectUrl = from.redirectUrl

            return TextButtonModel(
                title = title,
                status = status,
                styles = styles,
                redirectType = redirectType,
                redirectUrl = redirectUrl
            )
        }

        private fun toTextButtonModels(from: List<GqlThematicWidgetTextButtonOutput>?): List<TextButtonModel> {
            val items = mutableListOf<TextButtonModel>()
            from?.let {
                for (output in from) {
                    // Null buttons are dropped, so the result may be shorter than the input.
                    val model = toTextButtonModel(output) ?: continue
                    items.add(model)
                }
            }

            return items
        }
    }
}
