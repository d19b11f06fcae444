/*
 * Carries an account status string and a map of promotion keys to flags, filled either from JSON
 * through @SerializedName or from an Android Parcel. writeToParcel writes the status and then the
 * map, and the Parcel constructor reads them back in that same order, so the two must change
 * together. CREATOR passes the constructor to the Parcelable machinery.
 */
package com.zentevia.asiaplay.cloud.model.partner;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class PartnerConfigUseageStatus implements Parcelable {

    @SerializedName("accountStatus")
    public String accountStatus;
    @SerializedName("promotion")
    public Map<String, Boolean> promotionMap;

    public PartnerConfigUseageStatus(Parcel in) {
        accountStatus = in.readString();
        // The map must exist before readMap, because readMap fills the map it is given rather than
        // returning one.
        promotionMap = new HashMap<>();
        in.readMap(promotionMap, Boolean.class.getClassLoader());
    }

    /**
     * Returns false when the key is missing. A null map, or a null value for the key, makes the
     * lookup or the unboxing throw; that exception is caught and printed, so those cases also
     * return false.
     */
    public Boolean getPromotionUseageStatus(String key) {
        boolean result = false;

        try {
            if (promotionMap.containsKey(key)) {
                result = promotionMap.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountStatus);
        dest.writeMap(promotionMap);
    }

    public static final Creator<PartnerConfigUseageStatus> CREATOR = new Creator<PartnerConfigUseageStatus>() {
        @Override
        public PartnerConfigUseageStatus createFromParcel(Parcel in) {
            return new PartnerConfigUseageStatus(in);
        }

        @Override
        public PartnerConfigUseageStatus[] newArray(int size) {
            return new PartnerConfigUseageStatus[size];
        }
    };
}
