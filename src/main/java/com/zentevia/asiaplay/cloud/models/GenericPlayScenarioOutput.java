/*
 * Holds the outcome of a play check and carries it through an Android Parcel. The fields are a
 * behavior enum, a description, a ticket, upgrade and rent flags, a reason, an optional
 * parental-control block and the program to play. writeToParcel writes the enum through
 * ParcelUtils, then the string, the nested Parcelables and the two flags as bytes. The Parcel
 * constructor reads each value back at the same position.
 */
package com.zentevia.asiaplay.cloud.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model3.GqlMyListProgramSummary;
import com.zentevia.asiaplay.cloud.model3.PricePlanScenarioReason;
import com.zentevia.asiaplay.cloud.model3.PricePlanScenarioTicket;
import com.zentevia.asiaplay.cloud.model3.type.PricePlanScenarioBehaviorType;
import com.zentevia.asiaplay.cloud.utils.ParcelUtils;

public class GenericPlayScenarioOutput implements Parcelable {
  public PricePlanScenarioBehaviorType behaviorType;
  public String description;
  public PricePlanScenarioTicket ticket;
  public boolean upgrade;
  public boolean rent;
  public PricePlanScenarioReason reason;
  public GenericParentalControl parentalControl;
  public GqlMyListProgramSummary playProgram;

  public GenericPlayScenarioOutput() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    ParcelUtils.writeEnum(this.behaviorType, dest);
    dest.writeString(this.description);
    dest.writeParcelable(this.ticket, flags);
    // Each flag is one byte, 1 for true and 0 for false. The reader treats any non-zero byte as
    // true, so upgrade=true is written as 1 and read back as true.
    dest.writeByte((byte) (this.upgrade ? 1 : 0));
    dest.writeByte((byte) (this.rent ? 1 : 0));
    dest.writeParcelable(this.reason, flags);
    dest.writeParcelable(this.parentalControl, flags);
    dest.writeParcelable(this.playProgram, flags);
  }

  public GenericPlayScenarioOutput(Parcel in) {
    this.behaviorType = ParcelUtils.readEnum(PricePlanScenarioBehaviorType.class, in);
    this.description = in.readString();
    this.ticket = in.readParcelable(PricePlanScenarioTicket.class.getClassLoader());
    this.upgrade = in.readByte() != 0;
    this.rent = in.readByte() != 0;
    this.reason = in.readParcelable(PricePlanScenarioReason.class.getClassLoader());
    // A missing parental-control block is written as a null marker and comes back as null.
    this.parentalControl = in.readParcelable(GenericParentalControl.class.getClassLoader());
    this.playProgram = in.readParcelable(GenericMyListProgramSummary.class.getClassLoader());
  }

  public static final Parcelable.Creator<GenericPlayScenarioOutput> CREATOR = new Parcelable.Creator<GenericPlayScenarioOutput>() {
    @Override
    public GenericPlayScenarioOutput createFromParcel(Parcel source) {
      return new GenericPlayScenarioOutput(source);
    }

    @Override
    public GenericPlayScenarioOutput[] newArray(int size) {
      return new GenericPlayScenarioOutput[size];
    }
  };
}
