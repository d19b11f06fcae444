/*
 * Binds a single curation card's layout to typed fields found by id through default constructor
 * arguments, and callers may pass other views in place of any default. The fields cover the title,
 * synopsis, poster, labels, score, duration, format icons, year, country, rating, editor note and
 * a view-more button. The item view and poster go to the base holder. The progress, play, rental
 * and status views are private and are only hidden once at construction, while the other fields
 * stay public for binding code to fill.
 */
package com.zentevia.asiaplay.tv.thematic.widgets

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zentevia.asiaplay.commonlib.widget.FlowItemCornerContainersView
import com.zentevia.asiaplay.commonlib.widget.FlowItemsContainerLayout
import com.zentevia.asiaplay.xl.tv.R

class ThematicCurationSingleViewHolder(itemView: View,
    val title : TextView = itemView.findViewById(R.id.item_row_card_view_title),
    val synopsis : TextView = itemView.findViewById(R.id.item_row_card_view_content_text_thematic),
    poster : ImageView = itemView.findViewById(R.id.item_row_card_view_poster),
    val labelContainers: FlowItemCornerContainersView = itemView.findViewById(R.id.item_row_card_view_labels_containers),
    val bottomRightLabels: FlowItemsContainerLayout = itemView.findViewById(R.id.item_row_card_view_bottom_right_labels),
    val imdbInfo : LinearLayout = itemView.findViewById(R.id.item_row_card_program_imdb_info),
    val imdbScore : TextView = itemView.findViewById(R.id.item_row_card_program_imdb_score),
    val duration : TextView = itemView.findViewById(R.id.item_row_card_program_duration),
    val resolution : ImageView = itemView.findViewById(R.id.item_row_card_program_resolution),
    val audioSound : ImageView = itemView.findViewById(R.id.item_row_card_program_audio_sound) ,
    val releaseYear : TextView = itemView.findViewById(R.id.item_row_card_program_year),
    val country : TextView = itemView.findViewById(R.id.item_row_card_program_country),
    val rating : TextView = itemView.findViewById(R.id.item_row_card_program_rating),
    val editorNoteContent: TextView = itemView.findViewById(R.id.item_row_card_view_content_editor_note) ,
    val editorNoteText: TextView = itemView.findViewById(R.id.item_row_card_view_text_editor_note) ,
    val viewMoreButton: TextView = itemView.findViewById(R.id.button_view_more),
    private val progress: View = itemView.findViewById(R.id.item_row_card_view_progress_time),
    private val progressBar: View = itemView.findViewById(R.id.item_row_card_view_progress_bar),
    private val playIcon: View = itemView.findViewById(R.id.item_row_card_view_play_icon),
    private val rentalInfo: View = itemView.findViewById(R.id.item_row_card_view_rental_info),
    private val statusContainer: ViewGroup = itemView.findViewById(R.id.item_row_card_view_labels_containers),
): ThematicCurationListItemBaseViewHolder(itemView, poster) {
    // statusContainer defaults to the labels container id, so unless another view is passed in,
    // hiding it here also hides the view held in labelContainers. Binding code must make that view
    // visible again to show labels.
    init {
        progress.visibility = View.GONE
        progressBar.visibility = View.GONE
        playIcon.visibility = View.GONE
        rentalInfo.visibility = View.GONE
        statusContainer.visibility = View.GONE
    }
}
