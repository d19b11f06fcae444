/*
 * Persists a single Locale as its toString form under "dev_locale" in the private "legacy_locale"
 * preferences file and rebuilds it on load. Writes use commit, which completes synchronously
 * before returning. A null context makes each method do nothing, and loadLocale then returns null.
 * The enabled flag is public, but none of these methods reads it.
 */
package com.zentevia.asiaplay.commonlib.util

import android.content.Context
import java.util.Locale

object LegacyLocalChangeHelper {
    @JvmStatic
    var enabled = true

    // Stores the locale, or removes the stored one when locale is null.
    @JvmStatic
    fun saveLocale(context: Context?, locale: Locale?) {
        context?.also {
            locale?.let {
                context.getSharedPreferences("legacy_locale", Context.MODE_PRIVATE)
                        .edit()
                        .putString("dev_locale", locale.toString())
                        .commit()
            } ?: context.getSharedPreferences("legacy_locale", Context.MODE_PRIVATE)
                    .edit()
                    .remove("dev_locale")
                    .commit()
        }
    }

    @JvmStatic
    fun loadLocale(context:Context?): Locale? {
        // Example: "en_US" splits into [en, US], giving language en and region US; "fr" gives
        // language only. Any third part is ignored.
        val code = context?.getSharedPreferences("legacy_locale", Context.MODE_PRIVATE)?.getString("dev_locale", null)?.split("_")
        var locale:Locale? = null
        code?.also {
            locale = Locale.Builder().setLanguage(code[0]).also {
                if(code.size > 1){
                    it.setRegion(code[1])
                }
            }.build()
        }

        return locale
    }

    @JvmStatic
    fun clearLegacyLocale(context:Context?) {
        context?.let {
            // clear drops every key in the file, not only dev_locale.
            context.getSharedPreferences("legacy_locale", Context.MODE_PRIVATE).edit().clear().commit()
        }
    }
}
