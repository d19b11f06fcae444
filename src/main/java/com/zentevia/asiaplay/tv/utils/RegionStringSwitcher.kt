package com.zentevia.asiaplay.tv.utils

import android.content.Context
import androidx.annotation.StringRes
import com.zentevia.asiaplay.tv.region.RegionIdentifier

/**
 * Some string need to be different for every region.
 *
 * This class returns the corresponding string based on the current region.
 */
class RegionStringSwitcher
{
    // Keys must match the values RegionIdentifier.getRegion() returns; setting a region twice keeps the
    // last id.
    val resIdsByRegion = HashMap<String, Int>()

    fun setIndonesia(@StringRes id: Int): RegionStringSwitcher = this.apply {
        resIdsByRegion["ID"] = id
    }

    fun setTaiwan(@StringRes id: Int): RegionStringSwitcher = this.apply {
        resIdsByRegion["TW"] = id
    }

    fun setSingapore(@StringRes id: Int): RegionStringSwitcher = this.apply {
        resIdsByRegion["SG"] = id
    }

    /**
     * Returns the respective string based on the current region.
     *
     * @return The string based on the respective region id, or null if not set or context is null.
     */
    fun resolveRegionString(context: Context?): String?
    {
        // An unset or unknown region has no entry and resolves to null.
        val currentRegionId = resIdsByRegion[RegionIdentifier.getRegion()]

        return if (currentRegionId != null && context != null)
            context.getString(currentRegionId)
        else
            null
    }
}
