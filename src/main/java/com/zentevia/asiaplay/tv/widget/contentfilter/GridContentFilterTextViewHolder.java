/*
 * Holds the views of one text tab in a grid content filter list. The constructor looks up the
 * container and title in the item layout and registers the caller's focus listener on the
 * container through FocusTool. setTitle then fills and shows the title, and updateSelection colors
 * it from the selected flag of the tab's ContentFilterData.
 */
package com.zentevia.asiaplay.tv.widget.contentfilter;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.xl.tv.R;

public class GridContentFilterTextViewHolder extends RecyclerView.ViewHolder implements IContentFilterItemAction {
    public ViewGroup container;
    public TextView title;

    public GridContentFilterTextViewHolder(View view, View.OnFocusChangeListener onFocusChangeListener) {
        super(view);
        container = (ViewGroup) view.findViewById(R.id.item_cell_grid_content_filter_tab_container);
        title = (TextView) view.findViewById(R.id.item_cell_grid_content_filter_tab_title);

        // Focus is set up on the container rather than the title, so the listener passed in reacts
        // to focus moves of the whole cell.
        FocusTool.setupFocus(container, 16, true,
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
    public void updateSelection(Resources resources, ContentFilterAdapter.ContentFilterData<?> data) {
        // With null resources the color is left as it was, and data is not read at all.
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
