/*
 * View holder for a video card that looks up every overlay view once and resets it to a neutral
 * state: play icon, status, rental info and label containers hidden, progress at zero. Binding
 * code has to show and fill whatever a given item needs; focus is wired through FocusTool with the
 * caller's listener, and the poster is handed to the base class's setImageView.
 */
package com.zentevia.asiaplay.tv.home.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zentevia.asiaplay.commonlib.widget.FlowItemCornerContainersView;
import com.zentevia.asiaplay.commonlib.widget.FlowItemsContainerLayout;
import com.zentevia.asiaplay.tv.impression.CardImpressionViewHolder;
import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.xl.tv.R;

public class HomeVideoViewHolder extends CardImpressionViewHolder {

    public ConstraintLayout containerView;
    public ImageView posterView;
    public ImageView playIconView;
    public ProgressBar progressBar;
    public TextView progressTimeView;
    public TextView titleView;
    public RelativeLayout statusContainer;
    public TextView rentalInfoView;
    public FlowItemCornerContainersView labelsContainers;
    public FlowItemsContainerLayout bottomRightLabels;
    public View rankingShadow;
    public ImageView rankingIcon;

    public HomeVideoViewHolder(View itemView, View.OnFocusChangeListener onFocusChangeListener) {
        super(itemView);
        containerView = itemView.findViewById(R.id.item_row_card_view_container);
        posterView = containerView.findViewById(R.id.item_row_card_view_poster);
        playIconView = containerView.findViewById(R.id.item_row_card_view_play_icon);
        playIconView.setVisibility(View.GONE);
        progressBar = containerView.findViewById(R.id.item_row_card_view_progress_bar);
        // Progress runs on a 0–100 scale, so binders pass a percentage; for example 45 of 100
        // minutes watched becomes setProgress(45).
        progressBar.setMax(100);
        progressBar.setProgress(0);
        progressTimeView = containerView.findViewById(R.id.item_row_card_view_progress_time);
        titleView = containerView.findViewById(R.id.item_row_card_view_title);
        statusContainer = containerView.findViewById(R.id.item_card_view_status_container);
        // Overlays start GONE rather than INVISIBLE, so they take no layout space until shown.
        statusContainer.setVisibility(View.GONE);
        rentalInfoView = containerView.findViewById(R.id.item_row_card_view_rental_info);
        rentalInfoView.setVisibility(View.GONE);
        labelsContainers = containerView.findViewById(R.id.item_row_card_view_labels_containers);
        labelsContainers.setVisibility(View.GONE);
        bottomRightLabels = containerView.findViewById(R.id.item_row_card_view_bottom_right_labels);
        bottomRightLabels.setVisibility(View.GONE);
        rankingShadow = containerView.findViewById(R.id.item_row_card_view_ranking_shadow);
        // Only the ranking views are null-checked, so layouts may omit them; every other id above
        // must exist or its setVisibility call throws.
        if (rankingShadow != null) {
            rankingShadow.setVisibility(View.GONE);
        }
        rankingIcon = containerView.findViewById(R.id.item_row_card_view_ranking_icon);
        if (rankingIcon != null) {
            rankingIcon.setVisibility(View.GONE);
        }

        FocusTool.setupFocus(containerView, 14, true, null, onFocusChangeListener);
        setImageView(posterView);
    }

}
