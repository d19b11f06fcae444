/*
 * Holds a program summary as received from JSON: identity and titles, notes and dates kept as
 * strings, counts, tags, status, release data, nested objects for rating, scores, cast, posters,
 * player, SEO and user properties, and a list of genres. The Parcel constructor and writeToParcel
 * move every field in one fixed order. They mix plain strings and ints, string lists, nested
 * Parcelables read with their own class loaders, a typed genre list, and one enum handled through
 * ParcelUtils. Any field that is added or moved must change both methods at the same position, or
 * every later field is read from the wrong offset.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model3.type.DataSourceType;
import com.zentevia.asiaplay.cloud.model3.type.GqlResourceStatus;
import com.zentevia.asiaplay.cloud.utils.ParcelUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GqlMyListProgramSummary implements Parcelable {
    /**
     * id and type are plain strings. type is not an enum here, so any value the server sends is
     * kept as is.
     */
    @SerializedName("id")
    public String id;//id
    @SerializedName("type")
    public String type;
    @SerializedName("title")
    public GqlResourceTitle title;//GqlResourceTitle
    @SerializedName("text")
    public String text;//string
    @SerializedName("editorPickNote")
    public String editorPickNote;//string
    @SerializedName("publishedNote")
    public String publishedNote;//string
    @SerializedName("unpublishedNote")
    public String unpublishedNote;//string
    @SerializedName("highlightMessage")
    public String highlightMessage;//string
    @SerializedName("publishedDate")
    public String publishedDate;//string直接parsing
    @SerializedName("unpublishedDate")
    public String unpublishedDate;//string直接parsing
    /**
     * totalChildren and releaseYear are primitive ints, so a missing JSON key leaves them at 0,
     * and the Parcel then carries that 0.
     */
    @SerializedName("totalChildren")
    public int totalChildren;//int

    @SerializedName("tags")
    public List<String> tags;//Array of string
    @SerializedName("tagInfo")
    public GqlTagInfo tagInfo;//structure TagInfo

    /**
     * status is declared as GqlResourceStatus and is moved with readParcelable and
     * writeParcelable, unlike dataSourceType, which uses the ParcelUtils enum helpers.
     */
    @SerializedName("status")
    public GqlResourceStatus status;//value in ResourceStatus
    @SerializedName("releaseYear")
    public int releaseYear;
    @SerializedName("releaseDate")
    public String releaseDate;//string直接parsing
    @SerializedName("synopsis")
    public String synopsis;//string

    @SerializedName("rating")
    public GqlRating rating;//structure
    @SerializedName("scores")
    public GqlScores scores;//structure
    @SerializedName("castAndCrew")
    public GqlCastAndCrew castAndCrew;//structure
    @SerializedName("posters")
    public GqlPosters posters;//structure

    @SerializedName("trailerVideoUrl")
    public String trailerVideoUrl;

    @SerializedName("countryCodes")
    public List<String> countryCodes;

    @SerializedName("playerInfo")
    public GqlPlayerInfo playerInfo;//GqlPlayerInfo

    /**
     * The JSON key is dataSource while the field is named dataSourceType, so search by the key
     * when tracing server payloads.
     */
    @SerializedName("dataSource")
    public DataSourceType dataSourceType;//DataSourceType

    @SerializedName("seo")
    public GqlSeoInfo seo;//GqlSeoInfo
    @SerializedName("genres")
    public List<GqlGenre> genres;//array of GqlGenre
    @SerializedName("epgStyle")
    public String epgStyle;//string
    @SerializedName("userProperties")
    public GqlUserProperties userProperties;

    /**
     * Each readParcelable call passes the target class's loader so that the nested object's
     * CREATOR can be found. Nested objects written as null by writeParcelable come back as null.
     */
    public GqlMyListProgramSummary(Parcel in) {
        id = in.readString();
        type = in.readString();
        title = in.readParcelable(GqlResourceTitle.class.getClassLoader());
        text = in.readString();
        editorPickNote = in.readString();
        publishedNote = in.readString();
        unpublishedNote = in.readString();
        highlightMessage = in.readString();
        publishedDate = in.readString();
        unpublishedDate = in.readString();
        totalChildren = in.readInt();
        // String lists use createStringArrayList to pair with writeStringList. A null list is
        // restored as null, not as an empty list.
        tags = in.createStringArrayList();
        tagInfo = in.readParcelable(GqlTagInfo.class.getClassLoader());
        status = in.readParcelable(GqlResourceStatus.class.getClassLoader());
        releaseYear = in.readInt();
        releaseDate = in.readString();
        synopsis = in.readString();
        rating = in.readParcelable(GqlRating.class.getClassLoader());
        scores = in.readParcelable(GqlScores.class.getClassLoader());
        castAndCrew = in.readParcelable(GqlCastAndCrew.class.getClassLoader());
        posters = in.readParcelable(GqlPosters.class.getClassLoader());
        trailerVideoUrl = in.readString();
        countryCodes = in.createStringArrayList();
        playerInfo = in.readParcelable(GqlPlayerInfo.class.getClassLoader());
        // dataSourceType is the only field read through ParcelUtils.readEnum; its writer must stay
        // ParcelUtils.writeEnum at the same position.
        dataSourceType = ParcelUtils.readEnum(DataSourceType.class,in);
        seo = in.readParcelable(GqlSeoInfo.class.getClassLoader());
        // Genres are rebuilt with GqlGenre.CREATOR, which in turn reads each genre's children
        // recursively.
        genres = in.createTypedArrayList(GqlGenre.CREATOR);
        epgStyle = in.readString();
        // userProperties is the last value in the Parcel, so anything appended later must also be
        // written after it in writeToParcel.
        userProperties = in.readParcelable(GqlUserProperties.class.getClassLoader());
    }

    public static final Creator<GqlMyListProgramSummary> CREATOR = new Creator<GqlMyListProgramSummary>() {
        @Override
        public GqlMyListProgramSummary createFromParcel(Parcel in) {
            return new GqlMyListProgramSummary(in);
        }

        @Override
        public GqlMyListProgramSummary[] newArray(int size) {
            return new GqlMyListProgramSummary[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order mirrors the constructor's read order field by field, and the flags value
        // is passed on to every nested writeParcelable call.
        dest.writeString(id);
        dest.writeString(type);
        dest.writeParcelable(title, flags);
        dest.writeString(text);
        dest.writeString(editorPickNote);
        dest.writeString(publishedNote);
        dest.writeString(unpublishedNote);
        dest.writeString(highlightMessage);
        dest.writeString(publishedDate);
        dest.writeString(unpublishedDate);
        dest.writeInt(totalChildren);
        dest.writeStringList(tags);
        dest.writeParcelable(tagInfo, flags);
        dest.writeParcelable(status, flags);
        dest.writeInt(releaseYear);
        dest.writeString(releaseDate);
        dest.writeString(synopsis);
        dest.writeParcelable(rating, flags);
        dest.writeParcelable(scores, flags);
        dest.writeParcelable(castAndCrew, flags);
        dest.writeParcelable(posters, flags);
        dest.writeString(trailerVideoUrl);
        dest.writeStringList(countryCodes);
        dest.writeParcelable(playerInfo, flags);
        // Paired helper for the ParcelUtils.readEnum read of dataSourceType.
        ParcelUtils.writeEnum(dataSourceType,dest);
        dest.writeParcelable(seo, flags);
        dest.writeTypedList(genres);
        dest.writeString(epgStyle);
        dest.writeParcelable(userProperties, flags);
    }
}
