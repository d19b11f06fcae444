/*
 * Holds one tag's title and its color strings, all nullable and null by default.
 */
package com.zentevia.asiaplay.commonlib.widget

data class TrapezoidTagModel(
    val title: String? = null,
    val titleColor: String? = null,
    val backgroundColor: String? = null,
    val borderColor: String? = null,
    val bolderColor: String? = null
)
