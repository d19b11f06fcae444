/*
 * Text view that swaps in the bold Roboto typeface from TextTools when constructed, keeping the
 * default font when none is returned.
 */
package com.zentevia.asiaplay.tv.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.zentevia.asiaplay.tv.utils.TextTools;

public class RobotoBoldTextView extends AppCompatTextView {

    public RobotoBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public final void applyCustomFont(@NonNull Context context) {
        // Skipped in the layout editor so previews render without loading the font.
        if (isInEditMode()) {
            return;
        }
        Typeface customFont = TextTools.getRobotoBold(context);
        if (customFont != null) {
            // Passing BOLD makes the framework synthesise bold if the typeface lacks it.
            setTypeface(customFont, Typeface.BOLD);
        }
    }
}
