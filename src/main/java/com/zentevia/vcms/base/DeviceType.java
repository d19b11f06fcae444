/*
 * Maps device platforms to lowercase keys and back. parse compares the input with each key,
 * ignoring case, and returns the first match. A null, empty or unknown keyword falls back to
 * ANDROID instead of failing, so the result can't tell an unrecognised value from a real android
 * one.
 */
package com.zentevia.vcms.base;

public enum DeviceType
{
    IOS("ios"),
    ANDROID("android"),
    TVOS("tvos"),
    WEB("web"),
    WEBOS("webos"),
    CHROMECAST("chromecast");

    private String key;

    private DeviceType(String key)
    {
        this.key = key;
    }

    public static DeviceType parse(String keyword)
    {
        // This is the default when no key matches: parse("tablet") and parse(null) both give
        // ANDROID.
        DeviceType type = ANDROID;

        if (IOS.key.equalsIgnoreCase(keyword))
        {
            type = IOS;
        }
        else if (ANDROID.key.equalsIgnoreCase(keyword))
        {
            type = ANDROID;
        }
        else if (TVOS.key.equalsIgnoreCase(keyword))
        {
            type = TVOS;
        }
        else if (WEB.key.equalsIgnoreCase(keyword))
        {
            type = WEB;
        }
        else if (WEBOS.key.equalsIgnoreCase(keyword))
        {
            type = WEBOS;
        }
        else if (CHROMECAST.key.equalsIgnoreCase(keyword))
        {
            type = CHROMECAST;
        }

        return type;
    }

    public String getKey()
    {
        return key;
    }

    @Override
    public String toString()
    {
        return key;
    }
}
