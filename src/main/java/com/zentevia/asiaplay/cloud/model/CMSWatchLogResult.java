/*
 * Wraps a single watchLogId string that Gson fills from the JSON key of the same name and that
 * travels through a Parcel as one string.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CMSWatchLogResult implements Parcelable {

    @SerializedName("watchLogId")
    public String watchLogId;

    public CMSWatchLogResult(Parcel in) {
        // This single read pairs with the single write in writeToParcel; any field added later
        // must be read and written at the same position.
        watchLogId = in.readString();
    }

    public static final Creator<CMSWatchLogResult> CREATOR = new Creator<CMSWatchLogResult>() {
        @Override
        public CMSWatchLogResult createFromParcel(Parcel in) {
            return new CMSWatchLogResult(in);
        }

        @Override
        public CMSWatchLogResult[] newArray(int size) {
            return new CMSWatchLogResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(watchLogId);
    }
}
