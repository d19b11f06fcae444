/*
 * Wraps an optional Program with display state: copied ids and text, image URLs, purchase orders,
 * continue-watch progress, list position and tag flags. The hierarchy getters read the wrapped
 * program and its nested series and season, while the type checks read the wrap's own programType
 * field, which is set apart from program.programType. All fields, including the flag fields behind
 * the tag getters, go through a Parcel in one fixed order, and the Parcel constructor mirrors that
 * order.
 */
package com.zentevia.asiaplay.cloud.model2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zentevia.asiaplay.cloud.model.ArtWorks;
import com.zentevia.asiaplay.cloud.model.ContinueWatch;
import com.zentevia.asiaplay.cloud.model.PurchasedOrder;
import com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils;

import java.util.ArrayList;
import java.util.List;

public class ProgramWrap implements Parcelable {
    /**
     * May be null; every getter that reads it checks for null and returns null instead.
     */
    public Program program;

    /**
     * Separate from program.programType and not synced with it, so isTVSeries, isMovie and
     * isAvailable can disagree with getSeries or getEpisode.
     */
    public String programType;

    public String videoId;
    public String seriesId;
    public String seasonId;
    public String episodeId;

    public String title;
    public String titleEng;

    public List<FamousPickNote> famousPickNoteList;
    public FamousPickList famousPickList;
    public String editorPickNote;

    public String synopsis;

    public String publishedDate;
    public String unpublishedDate;

    public String playStartDate;
    public String playEndDate;

    public String rating;
    public String ratingMessage;

    public List<PurchasedOrder> purchasedOrderList;
    public ContinueWatch continueWatch;

    public String largeImageUrl;
    public String mediumImageUrl;
    public String keyVisualImageUrl;
    public ArrayList<ArtWorks> artWorksStill544List;
    public ArrayList<ArtWorks> artWorksStill1200List;


    public boolean isTrailer;

    public ArrayList<ArtWorks> keyVisualList;

    public String comingSoomPublishedDate;
    public boolean isComingSoonFake;

    /**
     * -1 until a position is assigned; it is parcelled, so the value survives a round trip.
     */
    public int position = -1;


    public int timeElapsed;
    public boolean playFinished;
    public String logDate;
    public boolean hasContinueWatch;

    /**
     * If the wrapped program is itself a Series it is returned, otherwise its nested series; for
     * an Episode this is program.series, which may be null.
     */
    public Program getSeries() {
        return program != null ? TextUtils.equals(program.programType, ProgramType.SERIES) ? program : program.series : null;
    }

    /**
     * Same pattern as getSeries, one level down: a Season returns itself, anything else its nested
     * season.
     */
    public Program getSeason() {
        return program != null ? TextUtils.equals(program.programType, ProgramType.SEASON) ? program : program.season : null;
    }

    /**
     * TextUtils.equals handles null, so a program with a null type gives null here instead of
     * throwing.
     */
    public Program getEpisode() {
        return program != null && TextUtils.equals(program.programType, ProgramType.EPISODE) ? program : null;
    }

    public Program getMovie() {
        return program != null && TextUtils.equals(program.programType, ProgramType.VIDEO) ? program : null;
    }

    /**
     * Falls back to null when there is no series, so callers must handle a null message.
     */
    public String getSeriesHighlightMessage() {
        Program series = getSeries();
        return series != null ? series.highlightMessage : null;
    }

    public String getSeriesTitleEng() {
        Program series = getSeries();
        return series != null ? series.titleEng : null;
    }

    public String getSeriesTitle() {
        Program series = getSeries();
        return series != null ? series.title : null;
    }

    /**
     * True for Episode, Season or Series, judged by the wrap's programType; Video, Channel or null
     * give false.
     */
    public boolean isTVSeries() {
        return TextUtils.equals(programType, ProgramType.EPISODE)
                || TextUtils.equals(programType, ProgramType.SEASON)
                || TextUtils.equals(programType, ProgramType.SERIES);
    }

    /**
     * With a program present the id comes from ProgramModelUtils.getProgramId; without one the
     * wrap's own type picks the field, so type "Season" returns seasonId, and "Channel" or any
     * other type returns null.
     */
    public String obtainProgramIdByProgramType() {
        return program != null ? ProgramModelUtils.getProgramId(program)
                : TextUtils.equals(programType, ProgramType.VIDEO) ? videoId
                : TextUtils.equals(programType, ProgramType.SERIES) ? seriesId
                : TextUtils.equals(programType, ProgramType.SEASON) ? seasonId
                : TextUtils.equals(programType, ProgramType.EPISODE) ? episodeId
                : null;
    }

    public String getReleaseTag() {
        return null;
    }

    /**
     * Both null and "" count as unavailable.
     */
    public boolean isAvailable() {
        return !TextUtils.isEmpty(programType);
    }

    public boolean isMovie() {
        return TextUtils.equals(programType, ProgramType.VIDEO);
    }

    /**
     * These getters return the public m-prefixed fields below, which are set from outside and are
     * parcelled with the rest.
     */
    public boolean hasExclusiveTag() {
        return mIsExclusvie;
    }

