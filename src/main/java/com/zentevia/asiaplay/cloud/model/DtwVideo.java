/*
 * Immutable download record for one video that AutoValue generates, carrying ids, a status, a
 * nested PurchasedOrder and date strings. typeAdapter returns the generated Gson adapter, which
 * reads each getter's value from the JSON key named on it, so the get prefixes never appear in the
 * JSON.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class DtwVideo implements Parcelable {
    public static TypeAdapter<DtwVideo> typeAdapter(Gson gson) {
        return new $AutoValue_DtwVideo.GsonTypeAdapter(gson);
    }

    @SerializedName("dtwId")
    public abstract String getDtwId();

    @SerializedName("videoId")
    public abstract String getVideoId();

    @SerializedName("userId")
    public abstract String getUserId();

    @SerializedName("orderId")
    public abstract String getOrderId();

    @SerializedName("deviceId")
    public abstract String getDeviceId();

    @SerializedName("downloadStatus")
    public abstract String getDownloadStatus();

    @SerializedName("purchasedOrder")
    public abstract PurchasedOrder getPurchasedOrder();

    @SerializedName("createdDate")
    public abstract String getCreatedDate();

    @SerializedName("updatedDate")
    public abstract String getUpdatedDate();
}
