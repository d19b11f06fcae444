/*
 * Gathers video, media, audio, rating card and license proxy URLs, a token, subtitle entries and a
 * DRM type for downloading a video, parcelled for passing between Android components.
 */
package com.zentevia.vcms.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VideoDownloadInfo implements Parcelable {

    public String video_url;
    public String token;
    public List<MediaSubtitle> subtitle_info;
    public String ratingcard_url;
    public String license_proxy_url;
    public String media_url;
    public String audio_url;
    public String drm_type;

    public VideoDownloadInfo() {
    }

    public static final Creator<VideoDownloadInfo> CREATOR = new Creator<VideoDownloadInfo>() {
        @Override
        public VideoDownloadInfo createFromParcel(Parcel source) {
            return new VideoDownloadInfo(source);
        }

        @Override
        public VideoDownloadInfo[] newArray(int size) {
            return new VideoDownloadInfo[size];
        }
    };

    /**
     * writeTypedList stores the subtitle count before the items, so a null list reads back as
     * null; all eight values must be read in the order written here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.video_url);
        dest.writeString(this.token);
        dest.writeTypedList(this.subtitle_info);
        dest.writeString(this.ratingcard_url);
        dest.writeString(this.license_proxy_url);
        dest.writeString(this.media_url);
        dest.writeString(this.audio_url);
        dest.writeString(this.drm_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The subtitles come back as an ArrayList built through MediaSubtitle.CREATOR, whatever List
     * type was written.
     */
    public VideoDownloadInfo(Parcel in) {
        this.video_url = in.readString();
        this.token = in.readString();
        this.subtitle_info = in.createTypedArrayList(MediaSubtitle.CREATOR);
        this.ratingcard_url = in.readString();
        this.license_proxy_url = in.readString();
        this.media_url = in.readString();
        this.audio_url = in.readString();
        this.drm_type = in.readString();
    }
}