    public boolean hasNewReleaseTag() {
        return mHasNewRelease;
    }


    public String getNewComingProgramTag() {
        return mNewComingProgramTag;
    }

    public boolean mIsExclusvie;
    public boolean mHasNewRelease;

    public String mNewComingProgramTag;
    public String mContinueWatchDisplayName;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must write in the same order that ProgramWrap(Parcel) reads; moving one line shifts every
     * later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcels the whole Program, including its nested series and season, inside this wrap.
        dest.writeParcelable(this.program, flags);
        dest.writeString(this.programType);
        dest.writeString(this.videoId);
        dest.writeString(this.seriesId);
        dest.writeString(this.seasonId);
        dest.writeString(this.episodeId);
        dest.writeString(this.title);
        dest.writeString(this.titleEng);
        dest.writeTypedList(this.famousPickNoteList);
        dest.writeParcelable(this.famousPickList, flags);
        dest.writeString(this.editorPickNote);
        dest.writeString(this.synopsis);
        dest.writeString(this.publishedDate);
        dest.writeString(this.unpublishedDate);
        dest.writeString(this.playStartDate);
        dest.writeString(this.playEndDate);
        dest.writeString(this.rating);
        dest.writeString(this.ratingMessage);
        dest.writeTypedList(this.purchasedOrderList);
        dest.writeParcelable(this.continueWatch, flags);
        dest.writeString(this.largeImageUrl);
        dest.writeString(this.mediumImageUrl);
        dest.writeString(this.keyVisualImageUrl);
        dest.writeTypedList(this.artWorksStill544List);
        dest.writeTypedList(this.artWorksStill1200List);
        // Booleans go out as a 1 or 0 byte and read back as true for any non-zero byte.
        dest.writeByte(this.isTrailer ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.keyVisualList);
        dest.writeString(this.comingSoomPublishedDate);
        dest.writeByte(this.isComingSoonFake ? (byte) 1 : (byte) 0);
        dest.writeInt(this.position);
        dest.writeInt(this.timeElapsed);
        dest.writeByte(this.playFinished ? (byte) 1 : (byte) 0);
        dest.writeString(this.logDate);
        dest.writeByte(this.hasContinueWatch ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsExclusvie ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mHasNewRelease ? (byte) 1 : (byte) 0);
        dest.writeString(this.mNewComingProgramTag);
        dest.writeString(this.mContinueWatchDisplayName);
    }

    public ProgramWrap() {
    }

    /**
     * Mirrors writeToParcel field for field; the ArtWorks lists come back as ArrayList, which
     * matches their declared types.
     */
    public ProgramWrap(Parcel in) {
        this.program = in.readParcelable(Program.class.getClassLoader());
        this.programType = in.readString();
        this.videoId = in.readString();
        this.seriesId = in.readString();
        this.seasonId = in.readString();
        this.episodeId = in.readString();
        this.title = in.readString();
        this.titleEng = in.readString();
        this.famousPickNoteList = in.createTypedArrayList(FamousPickNote.CREATOR);
        this.famousPickList = in.readParcelable(FamousPickList.class.getClassLoader());
        this.editorPickNote = in.readString();
        this.synopsis = in.readString();
        this.publishedDate = in.readString();
        this.unpublishedDate = in.readString();
        this.playStartDate = in.readString();
        this.playEndDate = in.readString();
        this.rating = in.readString();
        this.ratingMessage = in.readString();
        this.purchasedOrderList = in.createTypedArrayList(PurchasedOrder.CREATOR);
        // The class loader resolves the class name that writeParcelable stored before the object.
        this.continueWatch = in.readParcelable(ContinueWatch.class.getClassLoader());
        this.largeImageUrl = in.readString();
        this.mediumImageUrl = in.readString();
        this.keyVisualImageUrl = in.readString();
        this.artWorksStill544List = in.createTypedArrayList(ArtWorks.CREATOR);
        this.artWorksStill1200List = in.createTypedArrayList(ArtWorks.CREATOR);
        this.isTrailer = in.readByte() != 0;
        this.keyVisualList = in.createTypedArrayList(ArtWorks.CREATOR);
        this.comingSoomPublishedDate = in.readString();
        this.isComingSoonFake = in.readByte() != 0;
        this.position = in.readInt();
        this.timeElapsed = in.readInt();
        this.playFinished = in.readByte() != 0;
        this.logDate = in.readString();
        this.hasContinueWatch = in.readByte() != 0;
        this.mIsExclusvie = in.readByte() != 0;
        this.mHasNewRelease = in.readByte() != 0;
        this.mNewComingProgramTag = in.readString();
        this.mContinueWatchDisplayName = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild wraps from a Parcel.
     */
    public static final Creator<ProgramWrap> CREATOR = new Creator<ProgramWrap>() {
        @Override
        public ProgramWrap createFromParcel(Parcel source) {
            return new ProgramWrap(source);
        }

        @Override
        public ProgramWrap[] newArray(int size) {
            return new ProgramWrap[size];
        }
    };
}
