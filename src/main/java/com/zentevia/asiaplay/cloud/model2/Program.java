/*
 * Defines the program record that Gson fills from JSON and that Android Parcels carry between
 * components. Gson maps each @Expose field by its @SerializedName key when the Gson instance is
 * built with excludeFieldsWithoutExposeAnnotation. The record nests through series and season,
 * which are Program objects too, so both JSON and the parcel recurse. Two programs count as equal
 * by five id fields only, not by their content. writeToParcel and the Parcel constructor must stay
 * in lockstep, because a Parcel has no field names and is read back purely by position.
 */
package com.zentevia.asiaplay.cloud.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model.ArtWorks;
import com.zentevia.asiaplay.cloud.model.Award;
import com.zentevia.asiaplay.cloud.model.CastAndCrew;
import com.zentevia.asiaplay.cloud.model.Genre;
import com.zentevia.asiaplay.cloud.model.Score;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class Program implements Parcelable {

    @Expose
    @SerializedName("position")
    public String position;

    /**
     * The JSON key is "keyVisual", not the field name, so renaming the field is safe but changing
     * the annotation changes which key is read.
     */
    @Expose
    @SerializedName("keyVisual")
    public String keyVisualUrl;

    @Expose
    @SerializedName("programType")
    public String programType;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("titleType")
    public String titleType;

    @Expose
    @SerializedName("titleEng")
    public String titleEng;

    @Expose
    @SerializedName("rating")
    public String rating;

    @Expose
    @SerializedName("ratingMessage")
    public String ratingMessage;

    @Expose
    @SerializedName("imdbURL")
    public String imdbURL;

    /**
     * Primitive fields such as this keep 0 when the key is absent or null in the JSON, so 0 cannot
     * be told apart from "no year".
     */
    @Expose
    @SerializedName("imdbYear")
    public int imdbYear;

    @Expose
    @SerializedName("synopsis")
    public String synopsis;

    @Expose
    @SerializedName("famousPickNoteList")
    public List<FamousPickNote> famousPickNoteList;

    @Expose
    @SerializedName("famousPickList")
    public FamousPickList famousPickList;

    @Expose
    @SerializedName("editorPickNote")
    public String editorPickNote;

    /**
     * Left false when the JSON omits the key.
     */
    @Expose
    @SerializedName("editorPick")
    public boolean editorPick;

    @Expose
    @SerializedName("releaseDate")
    public String releaseDate;

    @Expose
    @SerializedName("exploitation")
    public String exploitation;

    @Expose
    @SerializedName("publishedDate")
    public String publishedDate;

    @Expose
    @SerializedName("unpublishedDate")
    public String unpublishedDate;

    @Expose
    @SerializedName("showStartDate")
    public String showStartDate;

    @Expose
    @SerializedName("showEndDate")
    public String showEndDate;

    @Expose
    @SerializedName("playStartDate")
    public String playStartDate;

    @Expose
    @SerializedName("playEndDate")
    public String playEndDate;

    @Expose
    @SerializedName("status")
    public String status;

    /**
     * List fields stay null when their key is absent, and the parcel keeps that: writeStringList
     * and writeTypedList write a -1 length for null, and the create methods return null for it
     * rather than an empty list.
     */
    @Expose
    @SerializedName("countryCodeList")
    public List<String> countryCodeList = null;

    @Expose
    @SerializedName("tags")
    public List<String> tags = null;

    @Expose
    @SerializedName("scoreList")
    public List<Score> scoreList = null;

    @Expose
    @SerializedName("castAndCrewList")
    public List<CastAndCrew> castAndCrewList = null;

    @Expose
    @SerializedName("artWorksList")
    public List<ArtWorks> artWorksList = null;

    @Expose
    @SerializedName("partnerList")
    public List<String> partnerList = null;

    @Expose
    @SerializedName("genreList")
    public List<Genre> genreList = null;

    @Expose
    @SerializedName("episodeId")
    public String episodeId;

    /**
     * A nested Program for the owning series (and season below), so an episode can carry its
     * parents; each nested object is parcelled recursively with its own nested fields.
     */
    @Expose
    @SerializedName("series")
    public Program series;

    @Expose
    @SerializedName("season")
    public Program season;


    @Expose
    @SerializedName("episodeNumber")
    public int episodeNumber;

    @Expose
    @SerializedName("seasonId")
    public String seasonId;

    @Expose
    @SerializedName("seriesId")
    public String seriesId;

    @Expose
    @SerializedName("episodeCode")
    public String episodeCode;

    @Expose
    @SerializedName("audios")
    public List<String> audios = null;

    @Expose
    @SerializedName("highlightMessage")
    public String highlightMessage;

    /**
     * Absent in JSON it reads as 0.0f, which looks the same as a zero price.
     */
    @Expose
    @SerializedName("genericTvodPrice")
    public float genericTvodPrice;

    @Expose
    @SerializedName("genericTvodCurrencyCode")
    public String genericTvodCurrencyCode;

    @Expose
    @SerializedName("totalEpisodes")
    public int totalEpisodes;

    @Expose
    @SerializedName("seasonNumber")
    public int seasonNumber;

    @Expose
    @SerializedName("awards")
    public List<Award> awards;

    @Expose
    @SerializedName("seasonCode")
    public String seasonCode;
    @Expose
    @SerializedName("trailerURL")
    public String trailerURL;

    @Expose
    @SerializedName("videoQuality")
    public List<String> videoQuality;

    @Expose
    @SerializedName("soundQuality")
    public List<String> soundQuality;

    @Expose
    @SerializedName("totalSeasons")
    public int totalSeasons;

    @Expose
    @SerializedName("seriesCode")
    public String seriesCode;

    @Expose
    @SerializedName("downloadable")
    public boolean downloadable;
    @Expose
    @SerializedName("cppDtw")
    public boolean cppDtw;

    @Expose
    @SerializedName("zenteviaVideoId")
    public String zenteviaVideoId;

    @Expose
    @SerializedName("videoCode")
    public String videoCode;
    @Expose
    @SerializedName("duration")
    public float duration;

    @Expose
    @SerializedName("videoId")
    public String videoId;

    @Expose
    @SerializedName("videoIntroList")
    public List<VideoIntro> videoIntroList;

    /**
     * Read from the JSON key "liveDuration"; the field name adds the unit.
     */
    @Expose
    @SerializedName("liveDuration")
    public int liveDurationSecond;

    /**
     * Identity comes only from programType, seriesId, episodeId, seasonId and videoId, so two
     * records with the same ids but different titles or dates are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof Program)) {
            return false;
        } else {
            Program program = (Program) o;
            // EqualsBuilder treats two nulls as equal, so two programs with all five ids null and
            // the same type compare equal.
            return new EqualsBuilder().append(this.programType, program.programType).append(this.seriesId, program.seriesId).append(this.episodeId, program.episodeId).append(this.seasonId, program.seasonId).append(this.videoId, program.videoId).isEquals();
        }
    }

    /**
     * Built from the same five fields as equals, which keeps equal programs in the same hash
     * bucket; changing one method without the other breaks HashSet and HashMap lookups.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.programType).append(this.seriesId).append(this.episodeId).append(this.seasonId).append(this.videoId).toHashCode();
    }


    /**
     * Prints only type and title, so log lines will not show ids.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this).append("programType", programType).append("title", title).toString();
    }


    public Program() {

    }

    /**
     * No file descriptors are written, so the flags value is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order in Program(Parcel); a field added, removed or moved
     * in one place must change in the other at the same position, or every later field is read
     * from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.position);
        dest.writeString(this.keyVisualUrl);
        dest.writeString(this.programType);
        dest.writeString(this.title);
        dest.writeString(this.titleType);
        dest.writeString(this.titleEng);
        dest.writeString(this.rating);
        dest.writeString(this.ratingMessage);
        dest.writeString(this.imdbURL);
        dest.writeInt(this.imdbYear);
        dest.writeString(this.synopsis);
        // writeTypedList calls each element's own writeToParcel, so FamousPickNote's format is
        // nested inside this one.
        dest.writeTypedList(this.famousPickNoteList);
        dest.writeParcelable(this.famousPickList, flags);
        dest.writeString(this.editorPickNote);
        // Parcel has no boolean writer here, so true goes out as 1 and false as 0, and reading
        // treats any non-zero byte as true.
        dest.writeByte(this.editorPick ? (byte) 1 : (byte) 0);
        dest.writeString(this.releaseDate);
        dest.writeString(this.exploitation);
        dest.writeString(this.publishedDate);
        dest.writeString(this.unpublishedDate);
        dest.writeString(this.showStartDate);
        dest.writeString(this.showEndDate);
        dest.writeString(this.playStartDate);
        dest.writeString(this.playEndDate);
        dest.writeString(this.status);
        dest.writeStringList(this.countryCodeList);
        dest.writeStringList(this.tags);
        dest.writeTypedList(this.scoreList);
        dest.writeTypedList(this.castAndCrewList);
        dest.writeTypedList(this.artWorksList);
        dest.writeStringList(this.partnerList);
        dest.writeTypedList(this.genreList);
        dest.writeString(this.episodeId);
        // writeParcelable writes the class name before the object, and a null series or season
        // writes a null marker that reads back as null.
        dest.writeParcelable(this.series, flags);
        dest.writeParcelable(this.season, flags);
        dest.writeInt(this.episodeNumber);
        dest.writeString(this.seasonId);
        dest.writeString(this.seriesId);
        dest.writeString(this.episodeCode);
        dest.writeStringList(this.audios);
        dest.writeString(this.highlightMessage);
        dest.writeFloat(this.genericTvodPrice);
        dest.writeString(this.genericTvodCurrencyCode);
        dest.writeInt(this.totalEpisodes);
        dest.writeInt(this.seasonNumber);
        dest.writeTypedList(this.awards);
        dest.writeString(this.seasonCode);
        dest.writeString(this.trailerURL);
        dest.writeStringList(this.videoQuality);
        dest.writeStringList(this.soundQuality);
        dest.writeInt(this.totalSeasons);
        dest.writeString(this.seriesCode);
        dest.writeByte(this.downloadable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.cppDtw ? (byte) 1 : (byte) 0);
        dest.writeString(this.zenteviaVideoId);
        dest.writeString(this.videoCode);
        dest.writeFloat(this.duration);
        dest.writeString(this.videoId);
        dest.writeTypedList(this.videoIntroList);
        dest.writeInt(this.liveDurationSecond);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; only the CREATOR below should
     * call this with a Parcel positioned at the start of a Program.
     */
    public Program(Parcel in) {
        this.position = in.readString();
        this.keyVisualUrl = in.readString();
        this.programType = in.readString();
        this.title = in.readString();
        this.titleType = in.readString();
        this.titleEng = in.readString();
        this.rating = in.readString();
        this.ratingMessage = in.readString();
        this.imdbURL = in.readString();
        this.imdbYear = in.readInt();
        this.synopsis = in.readString();
        this.famousPickNoteList = in.createTypedArrayList(FamousPickNote.CREATOR);
        // The class loader lets readParcelable resolve the class name written before the object.
        this.famousPickList = in.readParcelable(FamousPickList.class.getClassLoader());
        this.editorPickNote = in.readString();
        this.editorPick = in.readByte() != 0;
        this.releaseDate = in.readString();
        this.exploitation = in.readString();
        this.publishedDate = in.readString();
        this.unpublishedDate = in.readString();
        this.showStartDate = in.readString();
        this.showEndDate = in.readString();
        this.playStartDate = in.readString();
        this.playEndDate = in.readString();
        this.status = in.readString();
        this.countryCodeList = in.createStringArrayList();
        this.tags = in.createStringArrayList();
        this.scoreList = in.createTypedArrayList(Score.CREATOR);
        this.castAndCrewList = in.createTypedArrayList(CastAndCrew.CREATOR);
        this.artWorksList = in.createTypedArrayList(ArtWorks.CREATOR);
        this.partnerList = in.createStringArrayList();
        this.genreList = in.createTypedArrayList(Genre.CREATOR);
        this.episodeId = in.readString();
        // Recursion ends when a nested series or season was written as null.
        this.series = in.readParcelable(Program.class.getClassLoader());
        this.season = in.readParcelable(Program.class.getClassLoader());
        this.episodeNumber = in.readInt();
        this.seasonId = in.readString();
        this.seriesId = in.readString();
        this.episodeCode = in.readString();
        this.audios = in.createStringArrayList();
        this.highlightMessage = in.readString();
        this.genericTvodPrice = in.readFloat();
        this.genericTvodCurrencyCode = in.readString();
        this.totalEpisodes = in.readInt();
        this.seasonNumber = in.readInt();
        this.awards = in.createTypedArrayList(Award.CREATOR);
        this.seasonCode = in.readString();
        this.trailerURL = in.readString();
        this.videoQuality = in.createStringArrayList();
        this.soundQuality = in.createStringArrayList();
        this.totalSeasons = in.readInt();
        this.seriesCode = in.readString();
        this.downloadable = in.readByte() != 0;
        this.cppDtw = in.readByte() != 0;
        this.zenteviaVideoId = in.readString();
        this.videoCode = in.readString();
        this.duration = in.readFloat();
        this.videoId = in.readString();
        this.videoIntroList = in.createTypedArrayList(VideoIntro.CREATOR);
        this.liveDurationSecond = in.readInt();
    }

    /**
     * Android's Parcel, Bundle and Intent code looks up this static field by name to rebuild
     * Program objects, so it must stay public, static and named CREATOR.
     */
    public static final Creator<Program> CREATOR = new Creator<Program>() {
        @Override
        public Program createFromParcel(Parcel source) {
            return new Program(source);
        }

        @Override
        public Program[] newArray(int size) {
            // Used when a Program array is read from a parcel; the slots start null.
            return new Program[size];
        }
    };
}
