/*
 * Maps VOD and CHANNEL to lowercase keys. Unlike DeviceType and PlatformType, parse returns null
 * for an unknown or null keyword, so callers must check the result before using it.
 */
package com.zentevia.vcms.base;

public enum VideoType
{

    VOD("vod"),
    CHANNEL("channel"),
    ;

    private String key;

    private VideoType(String key)
    {
        this.key = key;
    }

    public static VideoType parse(String keyword)
    {
        VideoType videoType = null;

        if (VOD.key.equalsIgnoreCase(keyword))
        {
            videoType = VOD;
        }
        else if (CHANNEL.key.equalsIgnoreCase(keyword))
        {
            videoType = CHANNEL;
        }

        return videoType;
    }

    public String getKey()
    {
        return key;
    }

    public String toString()
    {
        return this.key;
    }

}
