/*
 * Holds the title, text and poster views of a thematic card with text, each found by id by
 * default, and hands the poster to the base holder without hiding anything.
 */
package com.zentevia.asiaplay.tv.thematic.widgets

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zentevia.asiaplay.xl.tv.R

class ThematicCurationListWithTextViewHolder(itemView: View,
    val title: TextView = itemView.findViewById(R.id.item_row_card_view_content_title_thematic),
    val text: TextView = itemView.findViewById(R.id.item_row_card_view_content_text_thematic),
    poster: ImageView = itemView.findViewById(R.id.item_row_card_view_poster_thematic)
): ThematicCurationListItemBaseViewHolder(itemView, poster)
