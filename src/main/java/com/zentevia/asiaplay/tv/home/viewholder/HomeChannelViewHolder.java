/*
 * View holder for a channel card, built the same way as the ad card but with channel ids:
 * container, poster and title are found once, focus is wired through FocusTool and the poster goes
 * to the base class's setImageView.
 */
package com.zentevia.asiaplay.tv.home.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zentevia.asiaplay.tv.impression.CardImpressionViewHolder;
import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.xl.tv.R;

public class HomeChannelViewHolder extends CardImpressionViewHolder {

    public ImageView posterView;
    public TextView titleView;
    public ConstraintLayout containerView;

    public HomeChannelViewHolder(View itemView, View.OnFocusChangeListener onFocusChangeListener) {
        super(itemView);
        containerView = itemView.findViewById(R.id.item_row_card_view_container_channel);
        posterView = containerView.findViewById(R.id.item_row_card_view_poster_channel);
        titleView = containerView.findViewById(R.id.item_row_card_view_title_channel);
        // The listener comes from the caller unchanged, so whatever reacts to this card gaining or
        // losing focus is decided outside the holder.
        FocusTool.setupFocus(containerView, 12, true, null, onFocusChangeListener);
        setImageView(posterView);
    }

}
