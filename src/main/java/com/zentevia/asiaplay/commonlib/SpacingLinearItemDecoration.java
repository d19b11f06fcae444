/*
 * Adds a fixed gap after each item of a RecyclerView laid out by a LinearLayoutManager: below the
 * item when vertical, to its right when horizontal, and none after the last item.
 */
package com.zentevia.asiaplay.commonlib;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingLinearItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public Context context;

    public SpacingLinearItemDecoration(Context context, int spacing) {
        this.spacing = spacing;
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Super leaves outRect at zero, so items under a layout manager that is not linear get no
        // spacing.
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) layoutManager;
            int orientation = mLinearLayoutManager.getOrientation();
            boolean isVertical = (orientation == LinearLayoutManager.VERTICAL);
            int size = spacing;
            // Example with spacing 16 and 5 items: positions 0 to 3 get 16 pixels and position 4
            // gets 0. With no adapter, or an empty one, every item gets 0.
            int maxItemSize = (parent.getAdapter() != null) ? parent.getAdapter().getItemCount() : 0;
            // no spacing after the last item
            if (maxItemSize <= 0|| position == maxItemSize - 1) {
                size = 0;
            }
            if (isVertical) {
                outRect.set(0, 0, 0, size);
            } else {
                outRect.set(0, 0, size, 0);
            }
        }
    }
}
