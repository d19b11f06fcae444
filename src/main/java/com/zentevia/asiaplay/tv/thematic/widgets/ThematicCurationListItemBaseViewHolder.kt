package com.zentevia.asiaplay.tv.thematic.widgets

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * A program card of a curation widget; every kind has a poster.
 */
open class ThematicCurationListItemBaseViewHolder(itemView: View, val poster: ImageView) :
    RecyclerView.ViewHolder(itemView)
