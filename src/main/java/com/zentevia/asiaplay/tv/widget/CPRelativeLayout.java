/*
 * Gives a RelativeLayout the same focus filter: findFocus and focusSearch return null for a view
 * that is not shown or that this layout cannot find by id, and the request overrides only log and
 * delegate.
 */
package com.zentevia.asiaplay.tv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zentevia.asiaplay.commonlib.util.CPLog;

public class CPRelativeLayout extends RelativeLayout {
    public static final String TAG = CPRelativeLayout.class.getSimpleName();
    public CPRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View findFocus() {
        // A focused view without an id, or one whose id is missing from this subtree, is reported
        // as no focus.
        View view = super.findFocus();
        if(view!=null) {
            if (!view.isShown()) {
                return null;
            } else if (findViewById(view.getId()) == null) {
                return null;
            }
            CPLog.debugValue(TAG, "focusSearch..." + view.getId());
        }
        return view;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // A candidate chosen outside this layout fails the id lookup, so focus search stops at
        // this layout's descendants.
        View view = super.focusSearch(focused, direction);
        if(view!=null) {
            if (!view.isShown()) {
                return null;
            } else if (findViewById(view.getId()) == null) {
                return null;
            }
            CPLog.debugValue(TAG, "focusSearch..." + view.getId());
        }
        return view;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        CPLog.debugValue(TAG, "requestChildFocus...");
        super.requestChildFocus(child, focused);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        CPLog.debugValue(TAG, "requestFocus...");
        return super.requestFocus(direction, previouslyFocusedRect);
    }
}
