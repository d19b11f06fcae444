/*
 * Holds one season's continue-watching data, filled by Gson from the seasonId, episodeList and
 * seasonNumber keys and passed between components as a Parcelable. The Parcel constructor must
 * read the fields in the same order writeToParcel writes them: string, typed episode list, then
 * int.
 */
package com.zentevia.asiaplay.cloud.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SeasonContinueWatch implements Parcelable {
    @Expose
    @SerializedName("seasonId")
    public String seasonId;
    @Expose
    @SerializedName("episodeList")
    public List<EpisodeContinueWatch> episodeList = null;
    @Expose
    @SerializedName("seasonNumber")
    public int seasonNumber;


    public SeasonContinueWatch(Parcel in) {
        seasonId = in.readString();
        // The list is rebuilt through EpisodeContinueWatch.CREATOR, which pairs with
        // writeTypedList below; a null list written there comes back as null, not as an empty
        // list.
        episodeList = in.createTypedArrayList(EpisodeContinueWatch.CREATOR);
        seasonNumber = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(seasonId);
        dest.writeTypedList(episodeList);
        dest.writeInt(seasonNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SeasonContinueWatch> CREATOR = new Creator<SeasonContinueWatch>() {
        @Override
        public SeasonContinueWatch createFromParcel(Parcel in) {
            return new SeasonContinueWatch(in);
        }

        @Override
        public SeasonContinueWatch[] newArray(int size) {
            return new SeasonContinueWatch[size];
        }
    };
}
