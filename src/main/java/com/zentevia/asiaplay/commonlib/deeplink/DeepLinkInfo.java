/*
 * Carries the result of parsing a deep link, meaning the target page plus the ids, names and
 * parameters that page needs, and lets it travel through a Parcel. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, and the enum is sent as its constant
 * name.
 */
package com.zentevia.asiaplay.commonlib.deeplink;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;

public class DeepLinkInfo implements Parcelable {
    public static final Creator<DeepLinkInfo> CREATOR = new Creator<DeepLinkInfo>() {
        @Override
        public DeepLinkInfo createFromParcel(Parcel in) {
            return new DeepLinkInfo(in);
        }

        @Override
        public DeepLinkInfo[] newArray(int size) {
            return new DeepLinkInfo[size];
        }
    };
    /**
     * Defaults to NONE, so an empty or unmatched link still names a page.
     */
    public DeepLinkPage page = DeepLinkPage.NONE;
    public String itemId;
    public String personName;//only for SearchCastPage
    public String curationType;

    /**
     * key-value pair query params
     */
    public Map<String, String> queryParams;

    /**
     * Args provide by Query parameters
     */
    public List<String> args;

    public String miscId;
    public String miscValue;

    public String promoCode;
    public String awardName;
    public String awardYear;
    public String itemName;

    public DeepLinkInfo() {

    }

    /**
     * Reads a name written by writeEnum. A null name, or one that is no longer a constant of
     * enumType, yields null instead of throwing, so a renamed constant reads back as null.
     */
    public static <T extends Enum<T>> T readEnum(Class<T> enumType, Parcel source) {
        T result;
        String name = source.readString();
        try {
            result = (name != null) ? Enum.valueOf(enumType, name) : null;
        } catch (IllegalArgumentException e) {
            result = null;
        }

        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeEnum(page, dest);
        dest.writeString(itemId);
        dest.writeString(miscId);
        dest.writeString(personName);
        dest.writeString(awardYear);
        dest.writeString(awardName);
        dest.writeString(itemName);
        dest.writeString(curationType);
        dest.writeStringList(args);
        dest.writeString(miscValue);
        dest.writeString(promoCode);
    }

    /**
     * Writes the name rather than the ordinal, so reordering DeepLinkPage constants does not
     * change what is read back.
     */
    public static void writeEnum(Enum e, Parcel dest) {
        dest.writeString(e != null ? e.name() : null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    //WARNING: Remember to check this method when adding new fields
    public DeepLinkInfo(Parcel in) {
        page = readEnum(DeepLinkPage.class, in);
        itemId = in.readString();
        miscId = in.readString();
        personName = in.readString();
        awardYear = in.readString();
        awardName = in.readString();
        itemName = in.readString();
        curationType = in.readString();
        // Pairs with writeStringList, which also carries a null list, so args can come back null.
        args = in.createStringArrayList();
        miscValue = in.readString();
        promoCode = in.readString();
    }
}
