/*
 * Holds the playback details for one video and carries them across Android Parcels: ids, URLs,
 * limits, offline support, token pairs, subtitles, licence, default languages, cover cards and ad
 * tag. A Parcel stores no field names, so writeToParcel and the Parcel constructor must handle the
 * same fields in the same order. Nested objects go through their own Parcelable code. The string
 * map goes through the two static helpers, which write a count followed by key and value pairs.
 */
package com.zentevia.vcms.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.vcms.base.License;
import com.zentevia.vcms.base.VideoType;
import com.zentevia.vcms.base.WatchType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CPMediaInfo implements Parcelable {
    public String videoId;
    /**
     * Defaults to VOD, so an object built with the no-argument constructor keeps a video type. So
     * does one read from a Parcel whose type name is null or unknown.
     */
    public VideoType videoType = VideoType.VOD;
    public WatchType watchType;
    public int duration;
    public String videoUrl;
    public OfflineInfo offline;
    public Map<String, String> signedCdnToken;
    public String ratingCardUrl;
    public List<SubtitleInfo> subtitleInfo;
    public License license;
    public int maxBitrate;
    public int maxResolution;
    public MediaInfoDefaultLanguage mediaInfoDefaultLanguage;
    public int terminate;
    public CoverCardInfo cards;
    public String adTagUrl;

    public CPMediaInfo() {
    }

    /**
     * Reads the count that writeHashMapToParcel wrote, then that many key and value pairs. A count
     * of zero gives an empty map, and a repeated key keeps its last value.
     */
    public static HashMap<String, String> readHashMapFromParcel(Parcel in) {
        HashMap<String, String> map = new HashMap<>();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            map.put(in.readString(), in.readString());
        }
        return map;
    }

    public static void writeHashMapToParcel(Map<String, String> map, Parcel out) {
        // A null map is written as count zero with no entries, so it reads back as an empty map
        // rather than null.
        out.writeInt(map == null ? 0 : map.size());
        if (map != null) {
            for (Map.Entry<String, String> pair : map.entrySet()) {
                out.writeString(pair.getKey());
                out.writeString(pair.getValue());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.videoId);
        // Enums travel as their name strings, with null standing for no value. watchType is
        // written before videoType, and the constructor reads them in that same order.
        if (watchType != null) {
            dest.writeString(watchType.name());
        } else {
            dest.writeString(null);
        }
        if (videoType != null) {
            dest.writeString(videoType.name());
        } else {
            dest.writeString(null);
        }
        dest.writeInt(this.duration);
        dest.writeString(this.videoUrl);
        // writeParcelable also records the object's class, and a null object is written as a null
        // marker that readParcelable turns back into null.
        dest.writeParcelable(this.offline, flags);
        writeHashMapToParcel(this.signedCdnToken, dest);
        dest.writeString(this.ratingCardUrl);
        dest.writeTypedList(this.subtitleInfo);
        dest.writeParcelable(this.license, flags);
        dest.writeInt(this.maxBitrate);
        dest.writeInt(this.maxResolution);
        dest.writeParcelable(this.mediaInfoDefaultLanguage, flags);
        dest.writeInt(this.terminate);
        dest.writeParcelable(this.cards, flags);
        dest.writeString(this.adTagUrl);
    }

    public CPMediaInfo(Parcel in) {
        this.videoId = in.readString();
        String watchTypeStr = in.readString();
        if (watchTypeStr != null) {
            try {
                // valueOf throws on a name the enum does not have; the exception is swallowed, so
                // watchType stays null.
                watchType = WatchType.valueOf(watchTypeStr);
            } catch (Exception e) {
                //Ignore...
            }
        }
        String videoTypeStr = in.readString();
        if (videoTypeStr != null) {
            try {
                // On a name VideoType does not know, videoType keeps its VOD default.
                videoType = VideoType.valueOf(videoTypeStr);
            } catch (Exception e) {
                //Ignore...
            }
        }
        this.duration = in.readInt();
        this.videoUrl = in.readString();
        this.offline = in.readParcelable(OfflineInfo.class.getClassLoader());
        this.signedCdnToken = readHashMapFromParcel(in);
        this.ratingCardUrl = in.readString();
        // createTypedArrayList returns null when writeTypedList was given null; otherwise it
        // builds a new list through SubtitleInfo.CREATOR.
        this.subtitleInfo = in.createTypedArrayList(SubtitleInfo.CREATOR);
        this.license = in.readParcelable(License.class.getClassLoader());
        this.maxBitrate = in.readInt();
        this.maxResolution = in.readInt();
        this.mediaInfoDefaultLanguage = in.readParcelable(MediaInfoDefaultLanguage.class.getClassLoader());
        this.terminate = in.readInt();
        this.cards = in.readParcelable(CoverCardInfo.class.getClassLoader());
        this.adTagUrl = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates, leaving every
     * slot null.
     */
    public static final Creator<CPMediaInfo> CREATOR = new Creator<CPMediaInfo>() {
        @Override
        public CPMediaInfo createFromParcel(Parcel source) {
            return new CPMediaInfo(source);
        }

        @Override
        public CPMediaInfo[] newArray(int size) {
            return new CPMediaInfo[size];
        }
    };
}
