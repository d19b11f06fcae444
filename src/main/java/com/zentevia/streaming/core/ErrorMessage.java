/*
 * A deprecated enum holding readable text for playback, subtitle, buffering and watch-log
 * outcomes, and toString returns that text. Some texts are in Traditional Chinese and some in
 * English. Not every entry is an error: several are ready or success notices.
 */
package com.zentevia.streaming.core;

@Deprecated
public enum ErrorMessage
{
    ErrorMessage("WatchLogTask Error"),
    ErrorMessage1("無法取得影片資訊"),
    ErrorMessage2("無法取得字幕資訊"),
    ErrorMessage3("使用者所在區域無法播放該影片"),
    ErrorMessage4("影片無預警中斷"),
    ErrorMessage5("影片試播完畢"),
    ErrorMessage6("Device_id不正確"),
    ErrorMessage7("Video_id不正確"),
    ErrorMessage8("Order_id不正確"),
    ErrorMessage9("現在播放時間大於影片總長度"),
    ErrorMessage10("Other device is playing."),
    ErrorMessage11("The playing video does not match."),
    ErrorMessage12("The playing device does not match."),
    ErrorMessage13("The off-line watch log type is not dtw."),
    ErrorMessage14("Send off-line watch log success"),
    /**
     * Unlike its neighbours, this value is the code string itself, the same as
     * ErrorCode.UNSUPPORT_DRM, rather than a description.
     */
    ErrorMessage_UNSUPPORT_DRM("p013"),
    ErrorMessageNoFile("No File"),

    ErrorMessage_ZHTW("Subtitle zh-TW is ready"),
    ErrorMessage_ENUS("Subtitle en_US is ready"),
    ErrorMessage_BUFFERING_STARTED("Buffering Started"),
    ErrorMessage_BUFFERING_COMPLETED("Buffering Completed"),
    ErrorMessage_chunwa("Chunwa Token error"),

    /**
     * NETWORK_API_0001 and NETWORK_ASSET_0001 carry the same text. The text alone doesn't show
     * which request failed, but the constant name does.
     */
    NETWORK_API_0001("socket timeout or unknown host"),
    NETWORK_API_0002("invalid token or token expired"),
    NETWORK_API_0003("400 or 500 errors on get mediainfo API"),
    NETWORK_API_0004("invalid mediainfo response payload, properties missing"),
    NETWORK_ASSET_0001("socket timeout or unknown host"),
    NETWORK_ASSET_0002("401, 403 http errors"),
    NETWORK_ASSET_0003("400~500 http errors"),
    NETWORK_DRMASSET_0001("400 or 500 errors on get drm key"),
    NETWORK_DRMASSET_0002("401 or 503 errors on get drm key"),
    RENDERING_DRM_0001("drm session manager exceptions"),
    RENDERING_ASSET_0001("unexpected exceptions"),
    RENDERING_ASSET_0002("decoded exceptions");

    /**
     * The field is public and final, so the text can be read directly without going through
     * toString.
     */
    public final String value;

    ErrorMessage(String value)
    {
        this.value = value;
    }

    @Override
    public String toString()
    {
        return value;
    }
}
