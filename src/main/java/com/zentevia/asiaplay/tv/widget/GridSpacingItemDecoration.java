package com.zentevia.asiaplay.tv.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

//For grid layout, including top spacing
//and in the grid, the left and right are equal spacing
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacing;
    public int topSpacing;
    public boolean includeEdge;
    public int headerCount;
    public boolean isRtl = false;

    public GridSpacingItemDecoration(int spanCount, int spacing, int topSpacing, boolean includeEdge, int headerCount) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.topSpacing = topSpacing;
        this.includeEdge = includeEdge;
        this.headerCount = headerCount;
        Locale locale = Locale.getDefault();
        int layoutDir = TextUtilsCompat.getLayoutDirectionFromLocale(locale);
        this.isRtl = layoutDir == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Header rows get zero offsets; items are counted from the first item after the headers.
        int position = parent.getChildAdapterPosition(view) - headerCount; // item position without headers

        if (position >= 0) {
            int column = position % spanCount; // item column
            if (isRtl) {
                // For right-to-left locales the columns are mirrored so the spacing matches the
                // visual side. The locale is read once, at construction.
                column = spanCount - 1 - column;
            }
            // The insets add up to one spacing per column with edges. For example, with spacing 30
            // and 3 columns, column 1 gets left 20 and right 20.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
                if (position < spanCount) { // top edge
                    outRect.top = topSpacing;
                }
                outRect.bottom = topSpacing; // item bottom
            } else {
                // Without edges, the outer columns touch the sides: with spacing 30 and 3 columns,
                // column 0 gets left 0 and right 20.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) *((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = topSpacing; // item top
                }
            }
        } else {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
