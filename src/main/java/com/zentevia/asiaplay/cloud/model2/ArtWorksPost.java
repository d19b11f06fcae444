/*
 * Wraps a list of ArtWorks bound to the JSON key post and makes it Parcelable. The list is written
 * with writeTypedList and read back with createTypedArrayList and ArtWorks.CREATOR.
 */
package com.zentevia.asiaplay.cloud.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model.ArtWorks;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArtWorksPost implements Parcelable {
    @SerializedName("post")
    public List<ArtWorks> post;

    public ArtWorksPost(Parcel in) {
        // This read expects exactly what writeTypedList in writeToParcel produced, so changing one
        // side requires changing the other.
        post = in.createTypedArrayList(ArtWorks.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(post);
    }

    public static final Creator<ArtWorksPost> CREATOR = new Creator<ArtWorksPost>() {
        @Override
        public ArtWorksPost createFromParcel(Parcel source) {
            return new ArtWorksPost(source);
        }

        @Override
        public ArtWorksPost[] newArray(int size) {
            return new ArtWorksPost[size];
        }
    };
}
