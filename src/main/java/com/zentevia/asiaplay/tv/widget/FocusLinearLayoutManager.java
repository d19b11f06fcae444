/*
 * Catches focus moves along the list before the normal search runs. getStep turns the key
 * direction into an adapter step, and onInterceptFocusSearch scrolls an unbound neighbour into
 * view while keeping focus where it is. Moves across the list, or onto items already laid out, go
 * through LinearLayoutManager unchanged.
 */
package com.zentevia.asiaplay.tv.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for D-pad lists: when focus steps along the list towards an item that is not
 * laid out yet, the list first scrolls it in and focus stays put for that key press, so it does not
 * jump out of the list. At the list's ends focus may leave it as usual.
 */
public class FocusLinearLayoutManager extends LinearLayoutManager {

    public FocusLinearLayoutManager(Context context) {
        super(context);
    }

    public FocusLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        int step = getStep(direction);
        View itemView = focused != null ? findContainingItemView(focused) : null;
        if (step != 0 && itemView != null) {
            int target = getPosition(itemView) + step;
            // Example: focus on item 5 of 20 in a vertical list, DOWN pressed, item 6 not laid
            // out: the list scrolls to 6 and focus stays on 5. The next DOWN finds 6 and moves
            // normally.
            if (target >= 0 && target < getItemCount() && findViewByPosition(target) == null) {
                scrollToPosition(target);
                return focused;
            }
        }
        return super.onInterceptFocusSearch(focused, direction);
    }

    /**
     * +1 or -1 for a focus direction along the list (in adapter order), 0 across it.
     */
    public final int getStep(int direction) {
        int step = 0;
        if (getOrientation() == HORIZONTAL) {
            if (direction == View.FOCUS_RIGHT) {
                step = 1;
            } else if (direction == View.FOCUS_LEFT) {
                step = -1;
            }
            // In right-to-left layout adapter order runs leftwards, so right means the previous
            // item.
            if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                step = -step;
            }
        } else {
            if (direction == View.FOCUS_DOWN) {
                step = 1;
            } else if (direction == View.FOCUS_UP) {
                step = -1;
            }
        }
        return getReverseLayout() ? -step : step;
    }
}
