/*
 * Probes the device's playback abilities: DRM support through MediaDrm, the current display mode,
 * and every decoder's media types through MediaCodecList. collectAllDecoderAbilities builds one
 * MediaDecoderCapabilityInfo per decoder and type, deriving HDR types from the profile list with
 * obtainHdrTypes. The Widevine checks each open a short-lived MediaDrm and release it through
 * closeMediaDrm, even on failure. The enums at the end turn MediaCodecInfo profile and level
 * constants into readable names, with UNKNOWN for anything not listed. Every method is static and
 * keeps no state, so each call asks the platform again.
 */
package com.zentevia.asiaplayplayerkit;

import android.content.Context;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaDrm;
import android.os.Build;
import android.util.Range;
import android.view.Display;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads what the device can play: Widevine support and levels, the display mode size and the
 * abilities of each decoder, with names for the AVC, HEVC and VP9 profiles and levels.
 */
public class DeviceMediaProfileCollector {

    /**
     * One media type of one decoder. mimeType is the standard form of the type, codec the type as
     * the decoder lists it.
     */
    public static class MediaDecoderCapabilityInfo {
        /**
         * The decoder's name as MediaCodecList reports it; shared by all entries of one decoder.
         */
        public String name;
        public String mimeType;
        public String codec;
        /**
         * True when the decoder supports FEATURE_SecurePlayback for this type.
         */
        public boolean secure;
        /**
         * Set only from API 29; stays false on older platforms, where it is unknown.
         */
        public boolean isHardwareAccelerated;
        /**
         * Upper end of the video or audio bitrate range, in bits per second; 0 when the type
         * reports neither.
         */
        public int maxBitRate;
        /**
         * Tallest supported frame in pixels; 0 for audio.
         */
        public int maxHeight;
        /**
         * Supported frame rates of a video type; null for audio.
         */
        public Range<Integer> frameRate;
        /**
         * Maximum input channels of an audio type; 0 for video.
         */
        public int maxChannelCount;
        /**
         * Never null: starts empty and is replaced only when the platform gives an array.
         */
        public MediaCodecInfo.CodecProfileLevel[] profileLevels = new MediaCodecInfo.CodecProfileLevel[0];
        /**
         * Display.HdrCapabilities HDR types the decoder's profiles carry.
         */
        public int[] supportedHDRType = new int[0];
    }

    /**
     * @param securityLevelL1Required true to count Widevine only when it runs at security level L1
     */
    public static boolean isSupportWidevine(boolean securityLevelL1Required) {
        // Any failure of the scheme query counts as no support. With L1 required, a second step
        // opens a MediaDrm to read the level, so L3 or an unreadable level gives false.
        boolean supported;
        try {
            supported = MediaDrm.isCryptoSchemeSupported(C.WIDEVINE_UUID);
        } catch (Exception e) {
            supported = false;
        }
        return supported && (!securityLevelL1Required || "L1".equals(getSecurityLevelByMediaDrm()));
    }

    /**
     * The Widevine "securityLevel" property, e.g. "L1" or "L3"; null when Widevine can't be opened.
     */
    public static String getSecurityLevelByMediaDrm() {
        MediaDrm mediaDrm = null;
        try {
            // Any exception while opening or reading becomes null.
            mediaDrm = new MediaDrm(C.WIDEVINE_UUID);
            return mediaDrm.getPropertyString("securityLevel");
        } catch (Exception e) {
            return null;
        } finally {
            // Runs after a successful return too, so no MediaDrm outlives the call.
            closeMediaDrm(mediaDrm);
        }
    }

