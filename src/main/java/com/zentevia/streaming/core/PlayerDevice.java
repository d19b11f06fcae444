/*
 * Static readers of the android.os.Build values the player reports: the device model, the OS
 * release string, and the SDK level turned from an int into a decimal string.
 */
package com.zentevia.streaming.core;

import android.os.Build;

/**
 * Device values the player sends with its VCMS requests.
 */
public class PlayerDevice
{
    public static String getDeviceModel()
    {
        return Build.MODEL;
    }

    /**
     * @return os_version, like 6.0.1
     */
    public static String getOsVersion()
    {
        return Build.VERSION.RELEASE;
    }

    /**
     * @return sdk_version, like 23
     */
    public static String getSdkVersion()
    {
        return Integer.toString(Build.VERSION.SDK_INT);
    }
}
