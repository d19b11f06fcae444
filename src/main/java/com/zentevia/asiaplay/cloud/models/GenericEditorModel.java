/*
 * Holds a name with an optional nested poster and flattens both into an Android Parcel, name first
 * and poster second, with the Parcel constructor reading them in that order.
 */
package com.zentevia.asiaplay.cloud.models;

import android.os.Parcel;
import android.os.Parcelable;

public class GenericEditorModel implements Parcelable {
  public String name;
  public GenericPosterModel poster;

  public GenericEditorModel() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.name);
    // writeParcelable stores the poster's class name ahead of its data, and a null poster reads
    // back as null.
    dest.writeParcelable(this.poster, flags);
  }

  public GenericEditorModel(Parcel in) {
    this.name = in.readString();
    this.poster = in.readParcelable(GenericPosterModel.class.getClassLoader());
  }

  public static final Parcelable.Creator<GenericEditorModel> CREATOR = new Parcelable.Creator<GenericEditorModel>() {
    @Override
    public GenericEditorModel createFromParcel(Parcel source) {
      return new GenericEditorModel(source);
    }

    @Override
    public GenericEditorModel[] newArray(int size) {
      return new GenericEditorModel[size];
    }
  };
}
