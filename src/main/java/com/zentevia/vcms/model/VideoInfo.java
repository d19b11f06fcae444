/*
 * Describes a playable video (id, resource path, media type, DRM type, subtitles, duration and
 * license proxy URL), parcelled for passing between Android components.
 */
package com.zentevia.vcms.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoInfo implements Parcelable {

    public String videoId;
    public String resourcePath;
    public String mediaType;
    public String drmType;
    public MediaSubtitle[] subtitles;
    public int duration;
    public String licenseProxyUrl;

    public VideoInfo() {
    }

    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel source) {
            return new VideoInfo(source);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };

    /**
     * writeTypedArray writes a count then each subtitle, so a null array reads back as null; the
     * seven values must be read in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.videoId);
        dest.writeString(this.resourcePath);
        dest.writeString(this.mediaType);
        dest.writeString(this.drmType);
        dest.writeTypedArray(this.subtitles, flags);
        dest.writeInt(this.duration);
        dest.writeString(this.licenseProxyUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public VideoInfo(Parcel in) {
        this.videoId = in.readString();
        this.resourcePath = in.readString();
        this.mediaType = in.readString();
        this.drmType = in.readString();
        // Builds a new array of the written length, creating each MediaSubtitle through its
        // CREATOR.
        this.subtitles = in.createTypedArray(MediaSubtitle.CREATOR);
        this.duration = in.readInt();
        this.licenseProxyUrl = in.readString();
    }

}
