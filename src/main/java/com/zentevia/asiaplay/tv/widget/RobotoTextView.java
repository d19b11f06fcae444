/*
 * Text view that applies the regular Roboto typeface from TextTools when inflated, keeping the
 * default font when none is returned.
 */
package com.zentevia.asiaplay.tv.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.zentevia.asiaplay.tv.utils.TextTools;

public class RobotoTextView extends AppCompatTextView {

    public RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public final void applyCustomFont(@NonNull Context context) {
        // Skipped in the layout editor so previews render without loading the font.
        if (isInEditMode()) {
            return;
        }
        Typeface customFont = TextTools.getRobotoRegular(context);
        if (customFont != null) {
            setTypeface(customFont);
        }
    }
}
