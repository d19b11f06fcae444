/*
 * Holds a program summary: texts, dates, counts, tag and country lists, nested rating, score,
 * cast, posters, player info and user properties, and a data-source enum. It serializes all of
 * this through an Android Parcel. writeToParcel and the Parcel constructor walk all 26 fields in
 * one shared order, mixing strings, ints, string lists, nested Parcelables and an enum written by
 * ParcelUtils. A change on one side must go in at the same position on the other, or every later
 * field is read from the wrong bytes.
 */
package com.zentevia.asiaplay.cloud.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model3.type.DataSourceType;
import com.zentevia.asiaplay.cloud.utils.ParcelUtils;

import java.util.List;

public class GenericMyListProgramSummary implements Parcelable {
  public String id;
  public String type;
  public String title;
  public String titleEng;
  public String editorPickNote;
  public String publishedNote;
  public String unpublishedNote;
  public String highlightMessage;
  public String publishedDate;
  public String unpublishedDate;
  public int totalChildren;
  public List<String> tags;
  public int releaseYear;
  public String releaseDate;
  public String synopsis;
  public GenericRatingModel rating;
  public GenericScoreModel imdb;
  public GenericCastAndCrewModel castAndCrew;
  public GenericPostersModel posters;
  public String trailerVideoUrl;
  public List<String> countryCodes;
  public GenericPlayerInfoModel playerInfo;
  public DataSourceType dataSourceType;
  public String seoTitle;
  public String seoContent;
  public GenericUserProperties userProperties;

  public GenericMyListProgramSummary() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.id);
    dest.writeString(this.type);
    dest.writeString(this.title);
    dest.writeString(this.titleEng);
    dest.writeString(this.editorPickNote);
    dest.writeString(this.publishedNote);
    dest.writeString(this.unpublishedNote);
    dest.writeString(this.highlightMessage);
    dest.writeString(this.publishedDate);
    dest.writeString(this.unpublishedDate);
    // totalChildren and releaseYear are plain ints with no null form, so an unset value is written
    // and read back as 0.
    dest.writeInt(this.totalChildren);
    // A null string list reads back as null through createStringArrayList, and an empty one as an
    // empty ArrayList.
    dest.writeStringList(this.tags);
    dest.writeInt(this.releaseYear);
    dest.writeString(this.releaseDate);
    dest.writeString(this.synopsis);
    // Each nested model is written with its class name, so a null rating, imdb, castAndCrew,
    // posters, playerInfo or userProperties reads back as null, not as an empty object.
    dest.writeParcelable(this.rating, flags);
    dest.writeParcelable(this.imdb, flags);
    dest.writeParcelable(this.castAndCrew, flags);
    dest.writeParcelable(this.posters, flags);
    dest.writeString(this.trailerVideoUrl);
    dest.writeStringList(this.countryCodes);
    dest.writeParcelable(this.playerInfo, flags);
    // Must be read back at this same position by ParcelUtils.readEnum with the DataSourceType
    // class.
    ParcelUtils.writeEnum(this.dataSourceType, dest);
    dest.writeString(this.seoTitle);
    dest.writeString(this.seoContent);
    dest.writeParcelable(this.userProperties, flags);
  }

  public GenericMyListProgramSummary(Parcel in) {
    this.id = in.readString();
    this.type = in.readString();
    this.title = in.readString();
    this.titleEng = in.readString();
    this.editorPickNote = in.readString();
    this.publishedNote = in.readString();
    this.unpublishedNote = in.readString();
    this.highlightMessage = in.readString();
    this.publishedDate = in.readString();
    this.unpublishedDate = in.readString();
    this.totalChildren = in.readInt();
    this.tags = in.createStringArrayList();
    this.releaseYear = in.readInt();
    this.releaseDate = in.readString();
    this.synopsis = in.readString();
    this.rating = in.readParcelable(GenericRatingModel.class.getClassLoader());
    this.imdb = in.readParcelable(GenericScoreModel.class.getClassLoader());
    this.castAndCrew = in.readParcelable(GenericCastAndCrewModel.class.getClassLoader());
    this.posters = in.readParcelable(GenericPostersModel.class.getClassLoader());
    this.trailerVideoUrl = in.readString();
    this.countryCodes = in.createStringArrayList();
    this.playerInfo = in.readParcelable(GenericPlayerInfoModel.class.getClassLoader());
    this.dataSourceType = ParcelUtils.readEnum(DataSourceType.class, in);
    this.seoTitle = in.readString();
    this.seoContent = in.readString();
    this.userProperties = in.readParcelable(GenericUserProperties.class.getClassLoader());
  }

  public static final Parcelable.Creator<GenericMyListProgramSummary> CREATOR = new Parcelable.Creator<GenericMyListProgramSummary>() {
    @Override
    public GenericMyListProgramSummary createFromParcel(Parcel source) {
      return new GenericMyListProgramSummary(source);
    }

    @Override
    public GenericMyListProgramSummary[] newArray(int size) {
      return new GenericMyListProgramSummary[size];
    }
  };
}
