/*
 * Describes one selectable payment method, with text fields, a poster image, two flags, a list of
 * method types and transaction info. Each field is bound to a JSON key through @SerializedName.
 * The Parcel constructor and writeToParcel handle the fields in the same order. Flags travel as
 * single bytes, nested objects use writeParcelable, and the type list is rebuilt through
 * GqlPaymentMethodType.CREATOR.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model3.type.GqlPaymentMethodType;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GqlPaymentMethod implements Parcelable {
    @SerializedName("id")
    public String id;
    @SerializedName("code")
    public String code;
    @SerializedName("title")
    public String title;
    @SerializedName("poster")
    public GqlPosters.Poster poster;
    @SerializedName("subCode")
    public String subCode;
    /**
     * Primitive booleans, so an absent JSON value becomes false rather than null.
     */
    @SerializedName("savedFlag")
    public boolean savedFlag;
    @SerializedName("savedFlagDisabled")
    public boolean savedFlagDisabled;
    @SerializedName("methodTypes")
    public List<GqlPaymentMethodType> methodTypes;
    @SerializedName("transactionInfo")
    public GqlTransactionInfo transactionInfo;

    public GqlPaymentMethod(Parcel in) {
        this.id = in.readString();
        this.code = in.readString();
        this.title = in.readString();
        // Poster is a nested class of GqlPosters and is rebuilt through its own Creator; a null
        // poster written by writeToParcel reads back as null.
        this.poster = in.readParcelable(GqlPosters.Poster.class.getClassLoader());
        this.subCode = in.readString();
        // Any nonzero byte reads as true, matching the 1 written for true in writeToParcel.
        this.savedFlag = in.readByte() != 0;
        this.savedFlagDisabled = in.readByte() != 0;
        // Needs GqlPaymentMethodType to expose a CREATOR; a null list that was written comes back
        // as null.
        this.methodTypes = in.createTypedArrayList(GqlPaymentMethodType.CREATOR);
        this.transactionInfo = in.readParcelable(GqlTransactionInfo.class.getClassLoader());

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.code);
        dest.writeString(this.title);
        dest.writeParcelable(this.poster, flags);
        dest.writeString(this.subCode);
        // Booleans are written as one byte each, 1 for true and 0 for false, in the same order the
        // constructor reads them.
        dest.writeByte((byte) (this.savedFlag ? 1 : 0));
        dest.writeByte((byte) (this.savedFlagDisabled ? 1 : 0));
        dest.writeTypedList(this.methodTypes);
        dest.writeParcelable(this.transactionInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GqlPaymentMethod> CREATOR = new Parcelable.Creator<GqlPaymentMethod>() {
        @Override
        public GqlPaymentMethod createFromParcel(Parcel source) {
            return new GqlPaymentMethod(source);
        }

        @Override
        public GqlPaymentMethod[] newArray(int size) {
            return new GqlPaymentMethod[size];
        }
    };
}
