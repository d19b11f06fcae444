/*
 * Describes one viewing record for an episode, parsed by Gson from the matching JSON keys: ids,
 * season and episode numbers, elapsed and view times, a log date and a finished flag. As a
 * Parcelable it flattens all twelve fields into a Parcel and rebuilds them in one shared sequence
 * of interleaved ints, strings and a single byte.
 */
package com.zentevia.asiaplay.cloud.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EpisodeContinueWatch implements Parcelable {
    public static final Parcelable.Creator<EpisodeContinueWatch> CREATOR = new Parcelable.Creator<EpisodeContinueWatch>() {
        @Override // android.os.Parcelable.Creator
        public EpisodeContinueWatch createFromParcel(Parcel parcel) {
            return new EpisodeContinueWatch(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public EpisodeContinueWatch[] newArray(int i) {
            return new EpisodeContinueWatch[i];
        }
    };
    @SerializedName("continueWatchEpisodeId")
    @Expose
    public String continueWatchEpisodeId;
    @SerializedName("episodeId")
    @Expose
    public String episodeId;
    @SerializedName("episodeNumber")
    @Expose
    public int episodeNumber;
    @SerializedName("logDate")
    @Expose
    public String logDate;
    @SerializedName("orderId")
    @Expose
    public String orderId;
    /**
     * Sent through a Parcel as one byte: 1 for true, 0 for false.
     */
    @SerializedName("playFinished")
    @Expose
    public boolean playFinished;
    @SerializedName("seasonId")
    @Expose
    public String seasonId;
    @SerializedName("seasonNumber")
    @Expose
    public int seasonNumber;
    @SerializedName("seriesId")
    @Expose
    public String seriesId;
    @SerializedName("timeElapsed")
    @Expose
    public int timeElapsed;
    @SerializedName("userId")
    @Expose
    public String userId;
    @SerializedName("viewTime")
    @Expose
    public int viewTime;

    /**
     * Reads twelve values in writeToParcel's order. It starts with the int timeElapsed, then mixes
     * strings and ints, with playFinished read as a byte where any non-zero value means true.
     * Because the types are mixed, changing the order in only one method shifts every later read
     * onto the wrong value.
     */
    public EpisodeContinueWatch(Parcel parcel) {
        this.timeElapsed = parcel.readInt();
        this.continueWatchEpisodeId = parcel.readString();
        this.logDate = parcel.readString();
        this.seasonId = parcel.readString();
        this.orderId = parcel.readString();
        this.viewTime = parcel.readInt();
        this.playFinished = parcel.readByte() != 0;
        this.seasonNumber = parcel.readInt();
        this.episodeId = parcel.readString();
        this.userId = parcel.readString();
        this.episodeNumber = parcel.readInt();
        this.seriesId = parcel.readString();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.timeElapsed);
        parcel.writeString(this.continueWatchEpisodeId);
        parcel.writeString(this.logDate);
        parcel.writeString(this.seasonId);
        parcel.writeString(this.orderId);
        parcel.writeInt(this.viewTime);
        parcel.writeByte(this.playFinished ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.seasonNumber);
        parcel.writeString(this.episodeId);
        parcel.writeString(this.userId);
        parcel.writeInt(this.episodeNumber);
        parcel.writeString(this.seriesId);
    }
}
