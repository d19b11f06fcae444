/*
 * Inflates one of three card layouts, chosen by the widget style, and can fix the focusable
 * frame's width when it creates a holder. On bind it fills the title, synopsis and poster and
 * wires focus and click on that frame. Clicks go first to itemClickListener, then to the event
 * bridge, which is set after construction and may stay null. setItems swaps the whole list and
 * redraws every card.
 */
package com.zentevia.asiaplay.tv.thematic.widgets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.zentevia.asiaplay.cloud.models.GenericProgramModel
import com.zentevia.asiaplay.cloud.models.type.GenericPosterResolutionType
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils
import com.zentevia.asiaplay.tv.interfaces.IOnListItemClickListener
import com.zentevia.asiaplay.xl.tv.R
import androidx.recyclerview.widget.RecyclerView

/**
 * The program cards of one curation widget, laid out as the widget's style says. With a column
 * count, each card takes an equal share of the screen width. A click reports the program to the
 * listener and opens its page through the bridge; empty placeholder programs do nothing.
 */
class ThematicCurationAdapter(
    private var items: List<GenericProgramModel>,
    private val widgetStyle: ThematicCurationWidgetStyle,
    private val itemClickListener: IOnListItemClickListener?,
    private val screenWidth: Int,
    private val columnCount: Int = 0
) : RecyclerView.Adapter<ThematicCurationListItemBaseViewHolder>() {

    /**
     * Null until setEventBridge is called; while it is null, cards get no focus listener and
     * clicks reach only itemClickListener.
     */
    private var eventBridge: ThematicEventBridge? = null

    fun setEventBridge(bridge: ThematicEventBridge) {
        eventBridge = bridge
    }

    fun setItems(programs: List<GenericProgramModel>) {
        items = programs
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThematicCurationListItemBaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // List and GridList share the row card layout, ListWithText and GridWithText share the
        // text card, and Single has its own; viewType is not used.
        val holder = when (widgetStyle) {
            ThematicCurationWidgetStyle.List,
            ThematicCurationWidgetStyle.GridList ->
                ThematicCurationListViewHolder(inflater.inflate(R.layout.item_cell_row_card_view, parent, false))
            ThematicCurationWidgetStyle.ListWithText,
            ThematicCurationWidgetStyle.GridWithText ->
                ThematicCurationListWithTextViewHolder(inflater.inflate(R.layout.item_cell_thematic_card_with_text, parent, false))
            ThematicCurationWidgetStyle.Single ->
                ThematicCurationSingleViewHolder(inflater.inflate(R.layout.item_cell_thematic_card_single, parent, false))
        }
        // The width is 80% of the screen split evenly over the columns, multiplied before dividing
        // to keep precision. Example: screenWidth 1920 and columnCount 4 give 1920 * 4 / 5 / 4 =
        // 384. With the default columnCount of 0 the layout width stays.
        if (columnCount > 0 && screenWidth > 0) {
            focusTarget(holder).layoutParams.width = screenWidth * 4 / 5 / columnCount
        }
        return holder
    }

    override fun onBindViewHolder(holder: ThematicCurationListItemBaseViewHolder, position: Int) {
        val program = items[position]
        when (holder) {
            is ThematicCurationListViewHolder -> holder.title.text = program.title
            is ThematicCurationListWithTextViewHolder -> {
                holder.title.text = program.title
                holder.text.text = program.synopsis
            }
            is ThematicCurationSingleViewHolder -> {
                holder.title.text = program.title
                holder.synopsis.text = program.synopsis
            }
        }
        val url = GenericModelUtils.getProgramPosterUrl(program, GenericPosterResolutionType.MEDIUM)
        if (!url.isNullOrEmpty()) {
            Glide.with(holder.poster.context).load(url)
                .placeholder(R.drawable.vector_poster_placeholder)
                .error(R.drawable.vector_poster_placeholder)
                .into(holder.poster)
        } else {
            // Set directly when there is no URL, so a recycled card does not keep an earlier
            // program's poster.
            holder.poster.setImageResource(R.drawable.vector_poster_placeholder)
        }

        val target = focusTarget(holder)
        target.isFocusable = true
        target.onFocusChangeListener = eventBridge?.getFocusChangeListener()
        // The click lambda captures this bind's program and position; programs with a null or
        // empty id ignore the click.
        target.setOnClickListener { view ->
            if (!program.id.isNullOrEmpty()) {
                itemClickListener?.onListItemClick(view, position, program)
                eventBridge?.navigateToPage(program.id)
            }
        }
    }

    /**
     * The card's focusable frame: the row card's container, or the whole item for the other
     * kinds.
     */
    private fun focusTarget(holder: ThematicCurationListItemBaseViewHolder): View {
        // findViewById returns null when the inflated layout has no such container, and then the
        // item view itself is used.
        return holder.itemView.findViewById(R.id.item_row_card_view_container) ?: holder.itemView
    }
}