    /**
     * The highest HDCP level Widevine supports (a MediaDrm HDCP constant), or -1 below API 28 or
     * when Widevine can't be opened.
     */
    public static int obtainWidevineHDCPLevel() {
        // getMaxHdcpLevel exists only from API 28.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return -1;
        }
        MediaDrm mediaDrm = null;
        try {
            mediaDrm = new MediaDrm(C.WIDEVINE_UUID);
            return mediaDrm.getMaxHdcpLevel();
        } catch (Exception e) {
            return -1;
        } finally {
            closeMediaDrm(mediaDrm);
        }
    }

    /**
     * close() takes the place of release() from API 28; both free the DRM instance. A null
     * instance, left when the constructor threw, is skipped.
     */
    private static void closeMediaDrm(MediaDrm mediaDrm) {
        if (mediaDrm != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                mediaDrm.close();
            } else {
                mediaDrm.release();
            }
        }
    }

    /**
     * Physical size of the default display's current mode; null when there is no display.
     */
    public static Point getDisplayModeSize(Context context) {
        // Gives the mode's physical pixels, which can differ from the size the app draws at.
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        Display display = displayManager != null ? displayManager.getDisplay(Display.DEFAULT_DISPLAY) : null;
        if (display == null) {
            return null;
        }
        // getMode gives the active mode, so the result can change if the display switches modes
        // between calls.
        Display.Mode mode = display.getMode();
        return new Point(mode.getPhysicalWidth(), mode.getPhysicalHeight());
    }

    /**
     * One entry for each media type of each decoder (encoders are left out).
     *
     * @param allCodecs true to list every codec, false for those fit for regular playback
     */
    public static List<MediaDecoderCapabilityInfo> collectAllDecoderAbilities(boolean allCodecs) {
        List<MediaDecoderCapabilityInfo> list = new ArrayList<>();
        // REGULAR_CODECS is the platform's subset for normal playback; ALL_CODECS adds the rest.
        MediaCodecList mediaCodecList = new MediaCodecList(allCodecs ? MediaCodecList.ALL_CODECS : MediaCodecList.REGULAR_CODECS);
        for (MediaCodecInfo codecInfo : mediaCodecList.getCodecInfos()) {
            // Only decoders are listed, since playback only decodes.
            if (codecInfo.isEncoder()) {
                continue;
            }
            // A decoder listing several types gives one entry per type, each with its own
            // capabilities.
            for (String type : codecInfo.getSupportedTypes()) {
                MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(type);
                MediaDecoderCapabilityInfo info = new MediaDecoderCapabilityInfo();
                info.name = codecInfo.getName();
                info.codec = type;
                // normalizeMimeType maps alternative spellings of a type to the standard MIME
                // string, so the HDR checks can compare against MimeTypes constants.
                info.mimeType = MimeTypes.normalizeMimeType(type);
                info.secure = capabilities.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    info.isHardwareAccelerated = codecInfo.isHardwareAccelerated();
                }
                // Null for audio types and for any type without video capabilities.
                MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
                if (videoCapabilities != null) {
                    // A type has either video or audio capabilities, so at most one of these
                    // blocks sets maxBitRate.
                    info.maxBitRate = videoCapabilities.getBitrateRange().getUpper();
                    info.maxHeight = videoCapabilities.getSupportedHeights().getUpper();
                    info.frameRate = videoCapabilities.getSupportedFrameRates();
                }
                MediaCodecInfo.AudioCapabilities audioCapabilities = capabilities.getAudioCapabilities();
                if (audioCapabilities != null) {
                    info.maxBitRate = audioCapabilities.getBitrateRange().getUpper();
                    info.maxChannelCount = audioCapabilities.getMaxInputChannelCount();
                }
                // Left as the empty default when the platform gives null.
                if (capabilities.profileLevels != null) {
                    info.profileLevels = capabilities.profileLevels;
                }
                // Runs for every type, audio included; types other than Dolby Vision, HEVC, VP9
                // and AV1 yield an empty array.
                info.supportedHDRType = obtainHdrTypes(info.mimeType, info.profileLevels);
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Dolby Vision counts from the type alone, while HEVC, VP9 and AV1 count HDR10 or HDR10+ from
     * their profiles. A LinkedHashSet drops repeats and keeps first-seen order, so an HEVC decoder
     * listing Main10HDR10 at three levels yields a single HDR10. An HDR10+ profile adds only
     * HDR10+, and any other type gives an empty array.
     */
    private static int[] obtainHdrTypes(String mimeType, MediaCodecInfo.CodecProfileLevel[] profileLevels) {
        Set<Integer> types = new LinkedHashSet<>();
        // Added before the profile loop, so it comes first in the result.
        if (MimeTypes.VIDEO_DOLBY_VISION.equals(mimeType)) {
            types.add(Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION);
        }
        boolean hevc = MimeTypes.VIDEO_H265.equals(mimeType);
        boolean vp9 = MimeTypes.VIDEO_VP9.equals(mimeType);
        boolean av1 = MimeTypes.VIDEO_AV1.equals(mimeType);
        for (MediaCodecInfo.CodecProfileLevel profileLevel : profileLevels) {
            // The same profile value means different things for each codec, so the type decides.
            int profile = profileLevel.profile;
            if ((hevc && profile == MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10)
                    || (vp9 && (profile == MediaCodecInfo.CodecProfileLevel.VP9Profile2HDR || profile == MediaCodecInfo.CodecProfileLevel.VP9Profile3HDR))
                    || (av1 && profile == MediaCodecInfo.CodecProfileLevel.AV1ProfileMain10HDR10)) {
                types.add(Display.HdrCapabilities.HDR_TYPE_HDR10);
            } else if ((hevc && profile == MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10Plus)
                    || (vp9 && (profile == MediaCodecInfo.CodecProfileLevel.VP9Profile2HDR10Plus || profile == MediaCodecInfo.CodecProfileLevel.VP9Profile3HDR10Plus))
                    || (av1 && profile == MediaCodecInfo.CodecProfileLevel.AV1ProfileMain10HDR10Plus)) {
                types.add(Display.HdrCapabilities.HDR_TYPE_HDR10_PLUS);
            }
        }
        // Copies the set into an int array in the same order.
        int[] result = new int[types.size()];
        int i = 0;
        for (int type : types) {
            result[i++] = type;
        }
        return result;
    }

    /**
     * Readable names for the AVC profile constants of MediaCodecInfo.CodecProfileLevel; key()
     * gives the name, so AVCProfileHigh gives "High".
     */
    public enum AVCProfile {
        AVCProfileBaseline(MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline, "Baseline"),
        AVCProfileMain(MediaCodecInfo.CodecProfileLevel.AVCProfileMain, "Main"),
        AVCProfileExtended(MediaCodecInfo.CodecProfileLevel.AVCProfileExtended, "Extended"),
        AVCProfileHigh(MediaCodecInfo.CodecProfileLevel.AVCProfileHigh, "High"),
        AVCProfileHigh10(MediaCodecInfo.CodecProfileLevel.AVCProfileHigh10, "High10"),
        AVCProfileHigh422(MediaCodecInfo.CodecProfileLevel.AVCProfileHigh422, "High422"),
        AVCProfileHigh444(MediaCodecInfo.CodecProfileLevel.AVCProfileHigh444, "High444"),
        AVCProfileConstrainedBaseline(MediaCodecInfo.CodecProfileLevel.AVCProfileConstrainedBaseline, "ConstrainedBaseline"),
        AVCProfileConstrainedHigh(MediaCodecInfo.CodecProfileLevel.AVCProfileConstrainedHigh, "ConstrainedHigh"),
        /**
         * Returned for any value not listed above; passing -1 itself also yields it.
         */
        UNKNOWN(-1, "UNKNOWN");

        /**
         * The MediaCodecInfo constant this entry stands for, compared with ==.
         */
        private final int value;
        private final String key;

        AVCProfile(int value, String key) {
            this.value = value;
            this.key = key;
        }

        /**
         * Linear scan over values() in declaration order; the first match wins, and anything
         * unmatched gives UNKNOWN rather than null.
         */
        public static AVCProfile obtainAVCProfile(int value) {
            for (AVCProfile item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
            return UNKNOWN;
        }

        /**
         * The short display name, without the codec prefix of the constant's name.
         */
        public String key() {
            return key;
        }
    }

    /**
     * AVC levels as dotted numbers, so AVCLevel31 gives "3.1"; level 1b keeps its letter.
     */
    public enum AVCLevel {
        AVCLevel1(MediaCodecInfo.CodecProfileLevel.AVCLevel1, "1"),
        AVCLevel1b(MediaCodecInfo.CodecProfileLevel.AVCLevel1b, "1b"),
        AVCLevel11(MediaCodecInfo.CodecProfileLevel.AVCLevel11, "1.1"),
        AVCLevel12(MediaCodecInfo.CodecProfileLevel.AVCLevel12, "1.2"),
        AVCLevel13(MediaCodecInfo.CodecProfileLevel.AVCLevel13, "1.3"),
        AVCLevel2(MediaCodecInfo.CodecProfileLevel.AVCLevel2, "2"),
        AVCLevel21(MediaCodecInfo.CodecProfileLevel.AVCLevel21, "2.1"),
        AVCLevel22(MediaCodecInfo.CodecProfileLevel.AVCLevel22, "2.2"),
        AVCLevel3(MediaCodecInfo.CodecProfileLevel.AVCLevel3, "3"),
        AVCLevel31(MediaCodecInfo.CodecProfileLevel.AVCLevel31, "3.1"),
        AVCLevel32(MediaCodecInfo.CodecProfileLevel.AVCLevel32, "3.2"),
        AVCLevel4(MediaCodecInfo.CodecProfileLevel.AVCLevel4, "4"),
        AVCLevel41(MediaCodecInfo.CodecProfileLevel.AVCLevel41, "4.1"),
        AVCLevel42(MediaCodecInfo.CodecProfileLevel.AVCLevel42, "4.2"),
        AVCLevel5(MediaCodecInfo.CodecProfileLevel.AVCLevel5, "5"),
        AVCLevel51(MediaCodecInfo.CodecProfileLevel.AVCLevel51, "5.1"),
        AVCLevel52(MediaCodecInfo.CodecProfileLevel.AVCLevel52, "5.2"),
        AVCLevel6(MediaCodecInfo.CodecProfileLevel.AVCLevel6, "6"),
        AVCLevel61(MediaCodecInfo.CodecProfileLevel.AVCLevel61, "6.1"),
        AVCLevel62(MediaCodecInfo.CodecProfileLevel.AVCLevel62, "6.2"),
        UNKNOWN(-1, "UNKNOWN");

        private final int value;
        private final String key;

        AVCLevel(int value, String key) {
            this.value = value;
            this.key = key;
        }

        /**
         * The same lookup as obtainAVCProfile: first match, else UNKNOWN.
         */
        public static AVCLevel obtainAVCLevel(int value) {
            for (AVCLevel item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
            return UNKNOWN;
        }

        public String key() {
            return key;
        }
    }

    /**
     * VP9 profiles, including the HDR and HDR10+ variants of profiles 2 and 3 that obtainHdrTypes
     * also recognises. Profile and level values overlap between codecs, so pick the enum from the
     * stream's MIME type, not from the number alone.
     */
    public enum VP9Profile {
        VP9Profile0(MediaCodecInfo.CodecProfileLevel.VP9Profile0, "Profile0"),
        VP9Profile1(MediaCodecInfo.CodecProfileLevel.VP9Profile1, "Profile1"),
        VP9Profile2(MediaCodecInfo.CodecProfileLevel.VP9Profile2, "Profile2"),
        VP9Profile3(MediaCodecInfo.CodecProfileLevel.VP9Profile3, "Profile3"),
        VP9Profile2HDR(MediaCodecInfo.CodecProfileLevel.VP9Profile2HDR, "Profile2HDR"),
        VP9Profile3HDR(MediaCodecInfo.CodecProfileLevel.VP9Profile3HDR, "Profile3HDR"),
        VP9Profile2HDR10Plus(MediaCodecInfo.CodecProfileLevel.VP9Profile2HDR10Plus, "Profile2HDR10Plus"),
        VP9Profile3HDR10Plus(MediaCodecInfo.CodecProfileLevel.VP9Profile3HDR10Plus, "Profile3HDR10Plus"),
        UNKNOWN(-1, "UNKNOWN");

        private final int value;
        private final String key;

        VP9Profile(int value, String key) {
            this.value = value;
            this.key = key;
        }

        /**
         * First match in declaration order, else UNKNOWN.
         */
        public static VP9Profile obtainVP9Profile(int value) {
            for (VP9Profile item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
            return UNKNOWN;
        }

        public String key() {
            return key;
        }
    }

    /**
     * VP9 levels as dotted numbers, so VP9Level41 gives "4.1".
     */
    public enum VP9Level {
        VP9Level1(MediaCodecInfo.CodecProfileLevel.VP9Level1, "1"),
        VP9Level11(MediaCodecInfo.CodecProfileLevel.VP9Level11, "1.1"),
        VP9Level2(MediaCodecInfo.CodecProfileLevel.VP9Level2, "2"),
        VP9Level21(MediaCodecInfo.CodecProfileLevel.VP9Level21, "2.1"),
        VP9Level3(MediaCodecInfo.CodecProfileLevel.VP9Level3, "3"),
        VP9Level31(MediaCodecInfo.CodecProfileLevel.VP9Level31, "3.1"),
        VP9Level4(MediaCodecInfo.CodecProfileLevel.VP9Level4, "4"),
        VP9Level41(MediaCodecInfo.CodecProfileLevel.VP9Level41, "4.1"),
        VP9Level5(MediaCodecInfo.CodecProfileLevel.VP9Level5, "5"),
        VP9Level51(MediaCodecInfo.CodecProfileLevel.VP9Level51, "5.1"),
        VP9Level52(MediaCodecInfo.CodecProfileLevel.VP9Level52, "5.2"),
        VP9Level6(MediaCodecInfo.CodecProfileLevel.VP9Level6, "6"),
        VP9Level61(MediaCodecInfo.CodecProfileLevel.VP9Level61, "6.1"),
        VP9Level62(MediaCodecInfo.CodecProfileLevel.VP9Level62, "6.2"),
        UNKNOWN(-1, "UNKNOWN");

        private final int value;
        private final String key;

        VP9Level(int value, String key) {
            this.value = value;
            this.key = key;
        }

        /**
         * First match in declaration order, else UNKNOWN.
         */
        public static VP9Level obtainVP9Level(int value) {
            for (VP9Level item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
            return UNKNOWN;
        }

        public String key() {
            return key;
        }
    }

    /**
     * HEVC profiles; the two HDR entries are the ones obtainHdrTypes maps to HDR10 and HDR10+.
     */
    public enum HEVCProfile {
        HEVCProfileMain(MediaCodecInfo.CodecProfileLevel.HEVCProfileMain, "Main"),
        HEVCProfileMain10(MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10, "Main10"),
        HEVCProfileMainStill(MediaCodecInfo.CodecProfileLevel.HEVCProfileMainStill, "MainStill"),
        HEVCProfileMain10HDR10(MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10, "Main10HDR10"),
        HEVCProfileMain10HDR10Plus(MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10Plus, "Main10HDR10Plus"),
        UNKNOWN(-1, "UNKNOWN");

        private final int value;
        private final String key;

        HEVCProfile(int value, String key) {
            this.value = value;
            this.key = key;
        }

        /**
         * First match in declaration order, else UNKNOWN.
         */
        public static HEVCProfile obtainHEVCProfile(int value) {
            for (HEVCProfile item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
            return UNKNOWN;
        }

        public String key() {
            return key;
        }
    }

    /**
     * HEVC constants combine tier and level in one value, so each level appears twice, once per
     * tier, and the key names both: HEVCHighTierLevel51 gives "HighTier5.1".
     */
    public enum HEVCTierLevel {
        HEVCMainTierLevel1(MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel1, "MainTier1"),
        HEVCHighTierLevel1(MediaCodecInfo.CodecProfileLevel.HEVCHighTierLevel1, "HighTier1"),
        HEVCMainTierLevel2(MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel2, "MainTier2"),
        HEVCHighTierLevel2(MediaCodecInfo.CodecProfileLevel.HEVCHighTierLevel2, "HighTier2"),
        HEVCMainTierLevel21(MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel21, "MainTier2.1"),
        HEVCHighTierLevel21(MediaCodecInfo.CodecProfileLevel.HEVCHighTierLevel21, "HighTier2.1"),
        HEVCMainTierLevel3(MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel3, "MainTier3"),
        HEVCHighTierLevel3(MediaCodecInfo.CodecProfileLevel.HEVCHighTierLevel3, "HighTier3"),
        HEVCMainTierLevel31(MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel31, "MainTier3.1"),
        HEVCHighTierLevel31(MediaCodecInfo.CodecProfileLevel.HEVCHighTierLevel31, "HighTier3.1"),
        HEVCMainTierLevel4(MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel4, "MainTier4"),
        HEVCHighTierLevel4(MediaCodecInfo.CodecProfileLevel.HEVCHighTierLevel4, "HighTier4"),
        HEVCMainTierLevel41(MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel41, "MainTier4.1"),
        HEVCHighTierLevel41(MediaCodecInfo.CodecProfileLevel.HEVCHighTierLevel41, "HighTier4.1"),
        HEVCMainTierLevel5(MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel5, "MainTier5"),
        HEVCHighTierLevel5(MediaCodecInfo.CodecProfileLevel.HEVCHighTierLevel5, "HighTier5"),
        HEVCMainTierLevel51(MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel51, "MainTier5.1"),
        HEVCHighTierLevel51(MediaCodecInfo.CodecProfileLevel.HEVCHighTierLevel51, "HighTier5.1"),
        HEVCMainTierLevel52(MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel52, "MainTier5.2"),
        HEVCHighTierLevel52(MediaCodecInfo.CodecProfileLevel.HEVCHighTierLevel52, "HighTier5.2"),
        HEVCMainTierLevel6(MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel6, "MainTier6"),
        HEVCHighTierLevel6(MediaCodecInfo.CodecProfileLevel.HEVCHighTierLevel6, "HighTier6"),
        HEVCMainTierLevel61(MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel61, "MainTier6.1"),
        HEVCHighTierLevel61(MediaCodecInfo.CodecProfileLevel.HEVCHighTierLevel61, "HighTier6.1"),
        HEVCMainTierLevel62(MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel62, "MainTier6.2"),
        HEVCHighTierLevel62(MediaCodecInfo.CodecProfileLevel.HEVCHighTierLevel62, "HighTier6.2"),
        UNKNOWN(-1, "UNKNOWN");

        private final int value;
        private final String key;

        HEVCTierLevel(int value, String key) {
            this.value = value;
            this.key = key;
        }

        /**
         * Matches the combined tier-and-level value exactly, so a value carrying any other bits
         * gives UNKNOWN.
         */
        public static HEVCTierLevel obtainHEVCTierLevel(int value) {
            for (HEVCTierLevel item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
            return UNKNOWN;
        }

        public String key() {
            return key;
        }
    }
}
