/*
 * Builds a user record from a JSON object. It reads the two top-level dates, then the account
 * fields nested under "hamiPassUser", and keeps the raw JSON for toString. The parsed fields go
 * through a Parcel in a fixed order, but the raw JSON does not.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

public class HamiUserInfo implements Parcelable {
    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_INACTIVE = "inactive";
    public static final String STATUS_UNKNOWN = "unknown";

    /**
     * Source-retention string set checked only by lint. The status field below is not annotated
     * with it.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({STATUS_ACTIVE, STATUS_INACTIVE, STATUS_UNKNOWN})
    public @interface Status { }

    public String createdDate;
    public String updatedDate;
    public String userId;
    public String status;
    public int inactiveFlag;
    public int hamiPassCredit;
    public String activeDate;
    public String inactiveDate;

    /**
     * Set only by parseJsonData and never parcelled, so an instance rebuilt from a Parcel has it
     * null and toString returns "null".
     */
    public JSONObject jsonObject;


    public HamiUserInfo() {
    }

    /**
     * Uses opt* getters, so missing keys give optString's default or 0 instead of throwing.
     */
    public static HamiUserInfo parseJsonData(JSONObject object) {
        HamiUserInfo userInfo = new HamiUserInfo();
        userInfo.createdDate = object.optString("createdDate");
        userInfo.updatedDate = object.optString("updatedDate");

        JSONObject userObject = object.optJSONObject("hamiPassUser");
        // Without a "hamiPassUser" object, userId, status and the dates stay null and both ints
        // stay 0.
        if (userObject != null) {
            userInfo.userId = userObject.optString("userId");
            userInfo.status = userObject.optString("status");
            userInfo.inactiveFlag = userObject.optInt("inactiveFlag", 0);
            userInfo.hamiPassCredit = userObject.optInt("hamiPassCredit", 0);
            userInfo.activeDate = userObject.optString("activeDate");
            userInfo.inactiveDate = userObject.optString("inactiveDate");
        }

        userInfo.jsonObject = object;

        return userInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(createdDate);
        dest.writeString(updatedDate);
        dest.writeString(userId);
        dest.writeString(status);
        dest.writeInt(inactiveFlag);
        dest.writeInt(hamiPassCredit);
        dest.writeString(activeDate);
        dest.writeString(inactiveDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public HamiUserInfo(Parcel in) {
        createdDate = in.readString();
        updatedDate = in.readString();
        userId = in.readString();
        status = in.readString();
        inactiveFlag = in.readInt();
        hamiPassCredit = in.readInt();
        activeDate = in.readString();
        inactiveDate = in.readString();
    }

    public static final Creator<HamiUserInfo> CREATOR = new Creator<HamiUserInfo>() {
        @Override
        public HamiUserInfo createFromParcel(Parcel in) {
            return new HamiUserInfo(in);
        }

        @Override
        public HamiUserInfo[] newArray(int size) {
            return new HamiUserInfo[size];
        }
    };

    @Override
    public String toString() {
        return jsonObject != null ? jsonObject.toString() : "null";
    }
}
