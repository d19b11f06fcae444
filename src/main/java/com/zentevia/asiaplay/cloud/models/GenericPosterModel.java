/*
 * Wraps a single photo URL and carries it through an Android Parcel as one string, which may be
 * null.
 */
package com.zentevia.asiaplay.cloud.models;

import android.os.Parcel;
import android.os.Parcelable;

public class GenericPosterModel implements Parcelable {
  public String photoUrl;

  public GenericPosterModel() {
  }

  public GenericPosterModel(Parcel in) {
    photoUrl = in.readString();
  }

  /**
   * readParcelable in the containing models finds this field by name, so it must stay public,
   * static and called CREATOR.
   */
  public static final Creator<GenericPosterModel> CREATOR = new Creator<GenericPosterModel>() {
    @Override
    public GenericPosterModel createFromParcel(Parcel in) {
      return new GenericPosterModel(in);
    }

    @Override
    public GenericPosterModel[] newArray(int size) {
      return new GenericPosterModel[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(photoUrl);
  }
}
