/*
 * Holds one program as a flat set of public fields and copies it across Android Parcels so it can
 * be passed between components. writeToParcel and the Parcel constructor walk the fields in one
 * fixed sequence, and the constructor must read exactly what was written, type for type; in places
 * that sequence differs from the declaration order. The model nests itself: children,
 * selectedChild and the two recommendation lists hold further GenericProgramModel instances, which
 * are written and rebuilt recursively through CREATOR and the same constructor. createEmpty
 * returns an instance whose lists and most sub-objects are non-null, unlike the bare constructor.
 */
package com.zentevia.asiaplay.cloud.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model3.GqlSeoInfo;
import com.zentevia.asiaplay.cloud.model3.GqlUserProperties;
import com.zentevia.asiaplay.cloud.model3.type.DataSourceType;
import com.zentevia.asiaplay.cloud.models.type.GenericResourceStatus;
import com.zentevia.asiaplay.cloud.utils.ParcelUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class GenericProgramModel implements Parcelable {

    public String id;
    public String type;
    public String title;
    public String titleEng;
    public String titleType;
    public String titleShort;
    public String titlePlaying;
    public String text;
    public GenericResourceStatus status;
    public DataSourceType dataSourceType;
    public String synopsis;
    public String synopsisEng;
    public String ratingMessage;
    public String ratingMessageEng;
    public String ratingType;
    public GenericScoreModel imdb;
    public int releaseYear;
    public String releaseDate;
    public String publishedDate;
    public String unpublishedDate;
    public List<String> audios;
    public boolean downloadable;
    public long playDuration;
    public String playVideoCode;
    public String playVideoId;
    public List<String> videoQualities;
    public List<String> countryCodes;
    public GenericCastAndCrewModel castAndCrew;
    public GenericPostersModel posters;
    public List<GenericMaterialModel> trailers;
    public List<GenericGenreModel> genres;
    public List<GenericAwardsModel> awards;
    public List<String> tags;
    public GenericTagInfoModel tagInfo;
    public String highlightMessage;
    public String editorPickNote;
    public GenericFamousPickModel famousPick;
    public GenericVideoFragmentModel intro;
    public GenericVideoFragmentModel beginning;
    public GenericVideoFragmentModel recap;
    public GenericVideoFragmentModel credits;
    public List<GenericArticleModel> articles;
    /**
     * Each nested program is parcelled through its own writeToParcel. Its children and
     * recommendations are therefore written too, and the parcel grows with the depth of this tree.
     */
    public List<GenericProgramModel> castAndCrewRecommendations;
    public List<GenericProgramModel> genreRecommendations;
    public String trailerVideoUrl; //(extended video link)
    public List<GenericEpgModel> epgs;
    public String epgStyle;
    public String unpublishedNote;
    public String publishedNote;

    public String parentId;
    public String parentType;
    public int totalSiblings;
    public int parentSequenceNumber;
    public int sequenceNumber;
    public int totalChildren;
    public List<GenericProgramModel> children; //season list or episode list
    public GenericProgramModel selectedChild; //season or episode
    public String selectedChildId;
    public String selectedChildType;
    public int alternatePosition;
    public int selectedChildSequenceNumber;

    //以下主要用於個人化的部分
    public boolean hasContinueWatch;
    /**
     * Travels as a long; playFinished beside it travels as a 1/0 byte.
     */
    public long timeElapsed;
    public boolean playFinished;
    public String lastWatchChildId;
    public String lastWatchGrandChildId;
    public String logDate;

    //SEO部分
    public GqlSeoInfo seo;

    //USER PROPERTIES部分，主要是與此節目相關的使用者個人狀態
    public GqlUserProperties userProperties;

    /**
     * Fills the list fields and sub-objects with empty instances, so callers can add to tags,
     * children, castAndCrew.cast and the like without null checks. Not every reference is set:
     * videoQualities, tagInfo, status, dataSourceType, seo, userProperties and every string stay
     * null.
     */
    public static GenericProgramModel createEmpty() {
        GenericProgramModel model = new GenericProgramModel();
        model.tags = new ArrayList<>();
        model.awards = new ArrayList<>();
        model.imdb = new GenericScoreModel();
        model.posters = new GenericPostersModel();
        model.castAndCrew = new GenericCastAndCrewModel();
        // These inner lists go onto the castAndCrew object created on the line above, so that
        // assignment must come first; famousPick.pickNotes below follows the same pattern.
        model.castAndCrew.directors = new ArrayList<>();
        model.castAndCrew.cast = new ArrayList<>();
        model.castAndCrew.screenwriters = new ArrayList<>();
        model.castAndCrew.producers = new ArrayList<>();
        model.audios = new ArrayList<>();
        model.articles = new ArrayList<>();
        model.castAndCrewRecommendations = new ArrayList<>();
        model.children = new ArrayList<>();
        model.countryCodes = new ArrayList<>();
        model.famousPick = new GenericFamousPickModel();
        model.famousPick.pickNotes = new ArrayList<>();
        model.genreRecommendations = new ArrayList<>();
        model.genres = new ArrayList<>();
        model.intro = new GenericVideoFragmentModel();
        model.beginning = new GenericVideoFragmentModel();
        model.recap = new GenericVideoFragmentModel();
        model.credits = new GenericVideoFragmentModel();
        // Uses the plain constructor, because calling createEmpty here would recurse without end.
        // As a result, the child's own lists are null, not empty.
        model.selectedChild = new GenericProgramModel();
        model.trailers = new ArrayList<>();
        model.epgs = new ArrayList<>();
        return model;
    }

    /**
     * Includes only type and title; the nested lists and child programs are left out of the text.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("type", type)
                .append("title", title)
                .toString();
    }

    /**
     * Returns 0 because no field is written as a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the parcelled fields in a fixed sequence that the Parcel constructor reads back one
     * to one, so adding, removing or moving one write without the matching read shifts every later
     * value. ratingMessageEng, unpublishedNote and publishedNote are not written, so a rebuilt
     * copy has them null. A null list or Parcelable is written as a marker that reads back as
     * null, so null and empty stay distinct after the trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.titleEng);
        dest.writeString(this.titleType);
        dest.writeString(this.titleShort);
        dest.writeString(this.titlePlaying);
        dest.writeString(this.text);
        dest.writeParcelable(this.status, flags);
        dest.writeString(this.synopsis);
        dest.writeString(this.synopsisEng);
        // ratingType goes before ratingMessage, the reverse of the declaration order; the
        // constructor reads them in this same order.
        dest.writeString(this.ratingType);
        dest.writeString(this.ratingMessage);
        dest.writeParcelable(this.imdb, flags);
        dest.writeInt(this.releaseYear);
        dest.writeString(this.releaseDate);
        dest.writeString(this.publishedDate);
        dest.writeString(this.unpublishedDate);
        dest.writeStringList(this.audios);
        // Booleans travel as one byte, 1 for true and 0 for false. The reader treats any non-zero
        // byte as true.
        dest.writeByte(this.downloadable ? (byte) 1 : (byte) 0);
        dest.writeLong(this.playDuration);
        dest.writeString(this.playVideoCode);
        dest.writeString(this.playVideoId);
        dest.writeStringList(this.videoQualities);
        dest.writeStringList(this.countryCodes);
        dest.writeParcelable(this.castAndCrew, flags);
        dest.writeParcelable(this.posters, flags);
        // writeTypedList writes a count and then each element without its class name, so the
        // reader must name the matching CREATOR, as the constructor does for GenericAwardsModel,
        // GenericGenreModel and GenericMaterialModel.
        dest.writeTypedList(this.awards);
        dest.writeTypedList(this.genres);
        dest.writeTypedList(this.trailers);
        dest.writeString(this.trailerVideoUrl);
        dest.writeStringList(this.tags);
        dest.writeParcelable(this.tagInfo, flags);
        dest.writeString(this.highlightMessage);
        dest.writeString(this.editorPickNote);
        dest.writeParcelable(this.famousPick, flags);
        dest.writeParcelable(this.intro, flags);
        dest.writeParcelable(this.beginning, flags);
        dest.writeParcelable(this.recap, flags);
        dest.writeParcelable(this.credits, flags);
        dest.writeTypedList(this.articles);
        dest.writeTypedList(this.castAndCrewRecommendations);
        dest.writeTypedList(this.genreRecommendations);
        dest.writeString(this.parentId);
        dest.writeString(this.parentType);
        dest.writeInt(this.totalSiblings);
        dest.writeInt(this.parentSequenceNumber);
        // children is written before totalChildren and sequenceNumber, unlike the declaration
        // order, and the constructor follows this order.
        dest.writeTypedList(this.children);
        dest.writeInt(this.totalChildren);
        dest.writeInt(this.sequenceNumber);
        dest.writeString(this.selectedChildId);
        dest.writeString(this.selectedChildType);
        dest.writeInt(this.selectedChildSequenceNumber);
        // writeParcelable stores the class name ahead of the data, which lets readParcelable find
        // CREATOR and rebuild selectedChild, or return null if none was set.
        dest.writeParcelable(this.selectedChild, flags);
        dest.writeInt(this.alternatePosition);
        dest.writeByte(this.hasContinueWatch ? (byte) 1 : (byte) 0);
        dest.writeLong(this.timeElapsed);
        dest.writeByte(this.playFinished ? (byte) 1 : (byte) 0);
        dest.writeString(this.logDate);
        dest.writeString(this.lastWatchChildId);
        dest.writeString(this.lastWatchGrandChildId);
        dest.writeTypedList(this.epgs);
        dest.writeString(this.epgStyle);
        // Either of these may be null; writeParcelable writes a null marker and readParcelable
        // returns null for it.
        dest.writeParcelable(seo, flags);
        dest.writeParcelable(userProperties, flags);
        ParcelUtils.writeEnum(this.dataSourceType, dest);
    }

    /**
     * Leaves every reference null, every number zero and every boolean false; createEmpty is the
     * variant with empty lists.
     */
    public GenericProgramModel() {
    }

    /**
     * Each read takes the next value of its type from the parcel's current position. There are no
     * field tags, so the read sequence alone decides which value lands in which field.
     */
    public GenericProgramModel(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.title = in.readString();
        this.titleEng = in.readString();
        this.titleType = in.readString();
        this.titleShort = in.readString();
        this.titlePlaying = in.readString();
        this.text = in.readString();
        // readParcelable needs a class loader that can load the class named in the parcel, so each
        // type's own loader is passed.
        this.status = in.readParcelable(GenericResourceStatus.class.getClassLoader());
        this.synopsis = in.readString();
        this.synopsisEng = in.readString();
        this.ratingType = in.readString();
        this.ratingMessage = in.readString();
        this.imdb = in.readParcelable(GenericScoreModel.class.getClassLoader());
        this.releaseYear = in.readInt();
        this.releaseDate = in.readString();
        this.publishedDate = in.readString();
        this.unpublishedDate = in.readString();
        // createStringArrayList returns null when a null list was written and an empty list for an
        // empty one.
        this.audios = in.createStringArrayList();
        this.downloadable = in.readByte() != 0;
        this.playDuration = in.readLong();
        this.playVideoCode = in.readString();
        this.playVideoId = in.readString();
        this.videoQualities = in.createStringArrayList();
        this.countryCodes = in.createStringArrayList();
        this.castAndCrew = in.readParcelable(GenericCastAndCrewModel.class.getClassLoader());
        this.posters = in.readParcelable(GenericPostersModel.class.getClassLoader());
        this.awards = in.createTypedArrayList(GenericAwardsModel.CREATOR);
        this.genres = in.createTypedArrayList(GenericGenreModel.CREATOR);
        this.trailers = in.createTypedArrayList(GenericMaterialModel.CREATOR);
        this.trailerVideoUrl = in.readString();
        this.tags = in.createStringArrayList();
        this.tagInfo = in.readParcelable(GenericTagInfoModel.class.getClassLoader());
        this.highlightMessage = in.readString();
        this.editorPickNote = in.readString();
        this.famousPick = in.readParcelable(GenericFamousPickModel.class.getClassLoader());
        this.intro = in.readParcelable(GenericVideoFragmentModel.class.getClassLoader());
        this.beginning = in.readParcelable(GenericVideoFragmentModel.class.getClassLoader());
        this.recap = in.readParcelable(GenericVideoFragmentModel.class.getClassLoader());
        this.credits = in.readParcelable(GenericVideoFragmentModel.class.getClassLoader());
        this.articles = in.createTypedArrayList(GenericArticleModel.CREATOR);
        // Each element is built through CREATOR and therefore through this constructor again, one
        // level further down the tree.
        this.castAndCrewRecommendations = in.createTypedArrayList(GenericProgramModel.CREATOR);
        this.genreRecommendations = in.createTypedArrayList(GenericProgramModel.CREATOR);
        this.parentId = in.readString();
        this.parentType = in.readString();
        this.totalSiblings = in.readInt();
        this.parentSequenceNumber = in.readInt();
        this.children = in.createTypedArrayList(GenericProgramModel.CREATOR);
        this.totalChildren = in.readInt();
        this.sequenceNumber = in.readInt();
        this.selectedChildId = in.readString();
        this.selectedChildType = in.readString();
        this.selectedChildSequenceNumber = in.readInt();
        this.selectedChild = in.readParcelable(GenericProgramModel.class.getClassLoader());
        this.alternatePosition = in.readInt();
        this.hasContinueWatch = in.readByte() != 0;
        this.timeElapsed = in.readLong();
        this.playFinished = in.readByte() != 0;
        this.logDate = in.readString();
        this.lastWatchChildId = in.readString();
        this.lastWatchGrandChildId = in.readString();

        this.epgs = in.createTypedArrayList(GenericEpgModel.CREATOR);
        this.epgStyle = in.readString();

        this.seo = in.readParcelable(GqlSeoInfo.class.getClassLoader());
        this.userProperties = in.readParcelable(GqlUserProperties.class.getClassLoader());
        // Pairs with ParcelUtils.writeEnum in writeToParcel and must stay the final read.
        this.dataSourceType = ParcelUtils.readEnum(DataSourceType.class, in);
    }

    /**
     * The platform looks up this static field to rebuild the model, and the nested program lists
     * above also pass it to createTypedArrayList.
     */
    public static final Parcelable.Creator<GenericProgramModel> CREATOR = new Parcelable.Creator<GenericProgramModel>() {
        @Override
        public GenericProgramModel createFromParcel(Parcel source) {
            return new GenericProgramModel(source);
        }

        @Override
        public GenericProgramModel[] newArray(int size) {
            return new GenericProgramModel[size];
        }
    };
}
