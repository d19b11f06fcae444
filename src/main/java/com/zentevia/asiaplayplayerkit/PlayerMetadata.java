/*
 * Defines MediaResourceMetadata, a Parcelable record of video type, watch type and video id, and a
 * key string constant.
 */
package com.zentevia.asiaplayplayerkit;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.vcms.base.VideoType;
import com.zentevia.vcms.base.WatchType;

public class PlayerMetadata {

    public static final String KEY_MEDIA_METADATA = "KEY_MEDIA_METADATA";

    public static class MediaResourceMetadata implements Parcelable {

        public MediaResourceMetadata() {}

        public VideoType videoType = VideoType.VOD;

        public WatchType watchType;

        public String videoId;

        /**
         * Only videoId is written and read, so an instance rebuilt from a Parcel has the default
         * videoType VOD and a null watchType.
         */
        public MediaResourceMetadata(Parcel in) {
            videoId = in.readString();
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Must stay in step with the Parcel constructor, because fields are read back in the
            // order they were written.
            parcel.writeString(videoId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<MediaResourceMetadata> CREATOR = new Creator<MediaResourceMetadata>() {
            @Override
            public MediaResourceMetadata createFromParcel(Parcel in) {
                return new MediaResourceMetadata(in);
            }

            @Override
            public MediaResourceMetadata[] newArray(int size) {
                return new MediaResourceMetadata[size];
            }
        };

    }

}
