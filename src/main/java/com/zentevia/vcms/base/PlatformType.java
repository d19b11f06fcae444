/*
 * Maps screen classes to lowercase keys. parse matches ignoring case, so "Desktop" gives DESKTOP,
 * and it returns MOBILE for null or any unmatched keyword.
 */
package com.zentevia.vcms.base;

public enum PlatformType
{
    MOBILE("mobile"),
    DESKTOP("desktop"),
    BIGSCREEN("bigscreen");

    private String key;

    private PlatformType(String key)
    {
        this.key = key;
    }

    public static PlatformType parse(String keyword)
    {
        // This is the fallback result; the MOBILE branch below only repeats it.
        PlatformType type = MOBILE;

        if (MOBILE.key.equalsIgnoreCase(keyword))
        {
            type = MOBILE;
        }
        else if (DESKTOP.key.equalsIgnoreCase(keyword))
        {
            type = DESKTOP;
        }
        else if (BIGSCREEN.key.equalsIgnoreCase(keyword))
        {
            type = BIGSCREEN;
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
