/*
 * Holds the views of one text tab in the home content pool filter and is the base of the image
 * variant. The constructor finds the container and title in the item layout and registers the
 * caller's focus listener on the container through FocusTool. setTitle fills and shows the title,
 * and updateSelection picks its color from the tab's selected flag.
 */
package com.zentevia.asiaplay.tv.widget.contentfilter;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.xl.tv.R;

public class HomeContentFilterTextViewHolder extends RecyclerView.ViewHolder implements IContentFilterItemAction {
    public ViewGroup container;
    public TextView title;

    public HomeContentFilterTextViewHolder(View view, View.OnFocusChangeListener onFocusChangeListener) {
        super(view);
        container = (ViewGroup) view.findViewById(R.id.item_cell_home_content_pool_filter_tab_container);
        title = (TextView) view.findViewById(R.id.item_cell_home_content_pool_filter_tab_title);

        FocusTool.setupFocus(container, -1, true,
                null, onFocusChangeListener);
    }

    public void setTitle(String titleString) {
        title.setText(titleString);
        title.setVisibility(View.VISIBLE);
    }

    public View getContainerView() {
        return container;
    }


    @Override
    public void updateSelection(Resources resources, ContentFilterAdapter.ContentFilterData data) {
        // Null resources skip recoloring, so data is only read when resources is present; the
        // image subclass still reads data after calling this.
        if (resources != null) {
            if(data.selected) {
                title.setTextColor(resources.getColor(R.color.orange_fff26f21));
            } else {
                title.setTextColor(resources.getColor(R.color.gray_ffcbcbcb));
            }
        }
    }



    @Override
    public View getContainer() {
        return container;
    }
}
