/*
 * View holder for an ad card: it finds the container, poster and title views once, attaches the
 * caller's focus listener to the container through FocusTool, and hands the poster to the base
 * class via setImageView.
 */
package com.zentevia.asiaplay.tv.home.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zentevia.asiaplay.tv.impression.CardImpressionViewHolder;
import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.xl.tv.R;

public class HomeAdViewHolder extends CardImpressionViewHolder {

    public ImageView posterView;
    public TextView titleView;
    public ConstraintLayout containerView;

    public HomeAdViewHolder(View itemView, View.OnFocusChangeListener onFocusChangeListener) {
        super(itemView);
        containerView = itemView.findViewById(R.id.item_row_card_view_container_ad);
        // Poster and title are searched inside the container, so the layout must nest them there;
        // a missing container leaves it null and this lookup throws.
        posterView = containerView.findViewById(R.id.item_row_card_view_poster_ad);
        titleView = containerView.findViewById(R.id.item_row_card_view_title_ad);

        FocusTool.setupFocus(containerView, 12, true, null, onFocusChangeListener);
        setImageView(posterView);
    }

}
