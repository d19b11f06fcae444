/*
 * Holds seven image URL strings for one item and carries them through an Android Parcel in
 * declaration order, with the Parcel constructor reading them back in the same order.
 */
package com.zentevia.asiaplay.cloud.models;

import android.os.Parcel;
import android.os.Parcelable;

public class GenericPostersModel implements Parcelable {
  public String homeKeyVisualUrl;

  public String keyVisualUrl;

  public String extraLargeUrl;

  public String largeUrl;

  public String mediumUrl;

  public String smallUrl;

  public String thumbnailUrl;

  public GenericPostersModel() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Any URL may be null. This order is the wire format, so a new URL field must go in at the
    // same position in the Parcel constructor.
    dest.writeString(this.homeKeyVisualUrl);
    dest.writeString(this.keyVisualUrl);
    dest.writeString(this.extraLargeUrl);
    dest.writeString(this.largeUrl);
    dest.writeString(this.mediumUrl);
    dest.writeString(this.smallUrl);
    dest.writeString(this.thumbnailUrl);
  }

  public GenericPostersModel(Parcel in) {
    this.homeKeyVisualUrl = in.readString();
    this.keyVisualUrl = in.readString();
    this.extraLargeUrl = in.readString();
    this.largeUrl = in.readString();
    this.mediumUrl = in.readString();
    this.smallUrl = in.readString();
    this.thumbnailUrl = in.readString();
  }

  public static final Parcelable.Creator<GenericPostersModel> CREATOR = new Parcelable.Creator<GenericPostersModel>() {
    @Override
    public GenericPostersModel createFromParcel(Parcel source) {
      return new GenericPostersModel(source);
    }

    @Override
    public GenericPostersModel[] newArray(int size) {
      return new GenericPostersModel[size];
    }
  };
}
