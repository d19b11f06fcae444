/*
 * Immutable holder for a clicked view, its list position and the item bound to it.
 */
package com.zentevia.asiaplay.tv.rx

import android.view.View

class ListItemClickObject constructor(
        val view: View,
        val index: Int,
        val data: Any
)
