/*
 * Extends ExoPlayer's PlayerView without added behaviour; the three constructors mirror the
 * parent's, so the view can be created in code or inflated from layout XML.
 */
package com.zentevia.asiaplayplayerkit.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.exoplayer2.ui.PlayerView;

public class CPPlayerView extends PlayerView {
    public CPPlayerView (Context context) {
        super(context);
    }

    public CPPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CPPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
