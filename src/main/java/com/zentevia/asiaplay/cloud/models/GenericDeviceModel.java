/*
 * Carries a device record of nine string fields through Android Parcels, with CREATOR as the hook
 * the framework calls to rebuild an instance. A Parcel stores no field names, so writeToParcel and
 * the Parcel constructor must visit the fields in exactly the same order.
 */
package com.zentevia.asiaplay.cloud.models;

import android.os.Parcel;
import android.os.Parcelable;

public class GenericDeviceModel implements Parcelable {
  public String id;
  public String model;
  public String name;
  public String appVersion;
  public String osType;
  public String osVersion;
  public String uniqueId;
  public String createdDate;
  public String updatedDate;

  public GenericDeviceModel() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.id);
    dest.writeString(this.model);
    dest.writeString(this.name);
    dest.writeString(this.appVersion);
    dest.writeString(this.osType);
    dest.writeString(this.osVersion);
    dest.writeString(this.uniqueId);
    dest.writeString(this.createdDate);
    dest.writeString(this.updatedDate);
  }

  /**
   * Mirrors writeToParcel one for one; adding or moving a field on only one side would shift every
   * later value into the wrong field.
   */
  public GenericDeviceModel(Parcel in) {
    this.id = in.readString();
    this.model = in.readString();
    this.name = in.readString();
    this.appVersion = in.readString();
    this.osType = in.readString();
    this.osVersion = in.readString();
    this.uniqueId = in.readString();
    this.createdDate = in.readString();
    this.updatedDate = in.readString();
  }

  public static final Parcelable.Creator<GenericDeviceModel> CREATOR = new Parcelable.Creator<GenericDeviceModel>() {
    @Override
    public GenericDeviceModel createFromParcel(Parcel source) {
      return new GenericDeviceModel(source);
    }

    @Override
    public GenericDeviceModel[] newArray(int size) {
      return new GenericDeviceModel[size];
    }
  };
}
