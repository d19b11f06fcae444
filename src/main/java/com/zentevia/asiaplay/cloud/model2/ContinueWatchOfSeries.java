/*
 * Holds a series' resume-watching state, filled by Gson through the @SerializedName keys and
 * passed between Android components as a Parcelable. The Parcel constructor reads the string
 * fields in exactly the order writeToParcel writes them, so the two methods must always change
 * together.
 */
package com.zentevia.asiaplay.cloud.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContinueWatchOfSeries implements Parcelable {
    /**
     * Lets Android rebuild instances from a Parcel by delegating to the Parcel constructor, and
     * allocates empty typed arrays of the requested size.
     */
    public static final Parcelable.Creator<ContinueWatchOfSeries> CREATOR = new Parcelable.Creator<ContinueWatchOfSeries>() {
        @Override // android.os.Parcelable.Creator
        public ContinueWatchOfSeries createFromParcel(Parcel parcel) {
            return new ContinueWatchOfSeries(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public ContinueWatchOfSeries[] newArray(int i) {
            return new ContinueWatchOfSeries[i];
        }
    };
    /**
     * Filled from the JSON key spelled "seansonList". Renaming that key would leave the list at
     * its null default after parsing.
     */
    @SerializedName("seansonList")
    @Expose
    public List<SeasonContinueWatch> seansonList = null;
    @SerializedName("lastEpisode")
    @Expose
    public String lastEpisode;
    @SerializedName("lastSeason")
    @Expose
    public String lastSeason;
    @SerializedName("programType")
    @Expose
    public String programType;
    @SerializedName("seriesId")
    @Expose
    public String seriesId;

    /**
     * Reads programType, lastEpisode, lastSeason, then seriesId, matching writeToParcel. All four
     * are strings, so a changed order in only one method swaps values silently instead of failing.
     */
    public ContinueWatchOfSeries(Parcel parcel) {
        this.programType = parcel.readString();
        this.lastEpisode = parcel.readString();
        this.lastSeason = parcel.readString();
        this.seriesId = parcel.readString();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.programType);
        parcel.writeString(this.lastEpisode);
        parcel.writeString(this.lastSeason);
        parcel.writeString(this.seriesId);
    }
}
