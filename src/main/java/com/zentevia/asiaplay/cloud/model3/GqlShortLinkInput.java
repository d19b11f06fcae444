/*
 * Request input for creating a short link: the link type, the price plan, the payment method, the
 * program, the promotion code and a list of custom data entries. Callers assemble it with the
 * nested Builder, whose build copies each field onto a fresh instance made with the no-arg
 * constructor. The result can also travel through a Parcel, where the constructor and
 * writeToParcel use the order linkUrlType, pricePlanKey, paymentMethodId, programId,
 * promotionCode, customData.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model3.type.GqlLinkUrlType;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GqlShortLinkInput implements Parcelable {

    @SerializedName("customData")
    public ArrayList<GqlCustomData> customData;
    @SerializedName("linkUrlType")
    public GqlLinkUrlType linkUrlType;
    @SerializedName("paymentMethodId")
    public String paymentMethodId;
    @SerializedName("pricePlanKey")
    public String pricePlanKey;
    @SerializedName("programId")
    public String programId;
    @SerializedName("promotionCode")
    public String promotionCode;

    /**
     * Builder.build relies on this constructor, then sets every field directly.
     */
    public GqlShortLinkInput() {
    }

    /**
     * The link type is read first as a parcelable using its own class loader, and the custom data
     * list last. A null list written by writeTypedList reads back as null.
     */
    public GqlShortLinkInput(Parcel in) {
        linkUrlType = in.readParcelable(GqlLinkUrlType.class.getClassLoader());
        pricePlanKey = in.readString();
        paymentMethodId = in.readString();
        programId = in.readString();
        promotionCode = in.readString();
        customData = in.createTypedArrayList(GqlCustomData.CREATOR);
    }

    public static final Creator<GqlShortLinkInput> CREATOR = new Creator<GqlShortLinkInput>() {
        @Override
        public GqlShortLinkInput createFromParcel(Parcel in) {
            return new GqlShortLinkInput(in);
        }

        @Override
        public GqlShortLinkInput[] newArray(int size) {
            return new GqlShortLinkInput[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(linkUrlType, flags);
        dest.writeString(pricePlanKey);
        dest.writeString(paymentMethodId);
        dest.writeString(programId);
        dest.writeString(promotionCode);
        dest.writeTypedList(customData);
    }

    /**
     * Collects values through chained calls in any order, and build can be called more than once.
     * Custom data can only be added one entry at a time. Any unset value stays null in the built
     * input.
     */
    public static final class Builder {
        private ArrayList<GqlCustomData> customData;
        private GqlLinkUrlType linkUrlType;
        private String paymentMethodId;
        private String pricePlanKey;
        private String programId;
        private String promotionCode;

        /**
         * The list is created on first use, so a builder that never adds an entry gives build a
         * null customData rather than an empty list. Duplicate and null entries are appended as
         * given.
         */
        public Builder addCustomData(GqlCustomData customData) {
            if (this.customData == null) {
                this.customData = new ArrayList<>();
            }
            this.customData.add(customData);
            return this;
        }

        /**
         * Copies the current builder state into a new input. Later builder calls do not reach
         * inputs already built.
         */
        public GqlShortLinkInput build() {
            GqlShortLinkInput operation = new GqlShortLinkInput();
            operation.linkUrlType = this.linkUrlType;
            operation.pricePlanKey = this.pricePlanKey;
            operation.paymentMethodId = this.paymentMethodId;
            operation.programId = this.programId;
            operation.promotionCode = this.promotionCode;
            // A shallow clone, so adding entries to the builder after build leaves the built list
            // unchanged. The GqlCustomData objects themselves are shared, not copied.
            operation.customData = this.customData != null ? (ArrayList<GqlCustomData>) this.customData.clone() : null;
            return operation;
        }

        public Builder withLinkUrlType(GqlLinkUrlType linkUrlType) {
            this.linkUrlType = linkUrlType;
            return this;
        }

        public Builder withPaymentMethodId(String paymentMethodId) {
            this.paymentMethodId = paymentMethodId;
            return this;
        }

        public Builder withPricePlanKey(String pricePlanKey) {
            this.pricePlanKey = pricePlanKey;
            return this;
        }

        public Builder withProgramId(String programId) {
            this.programId = programId;
            return this;
        }

        public Builder withPromotionCode(String promotionCode) {
            this.promotionCode = promotionCode;
            return this;
        }

    }

}
