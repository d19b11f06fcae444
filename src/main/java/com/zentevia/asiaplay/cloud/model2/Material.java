/*
 * Describes a media item tied to a program: title, setting type, video URL and artwork, parsed by
 * Gson. It is parcelled with the artwork nested as its own Parcelable, and reading and writing
 * share the order videoURL, artwork, settingType, programId, title.
 */
package com.zentevia.asiaplay.cloud.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Material implements Parcelable {
    public static final Parcelable.Creator<Material> CREATOR = new Parcelable.Creator<Material>() {
        @Override // android.os.Parcelable.Creator
        public Material createFromParcel(Parcel parcel) {
            return new Material(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public Material[] newArray(int i) {
            return new Material[i];
        }
    };
    /**
     * Read from the JSON key "artWorks". It is written with writeParcelable, so ArtWorksPost's own
     * parcel layout is embedded inside this one.
     */
    @SerializedName("artWorks")
    public ArtWorksPost artWorksPost;
    @SerializedName("programId")
    public String programId;
    @SerializedName("settingType")
    public String settingType;
    @SerializedName("title")
    public String title;
    @SerializedName("videoURL")
    public String videoURL;

    public Material(Parcel parcel) {
        this.videoURL = parcel.readString();
        // Uses ArtWorksPost's class loader to resolve the class named in the parcel. An artwork
        // written as null reads back as null.
        this.artWorksPost = (ArtWorksPost) parcel.readParcelable(ArtWorksPost.class.getClassLoader());
        this.settingType = parcel.readString();
        this.programId = parcel.readString();
        this.title = parcel.readString();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.videoURL);
        parcel.writeParcelable(this.artWorksPost, i);
        parcel.writeString(this.settingType);
        parcel.writeString(this.programId);
        parcel.writeString(this.title);
    }
}
