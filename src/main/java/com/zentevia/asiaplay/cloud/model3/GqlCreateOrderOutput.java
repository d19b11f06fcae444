/*
 * Reply to an order creation: the new order's id and an optional payment redirect URL, mapped by
 * Gson and carried through a Parcel.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GqlCreateOrderOutput implements Parcelable {

    /**
     * Reads id before the URL to match writeToParcel. Both strings keep null through the round
     * trip, so a null URL is still null afterwards.
     */
    public GqlCreateOrderOutput(Parcel in) {
        this.id = in.readString();
        this.paymentWebViewRedirectURL = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.paymentWebViewRedirectURL);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GqlCreateOrderOutput> CREATOR = new Parcelable.Creator<GqlCreateOrderOutput>() {
        @Override
        public GqlCreateOrderOutput createFromParcel(Parcel parcel) {
            return new GqlCreateOrderOutput(parcel);
        }

        @Override
        public GqlCreateOrderOutput[] newArray(int size) {
            return new GqlCreateOrderOutput[size];
        }
    };


    @SerializedName("id")
    public String id;

    /**
     * If not null, show this URL to complete subsequent payment steps.
     * */
    @SerializedName("paymentWebViewRedirectURL")
    public String paymentWebViewRedirectURL;
}
