/*
 * Converts a '#'-prefixed hex string into a color int and returns null for anything it cannot
 * parse.
 */
package com.zentevia.asiaplay.commonlib.util

import android.graphics.Color
import androidx.core.graphics.ColorUtils

object ParseColorUtils {
    fun parseHexColor(hexColorString: String?): Int? {
        // Null, blank, or strings not starting with '#' return null before any parsing.
        if (hexColorString.isNullOrBlank()
            || hexColorString.isEmpty() || hexColorString[0] != '#'
        ) {
            return null
        }

        return try {
            // Nine characters are read as #RRGGBB plus a trailing two-digit alpha, so "#FF000080"
            // gives red at alpha 128; other lengths go straight to Color.parseColor.
            if (hexColorString.length == 9) {
                val colorPart = hexColorString.substring(0, 7) // 提取顏色部分 (#RRGGBB
                val alphaColor = Color.parseColor(colorPart)

                try {
                    val alphaPart = hexColorString.substring(7, 9) // 16 進位透明度部分 (xx)
                    val alpha = alphaPart.toInt(16)
                    ColorUtils.setAlphaComponent(alphaColor, alpha)
                } catch (e: Exception) {
                    println(e.printStackTrace())
                    // A non-hex alpha pair falls back to the parsed color at full opacity.
                    alphaColor
                }
            } else {
                Color.parseColor(hexColorString)
            }
        } catch (e: Exception) {
            println(e.printStackTrace())
            null
        }
    }
}
