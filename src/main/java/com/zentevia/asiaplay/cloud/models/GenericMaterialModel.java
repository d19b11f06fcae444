/*
 * Holds a media item of four strings plus a nested posters object and passes it through an Android
 * Parcel, strings first and posters last, with the reader in the same order.
 */
package com.zentevia.asiaplay.cloud.models;

import android.os.Parcel;
import android.os.Parcelable;

public class GenericMaterialModel implements Parcelable {
  public String id;
  public String type;
  public String title;
  public String videoUrl;
  public GenericPostersModel posters;

  public GenericMaterialModel() {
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
    dest.writeString(this.videoUrl);
    dest.writeParcelable(this.posters, flags);
  }

  public GenericMaterialModel(Parcel in) {
    this.id = in.readString();
    this.type = in.readString();
    this.title = in.readString();
    this.videoUrl = in.readString();
    // readParcelable uses this loader to resolve the class name that writeParcelable stored; a
    // null posters object comes back as null.
    this.posters = in.readParcelable(GenericPostersModel.class.getClassLoader());
  }

  public static final Parcelable.Creator<GenericMaterialModel> CREATOR = new Parcelable.Creator<GenericMaterialModel>() {
    @Override
    public GenericMaterialModel createFromParcel(Parcel source) {
      return new GenericMaterialModel(source);
    }

    @Override
    public GenericMaterialModel[] newArray(int size) {
      return new GenericMaterialModel[size];
    }
  };
}
