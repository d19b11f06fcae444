/*
 * Holds a parental-control result made of a behavior enum, a title and a message, and carries it
 * through an Android Parcel. The enum goes first through ParcelUtils and the two strings follow;
 * the Parcel constructor reads them back in that order with the matching ParcelUtils.readEnum
 * call.
 */
package com.zentevia.asiaplay.cloud.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model3.type.ParentalControlBehaviorType;
import com.zentevia.asiaplay.cloud.utils.ParcelUtils;

public class GenericParentalControl implements Parcelable {
  public ParentalControlBehaviorType behaviorType;
  public String title;
  public String message;

  public GenericParentalControl() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    ParcelUtils.writeEnum(this.behaviorType, dest);
    dest.writeString(this.title);
    dest.writeString(this.message);
  }

  public GenericParentalControl(Parcel in) {
    // readEnum is given the enum class to rebuild the value, so a change to the field's type must
    // be made here as well.
    this.behaviorType = ParcelUtils.readEnum(ParentalControlBehaviorType.class, in);
    this.title = in.readString();
    this.message = in.readString();
  }

  public static final Parcelable.Creator<GenericParentalControl> CREATOR = new Parcelable.Creator<GenericParentalControl>() {
    @Override
    public GenericParentalControl createFromParcel(Parcel source) {
      return new GenericParentalControl(source);
    }

    @Override
    public GenericParentalControl[] newArray(int size) {
      return new GenericParentalControl[size];
    }
  };
}
