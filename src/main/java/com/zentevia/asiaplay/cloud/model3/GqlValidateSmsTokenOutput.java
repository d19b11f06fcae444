/*
 * Holds the answer to an SMS token check: a status, an error text, a token string and two period
 * strings for expiry and resend timing. The JSON keys expiryPeriod and retryPeriod map onto fields
 * named with a Duration suffix. All five values cross a Parcel in one fixed order, which the
 * constructor and writeToParcel share.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model3.type.ParentalControlResponseStatus;
import com.zentevia.asiaplay.cloud.utils.ParcelUtils;
import com.google.gson.annotations.SerializedName;

public class GqlValidateSmsTokenOutput implements Parcelable{
    @SerializedName("status")
    public ParentalControlResponseStatus status; // 檢核結果狀態

    @SerializedName("description")
    public String description; // 對應錯誤訊息

    @SerializedName("token")
    public String token; // 家長控管編輯時所需的驗證token

    /**
     * The JSON key differs from the field name. Both periods stay unparsed strings, so this class
     * fixes no unit or format for them.
     */
    @SerializedName("expiryPeriod")
    public String expiryPeriodDuration; // 所發送的Token有效期

    @SerializedName("retryPeriod")
    public String retryPeriodDuration; // 手機驗證的”重新發送”時間限制


    /**
     * Reads the enum through ParcelUtils and then four strings, in exactly the order writeToParcel
     * emits them.
     */
    public GqlValidateSmsTokenOutput(Parcel in) {
        status = ParcelUtils.readEnum(ParentalControlResponseStatus.class, in);
        description = in.readString();
        token = in.readString();
        expiryPeriodDuration = in.readString();
        retryPeriodDuration = in.readString();
    }

    public static final Creator<GqlValidateSmsTokenOutput> CREATOR = new Creator<GqlValidateSmsTokenOutput>() {
        @Override
        public GqlValidateSmsTokenOutput createFromParcel(Parcel in) {
            return new GqlValidateSmsTokenOutput(in);
        }

        @Override
        public GqlValidateSmsTokenOutput[] newArray(int size) {
            return new GqlValidateSmsTokenOutput[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep this order in step with the constructor. A new field has to be added at the same
     * position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeEnum(status, dest);
        dest.writeString(description);
        dest.writeString(token);
        dest.writeString(expiryPeriodDuration);
        dest.writeString(retryPeriodDuration);
    }
}
