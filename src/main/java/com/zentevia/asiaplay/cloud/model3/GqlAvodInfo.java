/*
 * Parcelable holder for a free-viewing flag and a list of account status strings, filled by Gson
 * from JSON and parcelled as one flag byte followed by a string list.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 免費節目相關參數
 * 用來判斷節目是否有免費的期別.
 * 依據會員目前有效期別有無包含在 accountStatuses 中來做判斷
 */
public class GqlAvodInfo implements Parcelable {
    /**
     * Defaults to false; in the Parcel it is stored as a single byte, and any non-zero byte reads
     * back as true.
     */
    @SerializedName("avodFlag")
    public boolean avodFlag = false;

    /**
     * 目前存在的期別狀態
     */
    @SerializedName("accountStatuses")
    public List<String> accountStatuses;

    public GqlAvodInfo(Parcel in) {
        avodFlag = in.readByte() != 0;
        // Read after the flag byte, matching writeToParcel; a null list is restored as null.
        accountStatuses = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (avodFlag ? 1 : 0));
        dest.writeStringList(accountStatuses);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GqlAvodInfo> CREATOR = new Creator<GqlAvodInfo>() {
        @Override
        public GqlAvodInfo createFromParcel(Parcel in) {
            return new GqlAvodInfo(in);
        }

        @Override
        public GqlAvodInfo[] newArray(int size) {
            return new GqlAvodInfo[size];
        }
    };

    @Override
    public String toString() {
        // No separator is placed between the flag and the list, so avodFlag true with the list [A]
        // prints as "AvodInfo{avodFlag=trueaccountStatuses=[A]}".
        return "AvodInfo{" +
                "avodFlag=" + avodFlag +
                "accountStatuses=" + accountStatuses +
                "}";
    }
}
