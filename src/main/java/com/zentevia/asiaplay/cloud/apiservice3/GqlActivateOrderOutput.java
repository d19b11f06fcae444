/*
 * Holds the result of activating an order: an id and a redirect URL for a payment web view. Gson
 * fills it from the JSON keys named in @SerializedName, and Android can pass it between components
 * as a Parcel.
 */
package com.zentevia.asiaplay.cloud.apiservice3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GqlActivateOrderOutput implements Parcelable {

    @SerializedName("id")
    public String id;

    @SerializedName("paymentWebViewRedirectURL")
    public String paymentWebViewRedirectURL;

    /**
     * Reads the fields in the same order that writeToParcel writes them. Swapping either side
     * would put the id into the URL field.
     */
    public GqlActivateOrderOutput(Parcel in) {
        id = in.readString();
        paymentWebViewRedirectURL = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(paymentWebViewRedirectURL);
    }

    public static final Creator<GqlActivateOrderOutput> CREATOR = new Creator<GqlActivateOrderOutput>() {
        @Override
        public GqlActivateOrderOutput createFromParcel(Parcel in) {
            return new GqlActivateOrderOutput(in);
        }

        @Override
        public GqlActivateOrderOutput[] newArray(int size) {
            return new GqlActivateOrderOutput[size];
        }
    };
}
