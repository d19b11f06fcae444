/*
 * Models one program record with titles, dates, ratings, people, media, schedule and
 * recommendations, as bound from JSON keys by Gson. The type is recursive: children, selected and
 * the two recommendation lists hold further GqlProgram objects. writeToParcel descends into every
 * nested program, and the Parcel constructor rebuilds them through the same CREATOR. Both methods
 * walk all fields in one shared sequence, so any change must touch both at the same position.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model3.type.GqlResourceStatus;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GqlProgram implements Parcelable {
    @SerializedName("id")
    public String id;
    @SerializedName("type")
    public String type;
    @SerializedName("status")
    public GqlResourceStatus status;
    @SerializedName("title")
    public GqlResourceTitle title;
    @SerializedName("text")
    public String text;
    @SerializedName("synopsis")
    public String synopsis;
    @SerializedName("releaseDate")
    public String releaseDate;
    /**
     * Stays 0 when the JSON omits it, because the no-arg constructor sets no value.
     */
    @SerializedName("releaseYear")
    public int releaseYear;
    @SerializedName("rating")
    public GqlRating rating;
    @SerializedName("scores")
    public GqlScores scores;
    @SerializedName("tags")
    public List<String> tags;
    @SerializedName("tagInfo")
    public GqlTagInfo tagInfo;
    @SerializedName("publishedDate")
    public String publishedDate;
    @SerializedName("unpublishedDate")
    public String unpublishedDate;
    @SerializedName("playerInfo")
    public GqlPlayerInfo playerInfo;
    @SerializedName("countryCodes")
    public List<String> countryCodes;
    @SerializedName("castAndCrew")
    public GqlCastAndCrew castAndCrew;
    @SerializedName("posters")
    public GqlPosters posters;
    @SerializedName("awards")
    public List<GqlAwards> awards;
    @SerializedName("genres")
    public List<GqlGenre> genres;
    @SerializedName("trailers")
    public List<GqlTrailer> trailers;
    @SerializedName("trailerVideoUrl")
    public String trailerVideoUrl;
    @SerializedName("videoIntros")
    public GqlVideoIntros videoIntros;
    @SerializedName("highlightMessage")
    public String highlightMessage;
    @SerializedName("editorPickNote")
    public String editorPickNote;
    @SerializedName("publishedNote")
    public String publishedNote;
    @SerializedName("unpublishedNote")
    public String unpublishedNote;
    @SerializedName("famousPick")
    public GqlFamousPick famousPick;
    @SerializedName("children")
    public List<GqlProgram> children;
    /**
     * Held and parcelled on its own; nothing here derives it from the size of children, so the two
     * can differ.
     */
    @SerializedName("totalChildren")
    public int totalChildren;
    @SerializedName("sequenceNumber")
    public int sequenceNumber;
    /**
     * A single nested program, parcelled with its class name via writeParcelable rather than
     * through a typed list.
     */
    @SerializedName("selected")
    public GqlProgram selected;
    @SerializedName("epg")
    public List<GqlChannelEpg> epg;
    @SerializedName("articles")
    public List<GqlArticle> articles;
    @SerializedName("genreRecommendations")
    public List<GqlProgram> genreRecommendations;
    @SerializedName("castAndCrewRecommendations")
    public List<GqlProgram> castAndCrewRecommendations;
    @SerializedName("epgStyle")
    public String epgStyle;

    /**
     * Gives an empty instance with every reference null and every number 0, for Gson or callers to
     * fill in.
     */
    public GqlProgram(){}

    /**
     * Reads fields in the order writeToParcel writes them. String lists come back through
     * createStringArrayList and typed lists through each element type's CREATOR. A list written as
     * null reads back as null, not as an empty list.
     */
    public GqlProgram(Parcel in) {
        id = in.readString();
        type = in.readString();
        status = in.readParcelable(GqlResourceStatus.class.getClassLoader());
        title = in.readParcelable(GqlResourceTitle.class.getClassLoader());
        text = in.readString();
        synopsis = in.readString();
        releaseDate = in.readString();
        releaseYear = in.readInt();
        rating = in.readParcelable(GqlRating.class.getClassLoader());
        scores = in.readParcelable(GqlScores.class.getClassLoader());
        tags = in.createStringArrayList();
        tagInfo = in.readParcelable(GqlTagInfo.class.getClassLoader());
        publishedDate = in.readString();
        unpublishedDate = in.readString();
        playerInfo = in.readParcelable(GqlPlayerInfo.class.getClassLoader());
        countryCodes = in.createStringArrayList();
        castAndCrew = in.readParcelable(GqlCastAndCrew.class.getClassLoader());
        posters = in.readParcelable(GqlPosters.class.getClassLoader());
        awards = in.createTypedArrayList(GqlAwards.CREATOR);
        genres = in.createTypedArrayList(GqlGenre.CREATOR);
        trailers = in.createTypedArrayList(GqlTrailer.CREATOR);
        trailerVideoUrl = in.readString();
        videoIntros = in.readParcelable(GqlVideoIntros.class.getClassLoader());
        highlightMessage = in.readString();
        editorPickNote = in.readString();
        publishedNote = in.readString();
        unpublishedNote = in.readString();
        famousPick = in.readParcelable(GqlFamousPick.class.getClassLoader());
        // Uses this class's own CREATOR, so each child in turn reads its own children, selection
        // and recommendations before the next sibling starts.
        children = in.createTypedArrayList(GqlProgram.CREATOR);
        // These two ints and then selected follow the children list directly; reading them before
        // the list would shift every later field.
        totalChildren = in.readInt();
        sequenceNumber = in.readInt();
        selected = in.readParcelable(GqlProgram.class.getClassLoader());
        epg = in.createTypedArrayList(GqlChannelEpg.CREATOR);
        articles = in.createTypedArrayList(GqlArticle.CREATOR);
        genreRecommendations = in.createTypedArrayList(GqlProgram.CREATOR);
        castAndCrewRecommendations = in.createTypedArrayList(GqlProgram.CREATOR);
        epgStyle = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Serialises depth-first: each nested program writes its whole subtree at the point where it
     * appears. For example, a program with two children writes its own fields through famousPick,
     * then the count 2 and both children in full, then totalChildren. The nested graph must
     * contain no cycle, such as selected pointing back to an ancestor, or this recursion never
     * ends.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeParcelable(status, flags);
        dest.writeParcelable(title, flags);
        dest.writeString(text);
        dest.writeString(synopsis);
        dest.writeString(releaseDate);
        dest.writeInt(releaseYear);
        dest.writeParcelable(rating, flags);
        dest.writeParcelable(scores, flags);
        dest.writeStringList(tags);
        dest.writeParcelable(tagInfo, flags);
        dest.writeString(publishedDate);
        dest.writeString(unpublishedDate);
        dest.writeParcelable(playerInfo, flags);
        dest.writeStringList(countryCodes);
        dest.writeParcelable(castAndCrew, flags);
        dest.writeParcelable(posters, flags);
        dest.writeTypedList(awards);
        dest.writeTypedList(genres);
        dest.writeTypedList(trailers);
        dest.writeString(trailerVideoUrl);
        dest.writeParcelable(videoIntros, flags);
        dest.writeString(highlightMessage);
        dest.writeString(editorPickNote);
        dest.writeString(publishedNote);
        dest.writeString(unpublishedNote);
        dest.writeParcelable(famousPick, flags);
        // writeTypedList writes the element count and then each element's fields without a class
        // name, which is why the reader passes GqlProgram.CREATOR explicitly.
        dest.writeTypedList(children);
        dest.writeInt(totalChildren);
        dest.writeInt(sequenceNumber);
        // Unlike the lists, writeParcelable records the class name first, matching the
        // class-loader read in the constructor.
        dest.writeParcelable(selected, flags);
        dest.writeTypedList(epg);
        dest.writeTypedList(articles);
        dest.writeTypedList(genreRecommendations);
        dest.writeTypedList(castAndCrewRecommendations);
        dest.writeString(epgStyle);
    }

    /**
     * Serves both Android's unparcelling and the recursive reads of nested programs in the
     * constructor.
     */
    public static final Creator<GqlProgram> CREATOR = new Creator<GqlProgram>() {
        @Override
        public GqlProgram createFromParcel(Parcel in) {
            return new GqlProgram(in);
        }

        @Override
        public GqlProgram[] newArray(int size) {
            return new GqlProgram[size];
        }
    };
}
