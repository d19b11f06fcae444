/*
 * Thin wrapper that passes tag and message straight to android.util.Log.d.
 */
package com.zentevia.vcms.utils;

import android.util.Log;

/**
 * Debug log of the VCMS helpers.
 */
public class Logger
{
    public static void debug(String tag, String message)
    {
        Log.d(tag, message);
    }
}
