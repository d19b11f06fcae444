/*
 * EditText that forwards each selection change, after the framework has handled it, to every
 * registered listener in the order added. CPCodeBoxes relies on this to keep its caret at the end
 * of the text.
 */
package com.zentevia.asiaplay.tv.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Input box with event listener for selection
 */

public class SelectableEditText extends AppCompatEditText {
    public final List<OnSelectionChangedListener> selectionListeners = new ArrayList<>();

    public SelectableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        // The list is assigned only after the superclass constructor returns, so a call made
        // during that constructor would see null.
        if (selectionListeners != null) {
            for (OnSelectionChangedListener listener : selectionListeners) {
                listener.onSelectionChanged2(selStart, selEnd);
            }
        }
    }

    public void addOnSelectionChangedListener(OnSelectionChangedListener listener) {
        // No duplicate check: a listener added twice is called twice per change.
        selectionListeners.add(listener);
    }


    public interface OnSelectionChangedListener {
        void onSelectionChanged2(int selStart, int selEnd);
    }
}
