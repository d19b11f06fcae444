package com.zentevia.asiaplay.tv.thematic.widgets

import android.os.Parcelable

/**
 * The layout variant of a thematic widget (one subclass per widget kind), named by its style
 * string.
 */
abstract class AbstractThematicWidgetStyle(val style: String) : Parcelable
