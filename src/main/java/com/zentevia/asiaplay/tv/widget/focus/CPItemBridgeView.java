/*
 * Tracks focus state for one cell view and forwards it to a CPFocusHighlightHandler, which must be
 * set before setFocused or applyHighlight is called.
 */
package com.zentevia.asiaplay.tv.widget.focus;

import android.util.Log;
import android.view.View;

public class CPItemBridgeView {
    public static final String TAG = CPItemBridgeView.class.getSimpleName();
    public boolean focused;
    public boolean highlighted = false;
    public View view;
    public CPFocusHighlightHandler highlightHandler;

    public void setFocused(boolean focused) {
        this.focused = focused;
        // Runs before onFocusChanged, so the first setFocused call, true or false, yields
        // onFocusGained and then onFocusChanged.
        applyHighlight();
        highlightHandler.onFocusChanged(view, focused);
    }

    public boolean isFocused() {
        return focused;
    }

    public void applyHighlight() {
        // highlighted is never reset in this class, not even by clearHighlight, so onFocusGained
        // fires at most once per instance.
        if (!highlighted) {
            highlighted = true;
            highlightHandler.onFocusGained(view);
        }
    }

    public void clearHighlight() {
        if (focused) {
            highlightHandler.onFocusLost(view);
        }
    }

    public void setFocusHighlight(CPFocusHighlightHandler highlightHandler) {
        this.highlightHandler = highlightHandler;
        Log.d(TAG, "setFocusHighlight " + highlightHandler);
    }

    public CPItemBridgeView() {
    }

    public CPItemBridgeView(View view) {
        this.view = view;
    }
}
