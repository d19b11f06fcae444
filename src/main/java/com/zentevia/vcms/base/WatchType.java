/*
 * A single-constant enum for the premium watch type. parse matches "premium" ignoring case and
 * returns null for anything else, including null.
 */
package com.zentevia.vcms.base;

public enum WatchType
{
    PREMIUM("premium");

    private String key;

    private WatchType(String key)
    {
        this.key = key;
    }

    public static WatchType parse(String keyword)
    {
        WatchType type = null;

        if (WatchType.PREMIUM.key.equalsIgnoreCase(keyword))
        {
            type = PREMIUM;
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
