/*
 * Binds a curation list card's layout to typed view fields. Each field is found by id through a
 * default constructor argument, so a caller can pass its own views instead. The item view and
 * poster go to the base holder. Construction hides the progress, play, rental and label views,
 * which leaves the title and poster showing until other code changes visibility.
 */
package com.zentevia.asiaplay.tv.thematic.widgets

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.zentevia.asiaplay.commonlib.widget.FlowItemCornerContainersView
import com.zentevia.asiaplay.commonlib.widget.FlowItemsContainerLayout
import com.zentevia.asiaplay.xl.tv.R

/**
 * labelContainers and statusContainer default to the same id, so both refer to one view unless one
 * of them is passed in.
 */
class ThematicCurationListViewHolder(itemView: View,
    val title: TextView = itemView.findViewById(R.id.item_row_card_view_title),
    poster: ImageView = itemView.findViewById(R.id.item_row_card_view_poster),
    val labelContainers: FlowItemCornerContainersView = itemView.findViewById(R.id.item_row_card_view_labels_containers),
    val bottomRightLabels: FlowItemsContainerLayout = itemView.findViewById(R.id.item_row_card_view_bottom_right_labels),
    progress: View = itemView.findViewById(R.id.item_row_card_view_progress_time),
    progressBar: View = itemView.findViewById(R.id.item_row_card_view_progress_bar),
    playIcon: View = itemView.findViewById(R.id.item_row_card_view_play_icon),
    rentalInfo: View = itemView.findViewById(R.id.item_row_card_view_rental_info),
    statusContainer: ViewGroup = itemView.findViewById(R.id.item_row_card_view_labels_containers),
) : ThematicCurationListItemBaseViewHolder(itemView, poster) {
    init {
        progress.visibility = View.GONE
        progressBar.visibility = View.GONE
        playIcon.visibility = View.GONE
        rentalInfo.visibility = View.GONE
        statusContainer.visibility = View.GONE
        labelContainers.visibility = View.GONE
        bottomRightLabels.visibility = View.GONE
    }
}
