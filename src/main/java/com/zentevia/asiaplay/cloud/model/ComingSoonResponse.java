/*
 * Wraps the list of Program items Gson reads from the program key and passes that list through a
 * Parcel as a typed list.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model2.Program;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComingSoonResponse implements Parcelable {
    @SerializedName("program")
    public List<Program> data;

    public ComingSoonResponse(Parcel in) {
        // createTypedArrayList uses Program.CREATOR to rebuild each element written by
        // writeTypedList, so both sides must stay in the typed form.
        data = in.createTypedArrayList(Program.CREATOR);
    }

    public static final Creator<ComingSoonResponse> CREATOR = new Creator<ComingSoonResponse>() {
        @Override
        public ComingSoonResponse createFromParcel(Parcel in) {
            return new ComingSoonResponse(in);
        }

        @Override
        public ComingSoonResponse[] newArray(int size) {
            return new ComingSoonResponse[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(data);
    }

    public List<Program> getData() {
        // Returns the list itself, not a copy; it is null when Gson found no program key.
        return data;
    }
}
