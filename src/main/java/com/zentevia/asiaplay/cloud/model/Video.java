/*
 * Central video record that Gson maps from JSON and that travels between Android components as a
 * Parcelable. Only brighcoveVideoID, zenteviaVideoId and exclusiveVideoList carry explicit JSON
 * keys; the other fields map by their own names. Equality and hashing use videoId alone, so two
 * instances with the same id count as the same video in sets and maps, whatever their other fields
 * hold. The parcel constructor and writeToParcel list every field in one fixed order with matching
 * read and write calls, and that pairing must be kept.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model2.FamousPickList;
import com.zentevia.asiaplay.cloud.model2.FamousPickNote;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Video implements Parcelable {
    /**
     * The JSON key is spelled brighcoveVideoID, so this field is filled only when the payload uses
     * that exact spelling.
     */
    @SerializedName("brighcoveVideoID")
    public String brighcoveVideoID;
    @SerializedName("zenteviaVideoId")
    public String zenteviaVideoId;
    @SerializedName("exclusiveVideoList")
    public ArrayList<ExclusiveInfo> exclusiveVideoList;
    public List<Award> awardList;
    public List<ArtWorks> artWorksList;
    public List<CastAndCrew> castAndCrewList;
    public List<String> countryCodeList;
    public List<Genre> genreList;
    public List<Score> scoreList;
    public List<FamousPickNote> famousPickNoteList;
    public List<PurchasedOrder> purchasedOrders;
    public String videoId;
    public ArrayList<ArtWorks> artWorksStill544List;
    public ArrayList<ArtWorks> artWorksStill1200List;
    public String video544ImageUrl;
    public String video1200ImageUrl;
    public String contractTitleEng;
    public String contractTitleLocal;
    public String exploitation;
    public String rating;
    public String releaseDate;
    public String editorPickEng;
    public String editorPickLocal;
    public String imdbYear;
    public String unpublishedDate;
    public String synopsisEng;
    public String synopsisLocal;
    public String videoTitleEng;
    public String videoTitleLocal;
    public String videoCode;
    public double duration;
    public ContinueWatch continueWatch;
    public boolean watchingCompleted;
    public String videoURL;
    public String status;
    public String videoSubType;
    public String imdbURL;
    public String ratingMessageLocal;
    public String ratingMessageEng;
    public String publishedDate;
    public List<String> tags;
    public String genericTvodPrice;
    public String genericTvodCurrencyCode;
    public FamousPickList famousPickList;
    public List<String> audios;
    public boolean downloadable;
    public ArrayList<ArtWorks> keyVisualList;
    public boolean isTrailer;
    public boolean isComingSoonFake;

    /**
     * Creates a video known only by its id. Every other reference field stays null, numbers stay 0
     * and flags stay false, which is enough for equals and hashCode lookups.
     */
    public Video(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoTitleEng() {
        return videoTitleEng;
    }

    public String getVideoTitleLocal() {
        return videoTitleLocal;
    }

    public void setVideoTitleEng(String videoTitleEng) {
        this.videoTitleEng = videoTitleEng;
    }

    public void setVideoTitleLocal(String videoTitleLocal) {
        this.videoTitleLocal = videoTitleLocal;
    }

    /**
     * Hashes only videoId so that it agrees with equals; with a null id it falls back to the
     * identity hash, so the object can still be hashed.
     */
    @Override
    public int hashCode() {
        return (videoId != null) ? videoId.hashCode() : super.hashCode();
    }

    /**
     * Two videos are equal when their videoId strings are equal, so new Video("a1") equals any
     * parcelled video with id a1. Objects that are not a Video fall back to identity comparison.
     * This path needs a non-null videoId on this instance.
     */
    @Override
    public boolean equals(Object object) {
        if (object instanceof Video) {
            return videoId.equals(((Video) object).videoId);
        }
        return super.equals(object);
    }

    /**
     * Reads each field in the exact order writeToParcel writes it. Parcel stores values by
     * position with no names, so inserting, removing or reordering a line on only one side shifts
     * every later value into the wrong field.
     */
    public Video(Parcel in) {
        videoId = in.readString();
        videoCode = in.readString();
        contractTitleEng = in.readString();
        contractTitleLocal = in.readString();
        exploitation = in.readString();
        rating = in.readString();
        // Typed lists are rebuilt through each element type's CREATOR; a list that was written as
        // null reads back as null, not as an empty list.
        awardList = in.createTypedArrayList(Award.CREATOR);
        artWorksList = in.createTypedArrayList(ArtWorks.CREATOR);
        brighcoveVideoID = in.readString();
        zenteviaVideoId = in.readString();
        releaseDate = in.readString();
        castAndCrewList = in.createTypedArrayList(CastAndCrew.CREATOR);
        genreList = in.createTypedArrayList(Genre.CREATOR);
        scoreList = in.createTypedArrayList(Score.CREATOR);
        famousPickNoteList = in.createTypedArrayList(FamousPickNote.CREATOR);
        // Single nested Parcelables are read with their own class's loader so the framework can
        // find their CREATOR; the result may be null.
        famousPickList = in.readParcelable(FamousPickList.class.getClassLoader());
        editorPickEng = in.readString();
        editorPickLocal = in.readString();
        imdbYear = in.readString();
        unpublishedDate = in.readString();
        synopsisEng = in.readString();
        synopsisLocal = in.readString();
        videoTitleEng = in.readString();
        videoTitleLocal = in.readString();
        duration = in.readDouble();
        continueWatch = in.readParcelable(ContinueWatch.class.getClassLoader());
        videoURL = in.readString();
        purchasedOrders = in.createTypedArrayList(PurchasedOrder.CREATOR);
        countryCodeList = in.createStringArrayList();
        genericTvodPrice = in.readString();
        genericTvodCurrencyCode = in.readString();
        publishedDate = in.readString();
        videoSubType = in.readString();
        status = in.readString();
        // Booleans travel as one byte: 1 for true and 0 for false, and any nonzero byte reads back
        // as true.
        downloadable = in.readByte() != 0;
        audios = in.createStringArrayList();
        imdbURL = in.readString();
        ratingMessageEng = in.readString();
        ratingMessageLocal = in.readString();
        watchingCompleted = in.readByte() != 0;
        exclusiveVideoList = in.createTypedArrayList(ExclusiveInfo.CREATOR);
        video544ImageUrl = in.readString();
        video1200ImageUrl = in.readString();
        artWorksStill544List = in.createTypedArrayList(ArtWorks.CREATOR);
        artWorksStill1200List = in.createTypedArrayList(ArtWorks.CREATOR);
        isTrailer = in.readByte() != 0;
        keyVisualList = in.createTypedArrayList(ArtWorks.CREATOR);
        isComingSoonFake = in.readByte() != 0;
        tags = in.createStringArrayList();
    }

    /**
     * Writes all 49 fields. A new field needs a write here and a read at the same position in the
     * parcel constructor, most simply appended after tags on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(videoCode);
        dest.writeString(contractTitleEng);
        dest.writeString(contractTitleLocal);
        dest.writeString(exploitation);
        dest.writeString(rating);
        dest.writeTypedList(awardList);
        dest.writeTypedList(artWorksList);
        dest.writeString(brighcoveVideoID);
        dest.writeString(zenteviaVideoId);
        dest.writeString(releaseDate);
        dest.writeTypedList(castAndCrewList);
        dest.writeTypedList(genreList);
        dest.writeTypedList(scoreList);
        dest.writeTypedList(famousPickNoteList);
        // writeParcelable records the class name before the contents, so readParcelable can
        // rebuild the right type; flags is passed through unchanged.
        dest.writeParcelable(famousPickList, flags);
        dest.writeString(editorPickEng);
        dest.writeString(editorPickLocal);
        dest.writeString(imdbYear);
        dest.writeString(unpublishedDate);
        dest.writeString(synopsisEng);
        dest.writeString(synopsisLocal);
        dest.writeString(videoTitleEng);
        dest.writeString(videoTitleLocal);
        // Written as a double, so fractional durations come back exactly.
        dest.writeDouble(duration);
        dest.writeParcelable(continueWatch, flags);
        dest.writeString(videoURL);
        dest.writeTypedList(purchasedOrders);
        dest.writeStringList(countryCodeList);
        dest.writeString(genericTvodPrice);
        dest.writeString(genericTvodCurrencyCode);
        dest.writeString(publishedDate);
        dest.writeString(videoSubType);
        dest.writeString(status);
        dest.writeByte((byte) (downloadable ? 1 : 0));
        dest.writeStringList(audios);
        dest.writeString(imdbURL);
        dest.writeString(ratingMessageEng);
        dest.writeString(ratingMessageLocal);
        dest.writeByte((byte) (watchingCompleted ? 1 : 0));
        dest.writeTypedList(exclusiveVideoList);
        dest.writeString(video544ImageUrl);
        dest.writeString(video1200ImageUrl);
        dest.writeTypedList(artWorksStill544List);
        dest.writeTypedList(artWorksStill1200List);
        dest.writeByte((byte) (isTrailer ? 1 : 0));
        dest.writeTypedList(keyVisualList);
        dest.writeByte((byte) (isComingSoonFake ? 1 : 0));
        dest.writeStringList(tags);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
