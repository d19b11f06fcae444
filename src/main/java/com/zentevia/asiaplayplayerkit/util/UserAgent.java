/*
 * Builds the HTTP User-Agent string through ExoPlayer's Util.getUserAgent, always with the same
 * fixed application name.
 */
package com.zentevia.asiaplayplayerkit.util;

import android.content.Context;

import com.google.android.exoplayer2.util.Util;

public class UserAgent {
    public static String getUserAgent( Context context) {
        return Util.getUserAgent(context, "com.zentevia.asiaplayplayerkit");
    }
}
