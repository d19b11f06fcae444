/*
 * Reserves room before every item except the first and draws the divider drawable into that room.
 * getItemOffsets and onDraw apply the same rules, so the painted divider fills exactly the gap the
 * offsets leave. Without a drawable, no space is reserved and nothing is drawn.
 */
package com.zentevia.asiaplay.tv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the divider drawable between neighbouring items of a list: its intrinsic width between the
 * items of a horizontal list, its intrinsic height between those of a vertical one. A transparent
 * drawable makes plain spacing.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    public final Drawable divider;
    public final int orientation;

    /**
     * A horizontal list's divider.
     */
    public DividerItemDecoration(Drawable divider) {
        this(divider, HORIZONTAL);
    }

    public DividerItemDecoration(Drawable divider, int orientation) {
        this.divider = divider;
        this.orientation = orientation;
    }

    /**
     * The theme's list divider (android:listDivider).
     */
    public DividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        this.divider = a.getDrawable(0);
        a.recycle();
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Zero offsets unless a divider applies below.
        outRect.set(0, 0, 0, 0);
        // Position 0 gets no gap, and neither does a view no longer bound to a position
        // (NO_POSITION, -1), such as one being removed.
        if (divider == null || parent.getChildAdapterPosition(view) <= 0) {
            return;
        }
        if (orientation == HORIZONTAL) {
            outRect.left = divider.getIntrinsicWidth();
        } else {
            outRect.top = divider.getIntrinsicHeight();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) <= 0) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == HORIZONTAL) {
                // The divider ends at the child's left edge outside its margin, shifted by the
                // child's translation, so it moves with items while they animate. Example: left
                // 100, margin 8 and divider width 4 give bounds from 88 to 92.
                int right = child.getLeft() - params.leftMargin + Math.round(child.getTranslationX());
                int left = right - divider.getIntrinsicWidth();
                divider.setBounds(left, child.getTop(), right, child.getBottom());
            } else {
                // The same as the horizontal case along the top edge: the divider spans the
                // child's width just above its top margin.
                int bottom = child.getTop() - params.topMargin + Math.round(child.getTranslationY());
                int top = bottom - divider.getIntrinsicHeight();
                divider.setBounds(child.getLeft(), top, child.getRight(), bottom);
            }
            divider.draw(canvas);
        }
    }
}
