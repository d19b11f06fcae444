/*
 * Each constant's widgetType equals its own name, the same strings the parcelable widget style
 * classes carry, such as BANNER_TALL for a tall banner.
 */
package com.zentevia.asiaplay.tv.thematic.models

/**
 * The layout of one thematic widget, by the server's widget style name; widgetType is the name
 * reported with the widget's analytics events.
 */
enum class ThematicWidgetStyle(val widgetType: String) {
    BANNER_TALL("BANNER_TALL"),
    BANNER_SHORT("BANNER_SHORT"),
    TEXT_BUTTON("TEXT_BUTTON"),
    GRID_LIST("GRID_LIST"),
    LIST("LIST"),
    LIST_WITH_TEXT("LIST_WITH_TEXT"),
    GRID_WITH_TEXT("GRID_WITH_TEXT"),
    SINGLE("SINGLE")
}
