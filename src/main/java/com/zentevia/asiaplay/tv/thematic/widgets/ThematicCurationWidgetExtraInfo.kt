/*
 * Holds per-widget display settings: optional resource type and title colour, the index and the
 * screen width.
 */
package com.zentevia.asiaplay.tv.thematic.widgets

data class ThematicCurationWidgetExtraInfo(
    val resourceType: String?,
    val titleColor: Int?,
    val widgetIndex: Int,
    val screenWidth: Int
)
