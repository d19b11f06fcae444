/*
 * Holds a parental-control notice: a behavior type enum plus a title and message, bound to JSON
 * keys through @SerializedName. The notice is copied through a Parcel with ParcelUtils handling
 * the enum. The constructor reads in the same order writeToParcel writes. GqlPlayScenarioOutput
 * carries one of these as a nested Parcelable.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model3.type.ParentalControlBehaviorType;
import com.zentevia.asiaplay.cloud.utils.ParcelUtils;
import com.google.gson.annotations.SerializedName;

public class GqlParentalControl implements Parcelable {
    @SerializedName("behaviorType")
    public ParentalControlBehaviorType behaviorType;
    @SerializedName("title")
    public String title;
    @SerializedName("message")
    public String message;

    public GqlParentalControl(Parcel in) {
        // readEnum must sit first here because writeEnum is called first in writeToParcel; the two
        // strings follow it.
        this.behaviorType = ParcelUtils.readEnum(ParentalControlBehaviorType.class, in);
        this.title = in.readString();
        this.message = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here sets the layout the Parcel constructor reads back.
        ParcelUtils.writeEnum(this.behaviorType, dest);
        dest.writeString(this.title);
        dest.writeString(this.message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creator without the Parcelable prefix resolves to Parcelable.Creator, because this class
     * implements Parcelable and inherits that member type.
     */
    public static final Creator<GqlParentalControl> CREATOR = new Creator<GqlParentalControl>() {
        @Override
        public GqlParentalControl createFromParcel(Parcel source) {
            return new GqlParentalControl(source);
        }

        @Override
        public GqlParentalControl[] newArray(int size) {
            return new GqlParentalControl[size];
        }
    };
}
