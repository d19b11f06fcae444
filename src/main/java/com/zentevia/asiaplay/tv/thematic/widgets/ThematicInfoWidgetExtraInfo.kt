package com.zentevia.asiaplay.tv.thematic.widgets

/**
 * Per-widget data of a text-and-buttons widget: the package's resource type (reported as item
 * variant), its text button style name (label) and the widget's index on the page.
 */
data class ThematicInfoWidgetExtraInfo(
    val itemVariant: String?,
    val label: String?,
    val position: Int
)
