/*
 * Text view that applies the condensed regular Roboto typeface from TextTools when inflated,
 * leaving the default font if none is returned.
 */
package com.zentevia.asiaplay.tv.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.zentevia.asiaplay.tv.utils.TextTools;

public class RobotoCondencedTextView extends AppCompatTextView {

    public RobotoCondencedTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public final void applyCustomFont(@NonNull Context context) {
        // Skipped in the layout editor so previews render without loading the font.
        if (isInEditMode()) {
            return;
        }
        // Set without a style, so any bold or italic from XML is replaced by the typeface's own
        // style.
        final Typeface customFont = TextTools.getRobotoCondensedRegular(context);
        if (customFont != null) {
            setTypeface(customFont);
        }
    }
}
