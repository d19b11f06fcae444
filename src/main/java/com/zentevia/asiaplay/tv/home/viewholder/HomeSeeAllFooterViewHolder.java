/*
 * Holds the footer cell's container and attaches the caller's focus listener through FocusTool;
 * unlike the card holders it extends the plain RecyclerView.ViewHolder and keeps no image.
 */
package com.zentevia.asiaplay.tv.home.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.xl.tv.R;

public class HomeSeeAllFooterViewHolder extends RecyclerView.ViewHolder {

    public ViewGroup containerView;

    public HomeSeeAllFooterViewHolder(View itemView, View.OnFocusChangeListener onFocusChangeListener) {
        super(itemView);
        containerView = (ViewGroup) itemView.findViewById(R.id.item_see_all_view_container);

        FocusTool.setupFocus(containerView, 14, true, null, onFocusChangeListener);
    }

}
