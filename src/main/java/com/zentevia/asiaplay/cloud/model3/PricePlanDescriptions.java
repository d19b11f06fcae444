/*
 * Bundles the text, tags, lists and two prices that describe one price plan, decoded from JSON by
 * @SerializedName keys and moved between components through a Parcel. Strings, string lists, one
 * PricePlanTag, a typed list of PricePlanTag and two GqlPrice values are written in declaration
 * order. The Parcel constructor reads them back in that same order. The nested PricePlanTag and
 * GqlPrice values bring their own Parcelable logic.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PricePlanDescriptions implements Parcelable {
    @SerializedName("perMonth")
    public String perMonth;
    /* 是否含稅 除註明為免税價格者外，本網站上顯示的訂閲費用均為含税（若有），如有更改,恕不另行通知。 */
    @SerializedName("vat")
    public String vat;
    /**
     * May be null. writeStringList then writes a length of -1 and createStringArrayList returns
     * null, so null stays distinct from an empty list.
     */
    @SerializedName("descriptions")
    public List<String> descriptions;
    /* 價格方案同樣顯示"限定"的Tag標籤 */
    @SerializedName("purchaseTag")
    public PricePlanTag purchaseTag;
    /**
     * The element type must expose a CREATOR, which createTypedArrayList uses below.
     */
    @SerializedName("promotionTags")
    public List<PricePlanTag> promotionTags;
    @SerializedName("highlight")
    public String highlight;
    @SerializedName("priceBenefit")
    public String priceBenefit;
    @SerializedName("promotionDescription")
    public String promotionDescription;
    @SerializedName("recurringDescriptions")
    public List<String> recurringDescriptions;
    @SerializedName("buttonWording")
    public String buttonWording;
    @SerializedName("termAndConditionTitle")
    public String termAndConditionTitle;
    @SerializedName("termsAndConditions")
    public List<String> termsAndConditions;
    @SerializedName("remark")
    public String remark;
    /* 不包含任何優惠的原價 */
    @SerializedName("originalPrice")
    public GqlPrice originalPrice;
    /* 售價 */
    @SerializedName("calculatedPrice")
    public GqlPrice calculatedPrice;
    @SerializedName("planDetail")
    public String planDetail;

    /**
     * Sixteen reads match the sixteen writes in writeToParcel one for one, and any new field must
     * sit at the same position on both sides.
     */
    public PricePlanDescriptions(Parcel in) {
        perMonth = in.readString();
        vat = in.readString();
        descriptions = in.createStringArrayList();
        purchaseTag = in.readParcelable(PricePlanTag.class.getClassLoader());
        // Uses PricePlanTag.CREATOR directly, so elements are read without a per-item class
        // header, pairing with writeTypedList below.
        promotionTags = in.createTypedArrayList(PricePlanTag.CREATOR);
        highlight = in.readString();
        priceBenefit = in.readString();
        promotionDescription = in.readString();
        recurringDescriptions = in.createStringArrayList();
        buttonWording = in.readString();
        termAndConditionTitle = in.readString();
        termsAndConditions = in.createStringArrayList();
        remark = in.readString();
        // Both prices go through readParcelable with GqlPrice's loader, pairing with
        // writeParcelable on the write side.
        originalPrice = in.readParcelable(GqlPrice.class.getClassLoader());
        calculatedPrice = in.readParcelable(GqlPrice.class.getClassLoader());
        planDetail = in.readString();
    }

    public static final Creator<PricePlanDescriptions> CREATOR = new Creator<PricePlanDescriptions>() {
        @Override
        public PricePlanDescriptions createFromParcel(Parcel in) {
            return new PricePlanDescriptions(in);
        }

        @Override
        public PricePlanDescriptions[] newArray(int size) {
            return new PricePlanDescriptions[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(perMonth);
        dest.writeString(vat);
        dest.writeStringList(descriptions);
        dest.writeParcelable(purchaseTag, flags);
        // writeTypedList writes each element through its own writeToParcel with no class name, so
        // the read side must use createTypedArrayList with the matching CREATOR.
        dest.writeTypedList(promotionTags);
        dest.writeString(highlight);
        dest.writeString(priceBenefit);
        dest.writeString(promotionDescription);
        dest.writeStringList(recurringDescriptions);
        dest.writeString(buttonWording);
        dest.writeString(termAndConditionTitle);
        dest.writeStringList(termsAndConditions);
        dest.writeString(remark);
        dest.writeParcelable(originalPrice, flags);
        dest.writeParcelable(calculatedPrice, flags);
        dest.writeString(planDetail);
    }
}
