package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model3.type.ParentalControlStatus;
import com.zentevia.asiaplay.cloud.utils.ParcelUtils;
import com.google.gson.annotations.SerializedName;

/**
 *   type UpdateParentalControlOutput {
 *     "更新結果"
 *     status: ParentalControlStatus
 *     "結果描述"
 *     description: String
 *   }
 */
public class GqlUpdateParentalControlOutput implements Parcelable {
    @SerializedName("status")
    public ParentalControlStatus status;

    @SerializedName("description")
    public String description;

    /**
     * The constructor must read fields in exactly the order writeToParcel writes them, status
     * first and then description, because a Parcel carries no field names.
     */
    public GqlUpdateParentalControlOutput(Parcel in) {
        status = ParcelUtils.readEnum(ParentalControlStatus.class, in);
        description = in.readString();
    }

    public static final Creator<GqlUpdateParentalControlOutput> CREATOR = new Creator<GqlUpdateParentalControlOutput>() {
        @Override
        public GqlUpdateParentalControlOutput createFromParcel(Parcel in) {
            return new GqlUpdateParentalControlOutput(in);
        }

        @Override
        public GqlUpdateParentalControlOutput[] newArray(int size) {
            return new GqlUpdateParentalControlOutput[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The enum goes through ParcelUtils.writeEnum here and ParcelUtils.readEnum in the
        // constructor, so any change to one side must be mirrored on the other.
        ParcelUtils.writeEnum(status, dest);
        dest.writeString(description);
    }
}
