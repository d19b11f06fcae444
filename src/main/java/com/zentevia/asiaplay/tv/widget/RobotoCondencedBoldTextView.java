/*
 * Text view that applies the condensed bold Roboto typeface from TextTools in both constructors,
 * so it is styled whether built in code or inflated from XML.
 */
package com.zentevia.asiaplay.tv.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.zentevia.asiaplay.tv.utils.TextTools;

public class RobotoCondencedBoldTextView extends AppCompatTextView {

    public RobotoCondencedBoldTextView(final Context context) {
        super(context);
        applyCustomFont(context);
    }

    public RobotoCondencedBoldTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public final void applyCustomFont(@NonNull Context context) {
        // Skipped in the layout editor so previews render without loading the font.
        if (isInEditMode()) {
            return;
        }
        final Typeface customFont = TextTools.getRobotoCondensedBold(context);
        // A null typeface leaves the default font; BOLD lets the framework fake bold if the
        // typeface lacks it.
        if (customFont != null) {
            setTypeface(customFont, Typeface.BOLD);
        }
    }
}
