/*
 * Models one tab of a curation: text fields, an optional call-to-action, a split flag, genres,
 * curations, a title poster, banner poster sets and per-device title posters. Two nested
 * Parcelables hold the device-specific poster variants and the call-to-action. Gson maps JSON keys
 * to fields; the Parcel constructor and writeToParcel walk the same twelve fields in the same
 * order, which is the only contract between them since a parcel stores no field names.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GqlCurationTab implements Parcelable {
    public GqlCurationTab(Parcel in) {
        name = in.readString();
        type = in.readString();
        version = in.readInt();
        title = in.readString();
        description = in.readString();
        // cta is read with CurationCta's class loader; a null cta was written as a null marker and
        // comes back null.
        cta = in.readParcelable(CurationCta.class.getClassLoader());
        // split travels as a single byte, 1 for true and 0 for false; any nonzero byte reads back
        // as true.
        split = in.readByte() != 0;
        genres = in.readParcelable(GqlCurationGenres.class.getClassLoader());
        curations = in.createTypedArrayList(GqlCuration.CREATOR);
        titlePoster = in.readParcelable(GqlPosters.Poster.class.getClassLoader());
        // banners is a list of whole GqlPosters sets, so it is rebuilt with GqlPosters.CREATOR,
        // unlike titlePoster, which is a single Poster.
        banners = in.createTypedArrayList(GqlPosters.CREATOR);
        // Read last because writeToParcel writes titlePosters last.
        titlePosters = in.readParcelable(GqlCurationTabTitlePosters.class.getClassLoader());
    }

    /**
     * Typed-list readers such as createTypedArrayList call this CREATOR to rebuild tabs, for
     * example GqlCurationPackage's tabs list.
     */
    public static final Creator<GqlCurationTab> CREATOR = new Creator<GqlCurationTab>() {
        @Override
        public GqlCurationTab createFromParcel(Parcel in) {
            return new GqlCurationTab(in);
        }

        @Override
        public GqlCurationTab[] newArray(int size) {
            return new GqlCurationTab[size];
        }
    };

    @SerializedName("name")
    public String name;

    @SerializedName("type")
    public String type;

    @SerializedName("version")
    public int version;

    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    @SerializedName("cta")
    public CurationCta cta;

    @SerializedName("split")
    public boolean split;

    @SerializedName("genres")
    public GqlCurationGenres genres;

    @SerializedName("curations")
    public List<GqlCuration> curations;

    @SerializedName("titlePoster")
    public GqlPosters.Poster titlePoster;

    @SerializedName("banners")
    public List<GqlPosters> banners;

    @SerializedName("titlePosters")
    public GqlCurationTabTitlePosters titlePosters;

    /**
     * Returns 0 because none of the written fields are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(type);
        dest.writeInt(version);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeParcelable(cta, flags);
        // Encodes split as 1 or 0 so the constructor's nonzero test restores it.
        dest.writeByte((byte) (split ? 1 : 0));
        dest.writeParcelable(genres, flags);
        dest.writeTypedList(curations);
        dest.writeParcelable(titlePoster, flags);
        dest.writeTypedList(banners);
        dest.writeParcelable(titlePosters, flags);
    }

    /**
     * Holds four title poster variants, focused and unfocused for mobile and TV, each a nullable
     * Poster read and written in the order mobileFocused, mobileUnfocused, tvFocused, tvUnfocused.
     */
    public static class GqlCurationTabTitlePosters implements Parcelable {
        public GqlCurationTabTitlePosters(Parcel in) {
            mobileFocused = in.readParcelable(GqlPosters.Poster.class.getClassLoader());
            mobileUnfocused = in.readParcelable(GqlPosters.Poster.class.getClassLoader());
            tvFocused = in.readParcelable(GqlPosters.Poster.class.getClassLoader());
            tvUnfocused = in.readParcelable(GqlPosters.Poster.class.getClassLoader());
        }

        public static final Creator<GqlCurationTabTitlePosters> CREATOR = new Creator<GqlCurationTabTitlePosters>() {
            @Override
            public GqlCurationTabTitlePosters createFromParcel(Parcel in) {
                return new GqlCurationTabTitlePosters(in);
            }

            @Override
            public GqlCurationTabTitlePosters[] newArray(int size) {
                return new GqlCurationTabTitlePosters[size];
            }
        };

        @SerializedName("mobileFocused")
        public GqlPosters.Poster mobileFocused;

        @SerializedName("mobileUnfocused")
        public GqlPosters.Poster mobileUnfocused;

        @SerializedName("tvFocused")
        public GqlPosters.Poster tvFocused;

        @SerializedName("tvUnfocused")
        public GqlPosters.Poster tvUnfocused;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(mobileFocused, flags);
            dest.writeParcelable(mobileUnfocused, flags);
            dest.writeParcelable(tvFocused, flags);
            dest.writeParcelable(tvUnfocused, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Holds a call-to-action as four strings, a type, an action title, an action and its URL, all
     * parcelled as strings in declaration order.
     */
    public static class CurationCta implements Parcelable {
        public CurationCta(Parcel in) {
            type = in.readString();
            actionTitle = in.readString();
            action = in.readString();
            actionUrl = in.readString();
        }

        public static final Creator<CurationCta> CREATOR = new Creator<CurationCta>() {
            @Override
            public CurationCta createFromParcel(Parcel in) {
                return new CurationCta(in);
            }

            @Override
            public CurationCta[] newArray(int size) {
                return new CurationCta[size];
            }
        };

        @SerializedName("type")
        public String type;

        @SerializedName("actionTitle")
        public String actionTitle;

        @SerializedName("action")
        public String action;

        @SerializedName("actionUrl")
        public String actionUrl;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(type);
            dest.writeString(actionTitle);
            dest.writeString(action);
            dest.writeString(actionUrl);
        }
    }
}
