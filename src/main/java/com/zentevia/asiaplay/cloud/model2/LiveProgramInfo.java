/*
 * Models a published live program: its dates, price, territory and release state, the show it
 * belongs to, the player entries for it, and its episode programs, all filled by Gson from the
 * annotated keys. To parcel itself it writes its own scalar fields, then nests a Liveshow as a
 * Parcelable and writes the player and episode lists as typed lists, each relying on that type's
 * own layout. The Parcel constructor must read everything back in exactly the order writeToParcel
 * writes it.
 */
package com.zentevia.asiaplay.cloud.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveProgramInfo implements Parcelable {
    public static final Parcelable.Creator<LiveProgramInfo> CREATOR = new Parcelable.Creator<LiveProgramInfo>() {
        @Override // android.os.Parcelable.Creator
        public LiveProgramInfo createFromParcel(Parcel parcel) {
            return new LiveProgramInfo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public LiveProgramInfo[] newArray(int i) {
            return new LiveProgramInfo[i];
        }
    };
    @SerializedName("approveDate")
    @Expose
    public String approveDate;
    @SerializedName("createdDate")
    @Expose
    public String createdDate;
    @SerializedName("currencyCode")
    @Expose
    public String currencyCode;
    /**
     * Parsed from the JSON key "episode" into Program items, which are parcelled with
     * Program.CREATOR.
     */
    @SerializedName("episode")
    @Expose
    public List<Program> episodeList;
    @SerializedName("exploitation")
    @Expose
    public String exploitation;
    @SerializedName("liveCode")
    @Expose
    public String liveCode;
    @SerializedName("liveshow")
    @Expose
    public Liveshow liveshow;
    @SerializedName("playEndDate")
    @Expose
    public String playEndDate;
    @SerializedName("playStartDate")
    @Expose
    public String playStartDate;
    /**
     * Parsed as a float, and written and read with writeFloat/readFloat.
     */
    @SerializedName("price")
    @Expose
    public float price;
    @SerializedName("publishedDate")
    @Expose
    public String publishedDate;
    @SerializedName("releaseStatus")
    @Expose
    public String releaseStatus;
    @SerializedName("showEndDate")
    @Expose
    public String showEndDate;
    @SerializedName("showStartDate")
    @Expose
    public String showStartDate;
    @SerializedName("submitDate")
    @Expose
    public String submitDate;
    @SerializedName("territory")
    @Expose
    public String territory;
    @SerializedName("unpublishedDate")
    @Expose
    public String unpublishedDate;
    @SerializedName("updatedDate")
    @Expose
    public String updatedDate;
    @SerializedName("vodDataFrom")
    @Expose
    public String vodDataFrom;
    @SerializedName("vodDataId")
    @Expose
    public String vodDataId;
    @SerializedName("livePlayerList")
    @Expose
    public List<LivePlayerInfo> livePlayerList = null;
    @SerializedName("livePublishedProgramId")
    @Expose
    public String livePublishedProgramId;

    /**
     * No-argument constructor for building an instance in code. Every field keeps its Java default
     * until it is set, and livePlayerList starts as null.
     */
    public LiveProgramInfo() {
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.createdDate);
        parcel.writeString(this.updatedDate);
        parcel.writeString(this.livePublishedProgramId);
        // writeParcelable records the Liveshow's class name before its contents, which lets
        // readParcelable find the right creator later. The same flags are passed on to the nested
        // write.
        parcel.writeParcelable(this.liveshow, i);
        parcel.writeString(this.publishedDate);
        parcel.writeString(this.unpublishedDate);
        parcel.writeString(this.liveCode);
        parcel.writeFloat(this.price);
        parcel.writeString(this.currencyCode);
        parcel.writeString(this.territory);
        parcel.writeString(this.exploitation);
        parcel.writeString(this.releaseStatus);
        parcel.writeString(this.submitDate);
        parcel.writeString(this.approveDate);
        parcel.writeString(this.showStartDate);
        parcel.writeString(this.showEndDate);
        parcel.writeString(this.playStartDate);
        parcel.writeString(this.playEndDate);
        parcel.writeString(this.vodDataFrom);
        parcel.writeString(this.vodDataId);
        // The player list is written before the episode list, and both are read back through their
        // creators in that order.
        parcel.writeTypedList(this.livePlayerList);
        parcel.writeTypedList(this.episodeList);
    }

    /**
     * Mirrors writeToParcel: the scalar fields, then the Liveshow, then the player and episode
     * lists. A liveshow that was null when written comes back as null.
     */
    public LiveProgramInfo(Parcel parcel) {
        this.createdDate = parcel.readString();
        this.updatedDate = parcel.readString();
        this.livePublishedProgramId = parcel.readString();
        // The class loader lets readParcelable resolve the Liveshow class from the name written
        // into the parcel.
        this.liveshow = (Liveshow) parcel.readParcelable(Liveshow.class.getClassLoader());
        this.publishedDate = parcel.readString();
        this.unpublishedDate = parcel.readString();
        this.liveCode = parcel.readString();
        this.price = parcel.readFloat();
        this.currencyCode = parcel.readString();
        this.territory = parcel.readString();
        this.exploitation = parcel.readString();
        this.releaseStatus = parcel.readString();
        this.submitDate = parcel.readString();
        this.approveDate = parcel.readString();
        this.showStartDate = parcel.readString();
        this.showEndDate = parcel.readString();
        this.playStartDate = parcel.readString();
        this.playEndDate = parcel.readString();
        this.vodDataFrom = parcel.readString();
        this.vodDataId = parcel.readString();
        this.livePlayerList = parcel.createTypedArrayList(LivePlayerInfo.CREATOR);
        this.episodeList = parcel.createTypedArrayList(Program.CREATOR);
    }
}
