/*
 * Holds the result of a play-scenario lookup: a behavior type, a description, a ticket, upgrade
 * and rent flags, a reason, an optional parental-control notice and a program summary. Each field
 * is bound to a JSON key through @SerializedName. The whole result is copied through a Parcel in
 * one fixed field order shared by the constructor and writeToParcel. The enum uses ParcelUtils,
 * the flags use one byte each, and nested objects use writeParcelable/readParcelable.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model3.type.PricePlanScenarioBehaviorType;
import com.zentevia.asiaplay.cloud.utils.ParcelUtils;
import com.google.gson.annotations.SerializedName;

public class GqlPlayScenarioOutput implements Parcelable {
    @SerializedName("behaviorType")
    public PricePlanScenarioBehaviorType behaviorType;
    @SerializedName("description")
    public String description;
    @SerializedName("ticket")
    public PricePlanScenarioTicket ticket;
    @SerializedName("upgrade")
    public boolean upgrade;
    @SerializedName("rent")
    public boolean rent;
    @SerializedName("reason")
    public PricePlanScenarioReason reason;
    @SerializedName("parentalControl")
    public GqlParentalControl parentalControl;
    @SerializedName("playProgram")
    public GqlMyListProgramSummary playProgram;

    public GqlPlayScenarioOutput(Parcel in) {
        // The enum is read first because writeToParcel writes it first with ParcelUtils.writeEnum.
        this.behaviorType = ParcelUtils.readEnum(PricePlanScenarioBehaviorType.class, in);
        this.description = in.readString();
        this.ticket = in.readParcelable(PricePlanScenarioTicket.class.getClassLoader());
        // upgrade and then rent are read as one byte each; any nonzero value is true.
        this.upgrade = in.readByte() != 0;
        this.rent = in.readByte() != 0;
        this.reason = in.readParcelable(PricePlanScenarioReason.class.getClassLoader());
        // A null parentalControl written by writeToParcel reads back as null, so readers must
        // allow for a missing notice.
        this.parentalControl = in.readParcelable(GqlParentalControl.class.getClassLoader());
        this.playProgram = in.readParcelable(GqlMyListProgramSummary.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeEnum(this.behaviorType, dest);
        dest.writeString(this.description);
        dest.writeParcelable(this.ticket, flags);
        dest.writeByte((byte) (this.upgrade ? 1 : 0));
        dest.writeByte((byte) (this.rent ? 1 : 0));
        dest.writeParcelable(this.reason, flags);
        dest.writeParcelable(this.parentalControl, flags);
        dest.writeParcelable(this.playProgram, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by name to rebuild the scenario output.
     */
    public static final Creator<GqlPlayScenarioOutput> CREATOR = new Creator<GqlPlayScenarioOutput>() {
        @Override
        public GqlPlayScenarioOutput createFromParcel(Parcel source) {
            return new GqlPlayScenarioOutput(source);
        }

        @Override
        public GqlPlayScenarioOutput[] newArray(int size) {
            return new GqlPlayScenarioOutput[size];
        }
    };
}
