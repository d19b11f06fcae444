/*
 * Builds WatchLogDetailInput records from PlayerAnalytics for the CMS watch log.
 * generateWatchLogInput fills in a given action type with no error details.
 * generateErrorWatchLogInput fixes the action to FAIL and adds a code, message and stack trace.
 * Both use the same device-properties builder, which combines an HDCP label from the kind value,
 * network and buffering figures, and video and audio sub-objects read from the same analytics.
 */
package com.zentevia.asiaplayplayerkit.watchlog;

import com.zentevia.asiaplayplayerkit.analytic.PlayerAnalytics;
import com.zentevia.vcms.model3.ActionType;
import com.zentevia.vcms.model3.AudioProperties;
import com.zentevia.vcms.model3.DeviceProperties;
import com.zentevia.vcms.model3.ErrorProperties;
import com.zentevia.vcms.model3.ResolutionType;
import com.zentevia.vcms.model3.VideoProperties;
import com.zentevia.vcms.model3.WatchLogDetailInput;

public class WatchLogInputUtils {
    /**
     * playerAnalytics is dereferenced at once, so it must not be null.
     */
    public static WatchLogDetailInput generateErrorWatchLogInput(PlayerAnalytics playerAnalytics, int kind, String errorCode, String errorMessage, String errorStackTrace) {
        WatchLogDetailInput input=new WatchLogDetailInput();
        input.actionType= ActionType.FAIL;
        input.currentSecond=playerAnalytics.getCurrentPlayPositionSecond();
        input.deviceProperties=generateDeviceProperties(playerAnalytics, kind);
        input.errorProperties=generateErrorProperties(errorCode,errorMessage,errorStackTrace);
        return  input;
    }



    private static DeviceProperties generateDeviceProperties(PlayerAnalytics playerAnalytics, int kind) {
        DeviceProperties deviceProperties=new DeviceProperties();
        // kind is read as an HDCP level code.
        deviceProperties.hdcp=hdcpLevelToDisplayText(kind);
        // Numeric figures are stored as decimal text through String.valueOf, while bufferCounts
        // keeps its numeric type.
        deviceProperties.bandwidth=String.valueOf(playerAnalytics.getBandwidth());
        deviceProperties.delayTime=String.valueOf(playerAnalytics.getDelayTime());
        deviceProperties.bufferCounts=playerAnalytics.getBufferCounts();
        deviceProperties.video=generateVideoProperties(playerAnalytics);
        deviceProperties.audio=generateAudioProperties(playerAnalytics);
        return deviceProperties;
    }

    private static ErrorProperties generateErrorProperties(String errorCode, String errorMessage, String errorStackTrace) {
        ErrorProperties errorProperties=new ErrorProperties();
        errorProperties.code=errorCode;
        errorProperties.message=errorMessage;
        errorProperties.stackTrace=errorStackTrace;
        return errorProperties;
    }


    private static VideoProperties generateVideoProperties(PlayerAnalytics playerAnalytics) {
        VideoProperties videoProperties=new VideoProperties();

        // Integer division by 1024 truncates: 5,000,000 gives "4882", and any value from -1023 up
        // to 1023 gives "0".
        videoProperties.bitrate= String.valueOf(playerAnalytics.getVideoBitrate()/1024L);
        videoProperties.resolution= setResolution(playerAnalytics.getResolutionHeight());
        videoProperties.subtitleLang=playerAnalytics.getSubtitleLanguage();
        return videoProperties;
    }

    private static AudioProperties generateAudioProperties(PlayerAnalytics playerAnalytics) {
        AudioProperties audioProperties=new AudioProperties();
        // Audio bitrate is scaled the same way; for example, 128,000 gives "125".
        audioProperties.bitrate= String.valueOf(playerAnalytics.getAudioBitrate()/1024L);
        audioProperties.lang=playerAnalytics.getAudioLanguage();
        return audioProperties;
    }

    public static WatchLogDetailInput generateWatchLogInput(ActionType actionType, PlayerAnalytics playerAnalytics,int kind) {
        WatchLogDetailInput input=new WatchLogDetailInput();
        input.actionType=actionType;
        input.currentSecond=playerAnalytics.getCurrentPlayPositionSecond();
        input.deviceProperties=generateDeviceProperties(playerAnalytics,kind);
        // Set to null explicitly so a normal watch entry carries no error details.
        input.errorProperties=null;
        return input;
    }

    /**
     * Picks the highest tier whose minimum height is reached: 1200 gives FHD, 1440 gives QHD, and
     * 2160 or more gives UHD.
     */
    public static String setResolution(int resolutionHeight) {
        String resolution;
        if (resolutionHeight >= 2160) {
            resolution = ResolutionType.UHD.name();
        } else if (resolutionHeight >= 1440) {
            resolution = ResolutionType.QHD.name();
        } else if (resolutionHeight >= 1080) {
            resolution = ResolutionType.FHD.name();
        } else if (resolutionHeight >= 720) {
            resolution = ResolutionType.HD.name();
        } else {
            resolution = ResolutionType.HD.name();
        }
        return resolution;
    }
    // maps an HDCP level code to its version label
    private static String hdcpLevelToDisplayText(int maxHdcpLevel) {
        String displayText;
        switch (maxHdcpLevel) {
            // Integer.MAX_VALUE stands apart from the numbered levels and gets a no-digital-output
            // label.
            case Integer.MAX_VALUE:
                displayText = "HDCP_NO_DIGITAL_OUTPUT";
                break;
            case 1:
                displayText = "";
                break;
            case 2:
                displayText = "1.0";
                break;
            case 3:
                displayText = "2.0";
                break;
            // Example: a level of 4 maps to "2.1".
            case 4:
                displayText = "2.1";
                break;
            case 5:
                displayText = "2.2";
                break;
            case 6:
                displayText = "2.3";
                break;
            // Any value not listed, including 0 and negative numbers, gives "UNKNOWN".
            default:
                displayText = "UNKNOWN";
                break;
        }
        return displayText;
    }
}
