/*
 * Holds the ids returned for one program query (video, series, season and episode) plus a
 * showOnList flag. Gson fills them from the annotated keys, and they are parcelled as four strings
 * followed by one byte.
 */
package com.zentevia.asiaplay.cloud.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyDrawerProgramQueryResult implements Parcelable {
    public static final Parcelable.Creator<MyDrawerProgramQueryResult> CREATOR = new Parcelable.Creator<MyDrawerProgramQueryResult>() {
        @Override // android.os.Parcelable.Creator
        public MyDrawerProgramQueryResult createFromParcel(Parcel parcel) {
            return new MyDrawerProgramQueryResult(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public MyDrawerProgramQueryResult[] newArray(int i) {
            return new MyDrawerProgramQueryResult[i];
        }
    };
    @SerializedName("episodeId")
    @Expose
    public String episodeId;
    @SerializedName("seasonId")
    @Expose
    public String seasonId;
    @SerializedName("seriesId")
    @Expose
    public String seriesId;
    @SerializedName("showOnList")
    public boolean showOnList;
    @SerializedName("videoId")
    public String videoId;

    /**
     * Reads videoId first, unlike the field declaration order, because writeToParcel writes it
     * first. showOnList comes back true for any non-zero byte.
     */
    public MyDrawerProgramQueryResult(Parcel parcel) {
        this.videoId = parcel.readString();
        this.seriesId = parcel.readString();
        this.seasonId = parcel.readString();
        this.episodeId = parcel.readString();
        this.showOnList = parcel.readByte() != 0;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.videoId);
        parcel.writeString(this.seriesId);
        parcel.writeString(this.seasonId);
        parcel.writeString(this.episodeId);
        parcel.writeByte(this.showOnList ? (byte) 1 : (byte) 0);
    }
}
