/*
 * Groups four optional start/end markers for a video's intro, custom beginning, recap and credits
 * segments, each one a VideoIntro holding string times. The outer object parcels each marker as a
 * child Parcelable in the fixed order intro, beginning, recap, credits, and its Parcel constructor
 * reads them back in that same order. Any marker may be null, and the Parcel carries it as a null
 * entry.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * "影片定義開頭劇情與片尾識別區"
 * type VideoIntros {
 *   "開頭"
 *   intro: VideoIntro
 *   "快轉開頭所使用 客製化開頭"
 *   beginning: VideoIntro
 *   "recap"
 *   recap: VideoIntro
 *   "credits"
 *   credits: VideoIntro
 * }
 */
public class GqlVideoIntros implements Parcelable {

    @SerializedName("intro")
    public VideoIntro intro;
    @SerializedName("beginning")
    public VideoIntro beginning;
    @SerializedName("recap")
    public VideoIntro recap;
    @SerializedName("credits")
    public VideoIntro credits;

    /**
     * All four reads use VideoIntro's class loader, since every field has that type.
     */
    public GqlVideoIntros(Parcel in) {
        intro = in.readParcelable(VideoIntro.class.getClassLoader());
        beginning = in.readParcelable(VideoIntro.class.getClassLoader());
        recap = in.readParcelable(VideoIntro.class.getClassLoader());
        credits = in.readParcelable(VideoIntro.class.getClassLoader());
    }

    public static final Creator<GqlVideoIntros> CREATOR = new Creator<GqlVideoIntros>() {
        @Override
        public GqlVideoIntros createFromParcel(Parcel in) {
            return new GqlVideoIntros(in);
        }

        @Override
        public GqlVideoIntros[] newArray(int size) {
            return new GqlVideoIntros[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order sets the layout the constructor depends on. Because all four fields share one
        // type, writing recap before beginning would quietly swap the two on the reading side and
        // raise no error.
        dest.writeParcelable(intro, flags);
        dest.writeParcelable(beginning, flags);
        dest.writeParcelable(recap, flags);
        dest.writeParcelable(credits, flags);
    }

    /**
     * A single time range. Its times stay strings and are neither parsed nor checked for start
     * coming before end.
     */
    public static class VideoIntro implements Parcelable {
        @SerializedName("endTime")
        public String endTime;
        @SerializedName("startTime")
        public String startTime;

        /**
         * Reads endTime before startTime, matching the write order below, which reverses the
         * declaration order.
         */
        public VideoIntro(Parcel in) {
            endTime = in.readString();
            startTime = in.readString();
        }

        public static final Creator<VideoIntro> CREATOR = new Creator<VideoIntro>() {
            @Override
            public VideoIntro createFromParcel(Parcel in) {
                return new VideoIntro(in);
            }

            @Override
            public VideoIntro[] newArray(int size) {
                return new VideoIntro[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(endTime);
            dest.writeString(startTime);
        }
    }

}
