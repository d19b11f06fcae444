/*
 * Groups payment methods under a title and a descriptions object, bound to JSON keys through
 * @SerializedName. The group is copied through a Parcel in the order title, descriptions, then
 * methods. The method list is rebuilt element by element through GqlPaymentMethod.CREATOR.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GqlPaymentGroup implements Parcelable {
    @SerializedName("title")
    public String title;
    @SerializedName("descriptions")
    public PaymentGroupDescriptions descriptions;
    @SerializedName("methods")
    public List<GqlPaymentMethod> methods;

    public GqlPaymentGroup(Parcel in) {
        this.title = in.readString();
        // Returns null if writeToParcel wrote a null descriptions object; otherwise
        // PaymentGroupDescriptions is rebuilt through its own Creator.
        this.descriptions = in.readParcelable(PaymentGroupDescriptions.class.getClassLoader());
        // A null methods list is written as null and comes back as null, not as an empty list.
        this.methods = in.createTypedArrayList(GqlPaymentMethod.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeParcelable(this.descriptions, flags);
        // writeTypedList writes the size followed by each method, and must stay last to match the
        // constructor.
        dest.writeTypedList(this.methods);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GqlPaymentGroup> CREATOR = new Parcelable.Creator<GqlPaymentGroup>() {
        @Override
        public GqlPaymentGroup createFromParcel(Parcel source) {
            return new GqlPaymentGroup(source);
        }

        @Override
        public GqlPaymentGroup[] newArray(int size) {
            return new GqlPaymentGroup[size];
        }
    };
}
