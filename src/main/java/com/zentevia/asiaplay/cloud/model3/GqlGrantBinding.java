/*
 * Models a grant binding as an enum type, a list of enum conditions and an integer block
 * threshold, filled from JSON. The enum fields are parceled with ParcelUtils helpers. The public
 * no-argument constructor lets code build an instance directly. The Parcel constructor and
 * writeToParcel must keep the same field order.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model3.type.GqlGrantBindingConditionType;
import com.zentevia.asiaplay.cloud.model3.type.GrantBindingType;
import com.zentevia.asiaplay.cloud.utils.ParcelUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GqlGrantBinding implements Parcelable {
    @SerializedName("type")
    public GrantBindingType type;
    @SerializedName("conditions")
    public List<GqlGrantBindingConditionType> conditions;
    /**
     * This is a primitive int, so when the JSON lacks blockThreshold the field stays 0 rather than
     * null.
     */
    @SerializedName("blockThreshold")
    public int blockThreshold;

    public GqlGrantBinding() {}

    public GqlGrantBinding(Parcel in) {
        // readEnum and readEnumList read what writeEnum and writeEnumList write in writeToParcel;
        // the pairs must keep the same order.
        type = ParcelUtils.readEnum(GrantBindingType.class, in);
        conditions = ParcelUtils.readEnumList(GqlGrantBindingConditionType.class, in);
        // Read last because writeToParcel writes it after both enum fields.
        blockThreshold = in.readInt();
    }

    public static final Creator<GqlGrantBinding> CREATOR = new Creator<GqlGrantBinding>() {
        @Override
        public GqlGrantBinding createFromParcel(Parcel in) {
            return new GqlGrantBinding(in);
        }

        @Override
        public GqlGrantBinding[] newArray(int size) {
            return new GqlGrantBinding[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeEnum(type,dest);
        ParcelUtils.writeEnumList(conditions,dest);
        dest.writeInt(blockThreshold);
    }
}
