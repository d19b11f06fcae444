/*
 * Receives a cell's focus change, focus gained and focus lost callbacks.
 */
package com.zentevia.asiaplay.tv.widget.focus;

import android.view.View;

public interface CPFocusHighlightHandler {
    void onFocusChanged(View cell, boolean focused);
    void onFocusLost(View cell);
    void onFocusGained(View cell);
}
