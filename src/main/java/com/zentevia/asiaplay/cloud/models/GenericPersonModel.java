/*
 * Holds a person's id, type, name and photo URL and carries them through an Android Parcel.
 */
package com.zentevia.asiaplay.cloud.models;

import android.os.Parcel;
import android.os.Parcelable;

public class GenericPersonModel implements Parcelable {
  public String id;
  public String type;
  public String name;
  public String photoUrl;

  public GenericPersonModel() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The wire order is type, id, name, photoUrl, which differs from the declaration order. The
    // Parcel constructor reads type and then id to match, so swapping them on one side alone would
    // exchange the two values.
    dest.writeString(this.type);
    dest.writeString(this.id);
    dest.writeString(this.name);
    dest.writeString(this.photoUrl);
  }

  public GenericPersonModel(Parcel in) {
    this.type = in.readString();
    this.id = in.readString();
    this.name = in.readString();
    this.photoUrl = in.readString();
  }

  public static final Parcelable.Creator<GenericPersonModel> CREATOR = new Parcelable.Creator<GenericPersonModel>() {
    @Override
    public GenericPersonModel createFromParcel(Parcel source) {
      return new GenericPersonModel(source);
    }

    @Override
    public GenericPersonModel[] newArray(int size) {
      return new GenericPersonModel[size];
    }
  };
}
