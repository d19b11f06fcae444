package com.zentevia.asiaplay.tv.thematic.widgets

/**
 * Per-widget data of a banner: its index on the page and the screen size the banner is fitted to.
 */
data class ThematicBannerWidgetExtraInfo(
    val position: Int,
    val screenWidth: Int,
    val screenHeight: Int
)
