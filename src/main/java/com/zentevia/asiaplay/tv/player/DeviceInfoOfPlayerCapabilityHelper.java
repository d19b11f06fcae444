/*
 * Builds the device capability report sent as `DetectionParameterValues`, in three parts: display
 * (resolution, refresh rates, HDR types), device (CPU ABI, HDCP version, Widevine level) and the
 * lists of video and audio decoders. Display and decoder data come mainly from
 * `DeviceMediaProfileCollector`, and the small static helpers below turn raw heights, HDR type
 * constants, HDCP levels and DRM level strings into the report's enum or string values. Parts the
 * OS version does not support are left unset rather than filled with defaults.
 */
package com.zentevia.asiaplay.tv.player;

import android.content.Context;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.media.MediaCodecInfo;
import android.media.MediaDrm;
import android.media.MediaFormat;
import android.media.UnsupportedSchemeException;
import android.os.Build;
import android.view.Display;

import com.zentevia.asiaplay.cloud.apiparam.deviceinput.AudioDecoderInput;
import com.zentevia.asiaplay.cloud.apiparam.deviceinput.DetectionParameterValues;
import com.zentevia.asiaplay.cloud.apiparam.deviceinput.DeviceInfoInput;
import com.zentevia.asiaplay.cloud.apiparam.deviceinput.DisplayInput;
import com.zentevia.asiaplay.cloud.apiparam.deviceinput.DisplayInputEnumDef;
import com.zentevia.asiaplay.cloud.apiparam.deviceinput.ProfileLevelInput;
import com.zentevia.asiaplay.cloud.apiparam.deviceinput.VideoDecoderInput;
import com.zentevia.asiaplayplayerkit.DeviceMediaProfileCollector;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoOfPlayerCapabilityHelper {
    /**
     * Fills the report from the given context; each part is assigned only after it is built, so a
     * failure in the decoder part leaves display and device data intact.
     */
    public static DetectionParameterValues buildDetectionParameters(Context context) {
        DetectionParameterValues values = new DetectionParameterValues();

        DisplayInput displayInput = new DisplayInput();
        DisplayManager displayMgr = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        Display display = displayMgr.getDisplay(Display.DEFAULT_DISPLAY);
        // The resolution comes from the collector's display mode size, not from `display`; a null
        // size falls back to HD in `pointToResolution`.
        displayInput.resolution = pointToResolution(DeviceMediaProfileCollector.getDisplayModeSize(context));
        List<Integer> maxFrames = new ArrayList<>();
        float rates[] = display.getSupportedRefreshRates();
        if (rates != null) {
            for (float f : rates) {
                // Refresh rates are rounded to whole numbers, e.g. 59.94 becomes 60 and 23.976
                // becomes 24, and repeated rates are kept as is.
                maxFrames.add(Math.round(f));
            }
        }
        displayInput.maxFrames = maxFrames;

        // `getHdrCapabilities` needs API 24, so on older devices `hdrs` stays unset instead of
        // becoming an empty list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            List<DisplayInputEnumDef.HDRValue> hdrs = new ArrayList<>();
            Display.HdrCapabilities hdrCapabilities = display.getHdrCapabilities();
            if (hdrCapabilities != null) {
                int hdrTypes[] = hdrCapabilities.getSupportedHdrTypes();
                for (int type :
                        hdrTypes) {
                    // HDR types with no report value give null and are dropped.
                    DisplayInputEnumDef.HDRValue value = toHdrValue(type);
                    if (value != null) {
                        hdrs.add(value);
                    }
                }
            }
            displayInput.hdrs = hdrs;
        }

        values.display = displayInput;

        DeviceInfoInput deviceInfoInput = new DeviceInfoInput();

        deviceInfoInput.cpu = Build.CPU_ABI;
        // The HDCP query needs API 28; if it throws, the trace is printed and `hdcp` stays unset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                deviceInfoInput.hdcp = hdcpVersionName(getHdcpLevel());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // `drm` is set only when the collector reports Widevine support; otherwise the field is
        // left unset.
        if (DeviceMediaProfileCollector.isSupportWidevine(false)) {
            deviceInfoInput.drm = getDrmValue(context);
        }

        values.device = deviceInfoInput;

        // Any exception in decoder collection is swallowed, so `videoDecoders` and `audioDecoders`
        // stay unset rather than half-filled.
        try {
            //collect decoder information
            List<DeviceMediaProfileCollector.MediaDecoderCapabilityInfo> capabilityInfoList = DeviceMediaProfileCollector.collectAllDecoderAbilities(true);
            List<VideoDecoderInput> videoDecoderInputList = new ArrayList<>();
            List<AudioDecoderInput> audioDecoderInputList = new ArrayList<>();

            for (DeviceMediaProfileCollector.MediaDecoderCapabilityInfo capabilityInfo : capabilityInfoList) {
                boolean isVideoDecoder = false;
                // A decoder counts as video if either its `mimeType` or its `codec` contains
                // "video", as audio if either contains "audio", and is skipped otherwise; video is
                // checked first.
                if (capabilityInfo.mimeType.contains("video") || capabilityInfo.codec.contains("video")) {
                    isVideoDecoder = true;
                } else if (capabilityInfo.mimeType.contains("audio") || capabilityInfo.codec.contains("audio")) {
                    isVideoDecoder = false;
                } else
                    continue;
                if (isVideoDecoder) {
                    VideoDecoderInput videoDecoder = new VideoDecoderInput();
                    videoDecoder.decoder = capabilityInfo.name;
                    // The report's `decoder` gets the codec's `name` and its `mimeType` gets the
                    // `codec` field, not `mimeType`.
                    videoDecoder.mimeType = capabilityInfo.codec;
                    videoDecoder.secure = capabilityInfo.secure;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        videoDecoder.isHardwareAccelerated = capabilityInfo.isHardwareAccelerated;
                    }
                    videoDecoder.maxBitRate = Integer.toString(capabilityInfo.maxBitRate);
                    // A height of zero or less leaves `resolution` unset; e.g. 2160 maps to UHD
                    // and 1200 to FHD.
                    if (capabilityInfo.maxHeight > 0) {
                        videoDecoder.resolution = heightToResolution(capabilityInfo.maxHeight);
                    }

                    if (capabilityInfo.frameRate != null) {
                        // Only the upper end of the frame rate range is reported.
                        videoDecoder.frameRate = Integer.toString(capabilityInfo.frameRate.getUpper());
                    }
                    List<DisplayInputEnumDef.HDRValue> captureHdrs = new ArrayList<>();
                    for (int type : capabilityInfo.supportedHDRType) {
                        DisplayInputEnumDef.HDRValue value = toHdrValue(type);
                        if (value != null) {
                            captureHdrs.add(value);
                        }
                    }
                    videoDecoder.hdrs = captureHdrs;

                    List<ProfileLevelInput> profileLevelCap = new ArrayList<>();
                    // Profile/level pairs are matched on `mimeType`: HEVC, AVC and VP9 go through
                    // the collector's enums and their `key()`, AV1 is written as raw hex, and any
                    // other type adds no entry.
                    for (MediaCodecInfo.CodecProfileLevel profileLevel : capabilityInfo.profileLevels) {
                        ProfileLevelInput profileLevelInput = null;
                        if (MediaFormat.MIMETYPE_VIDEO_HEVC.equals(capabilityInfo.mimeType)) {
                            profileLevelInput = new ProfileLevelInput();
                            profileLevelInput.profile = DeviceMediaProfileCollector.HEVCProfile.obtainHEVCProfile(profileLevel.profile).key();
                            profileLevelInput.level = DeviceMediaProfileCollector.HEVCTierLevel.obtainHEVCTierLevel(profileLevel.level).key();
                        } else if (MediaFormat.MIMETYPE_VIDEO_AVC.equals(capabilityInfo.mimeType)) {
                            profileLevelInput = new ProfileLevelInput();
                            profileLevelInput.profile = DeviceMediaProfileCollector.AVCProfile.obtainAVCProfile(profileLevel.profile).key();
                            profileLevelInput.level = DeviceMediaProfileCollector.AVCLevel.obtainAVCLevel(profileLevel.level).key();
                        } else if (MediaFormat.MIMETYPE_VIDEO_VP9.equals(capabilityInfo.mimeType)) {
                            profileLevelInput = new ProfileLevelInput();
                            profileLevelInput.profile = DeviceMediaProfileCollector.VP9Profile.obtainVP9Profile(profileLevel.profile).key();
                            profileLevelInput.level = DeviceMediaProfileCollector.VP9Level.obtainVP9Level(profileLevel.level).key();
                        } else if (MediaFormat.MIMETYPE_VIDEO_AV1.equals(capabilityInfo.mimeType)) {
                            profileLevelInput = new ProfileLevelInput();
                            // Hex without a prefix, e.g. profile 1 becomes "1" and level 256
                            // becomes "100".
                            profileLevelInput.profile = Integer.toHexString(profileLevel.profile);
                            profileLevelInput.level = Integer.toHexString(profileLevel.level);
                        }
                        if (profileLevelInput != null) {
                            profileLevelCap.add(profileLevelInput);
                        }
                    }
                    videoDecoder.profileLevels = profileLevelCap;

                    videoDecoderInputList.add(videoDecoder);
                } else {
                    AudioDecoderInput audioDecoderInput = new AudioDecoderInput();
                    audioDecoderInput.decoder = capabilityInfo.name;
                    audioDecoderInput.mimeType = capabilityInfo.codec;
                    audioDecoderInput.secure = capabilityInfo.secure;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        audioDecoderInput.isHardwareAccelerated = capabilityInfo.isHardwareAccelerated;
                    }

                    audioDecoderInput.maxBitRate = Integer.toString(capabilityInfo.maxBitRate);
                    audioDecoderInput.channelCount = capabilityInfo.maxChannelCount;
                    audioDecoderInputList.add(audioDecoderInput);
                }
            }

            // Assigned only after the loop finishes, so an exception partway through never
            // publishes partial lists.
            values.videoDecoders = videoDecoderInputList;
            values.audioDecoders = audioDecoderInputList;
        } catch (Exception ex) {

        }

        return values;
    }

    /**
     * Maps a `MediaDrm` HDCP level constant to a short label; version levels become numbers such
     * as "2.2", and any level not listed, including newer constants, gives "UNKNOWN".
     */
    public static String hdcpVersionName(int level) {
        String name = "UNKNOWN";
        switch (level) {
            //HDCP_V2_X
            case MediaDrm.HDCP_V2: {
                name = "2.0";
                break;
            }
            case MediaDrm.HDCP_V2_1: {
                name = "2.1";
                break;
            }
            case MediaDrm.HDCP_V2_2: {
                name = "2.2";
                break;
            }
            case MediaDrm.HDCP_V2_3: {
                name = "2.3";
                break;
            }

            case MediaDrm.HDCP_NO_DIGITAL_OUTPUT: {
                name = "HDCP_NO_DIGITAL_OUTPUT";
                break;
            }
            case MediaDrm.HDCP_V1: {
                name = "1.0";
                break;
            }
            case MediaDrm.HDCP_NONE: {
                name = "NONE";
                break;
            }
        }

        return name;
    }

    /**
     * Reads the Widevine HDCP level through the collector; the scheme exception is passed on to
     * the caller, which catches it.
     */
    public static int getHdcpLevel() throws UnsupportedSchemeException {
        return DeviceMediaProfileCollector.obtainWidevineHDCPLevel();
    }

    /**
     * A null point gives HD; otherwise only the height (`y`) decides the result.
     */
    public static DisplayInputEnumDef.ResolutionValue pointToResolution(Point p) {
        DisplayInputEnumDef.ResolutionValue resolutionValue = DisplayInputEnumDef.ResolutionValue.HD;
        if (p != null)
            resolutionValue = heightToResolution(p.y);
        return resolutionValue;
    }

    /**
     * Takes the first threshold the height reaches, from the top: 2160 UHD, 1440 QHD, 1080 FHD;
     * anything below 1080, including heights under 720, gives HD.
     */
    public static DisplayInputEnumDef.ResolutionValue heightToResolution(int height) {
        DisplayInputEnumDef.ResolutionValue resolutionValue = DisplayInputEnumDef.ResolutionValue.HD;
        if (height >= 2160) {
            resolutionValue = DisplayInputEnumDef.ResolutionValue.UHD;
        } else if (height >= 1440) {
            resolutionValue = DisplayInputEnumDef.ResolutionValue.QHD;
        } else if (height >= 1080) {
            resolutionValue = DisplayInputEnumDef.ResolutionValue.FHD;
        } else if (height >= 720) {
            resolutionValue = DisplayInputEnumDef.ResolutionValue.HD;
        }
        return resolutionValue;
    }

    /**
     * Returns null for HDR types other than Dolby Vision, HDR10, HDR10+ and HLG, and callers skip
     * null.
     */
    public static DisplayInputEnumDef.HDRValue toHdrValue(int type) {
        DisplayInputEnumDef.HDRValue value = null;
        if (type == Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION) {
            value = DisplayInputEnumDef.HDRValue.DOLBY_VISION;
        } else if (type == Display.HdrCapabilities.HDR_TYPE_HDR10) {
            value = DisplayInputEnumDef.HDRValue.HDR_10;
        } else if (type == Display.HdrCapabilities.HDR_TYPE_HDR10_PLUS) {
            value = DisplayInputEnumDef.HDRValue.HDR_10_PLUS;
        } else if (type == Display.HdrCapabilities.HDR_TYPE_HLG) {
            value = DisplayInputEnumDef.HDRValue.HLG;
        }
        return value;
    }

    /**
     * Compares the collector's MediaDrm security level without regard to case, so "l1" gives
     * WIDEVINE_L1; a null or other level stays plain WIDEVINE.
     */
    public static DisplayInputEnumDef.DRMValue getDrmValue(Context context) {
        DisplayInputEnumDef.DRMValue drmValue = DisplayInputEnumDef.DRMValue.WIDEVINE;
        String level = DeviceMediaProfileCollector.getSecurityLevelByMediaDrm();
        if (level != null) {
            if (level.equalsIgnoreCase("L1")) {
                drmValue = DisplayInputEnumDef.DRMValue.WIDEVINE_L1;
            } else if (level.equalsIgnoreCase("L2")) {
                drmValue = DisplayInputEnumDef.DRMValue.WIDEVINE_L2;
            } else if (level.equalsIgnoreCase("L3")) {
                drmValue = DisplayInputEnumDef.DRMValue.WIDEVINE_L3;
            }
        }
        return drmValue;
    }
}
