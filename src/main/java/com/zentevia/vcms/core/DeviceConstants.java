package com.zentevia.vcms.core;

import android.os.Build;

/**
 * Device information sent along with VCMS requests.
 */
class DeviceConstants
{
    /**
     * Fixed device type. The setUrl overloads always use it, even after the builder's deviceType
     * has been changed.
     */
    public static final String DEVICE_TYPE = "android";

    public DeviceConstants()
    {
    }

    /**
     * @return device model
     */
    public static String model()
    {
        return Build.MODEL;
    }

    /**
     * @return os_version, like 6.0.1
     */
    public static String osRelease()
    {
        // The OS release string, not the SDK level; for example "6.0.1".
        return Build.VERSION.RELEASE;
    }

    /**
     * @return SDK version of the device
     */
    public static int sdkVersion()
    {
        return Build.VERSION.SDK_INT;
    }
}
