/*
 * Holds one schedule entry of strings plus a numeric duration and round-trips it through an
 * Android Parcel. Writer and reader must agree on both order and type: the long sits fourth, so
 * reading it as an int or moving it on one side only would misalign every field after it.
 */
package com.zentevia.asiaplay.cloud.models;

import android.os.Parcel;
import android.os.Parcelable;

public class GenericEpgModel implements Parcelable {
  public String title;
  public String titleEng;
  public String synopsis;
  public long duration;
  public String startDate;
  public String endDate;
  public String ratingType;
  public String ratingMessage;

  public GenericEpgModel() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.title);
    dest.writeString(this.titleEng);
    dest.writeString(this.synopsis);
    // Stored as a 64-bit long; a primitive has no null form, so an unset duration travels as 0.
    dest.writeLong(this.duration);
    dest.writeString(this.startDate);
    dest.writeString(this.endDate);
    dest.writeString(this.ratingType);
    dest.writeString(this.ratingMessage);
  }

  public GenericEpgModel(Parcel in) {
    this.title = in.readString();
    this.titleEng = in.readString();
    this.synopsis = in.readString();
    this.duration = in.readLong();
    this.startDate = in.readString();
    this.endDate = in.readString();
    this.ratingType = in.readString();
    this.ratingMessage = in.readString();
  }

  public static final Parcelable.Creator<GenericEpgModel> CREATOR = new Parcelable.Creator<GenericEpgModel>() {
    @Override
    public GenericEpgModel createFromParcel(Parcel source) {
      return new GenericEpgModel(source);
    }

    @Override
    public GenericEpgModel[] newArray(int size) {
      return new GenericEpgModel[size];
    }
  };
}
