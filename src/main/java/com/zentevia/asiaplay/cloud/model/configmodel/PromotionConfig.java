/*
 * Pairs a group name with a list of hard-bundle promotion plan strings read by Gson. It copies
 * both through a Parcel, writing the group first and the list second.
 */
package com.zentevia.asiaplay.cloud.model.configmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PromotionConfig implements Parcelable {
    @SerializedName("group")
    public String group;
    @SerializedName("hard_bundle_promotion_plan")
    public List<String> hardBundlePromotionPlans;

    /**
     * The no-argument constructor lets code build an instance by hand and gives Gson a constructor
     * to call; without it, only the Parcel constructor would exist.
     */
    public PromotionConfig() {}

    public PromotionConfig(Parcel in) {
        group = in.readString();
        // createStringArrayList returns null when writeStringList was given null.
        hardBundlePromotionPlans = in.createStringArrayList();
    }

    public static final Creator<PromotionConfig> CREATOR = new Creator<PromotionConfig>() {
        @Override
        public PromotionConfig createFromParcel(Parcel in) {
            return new PromotionConfig(in);
        }

        @Override
        public PromotionConfig[] newArray(int size) {
            return new PromotionConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(group);
        dest.writeStringList(hardBundlePromotionPlans);
    }
}
