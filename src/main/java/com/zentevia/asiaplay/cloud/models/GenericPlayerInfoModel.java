/*
 * Holds playback details: audio and quality lists, a download flag, a duration string and two
 * video identifiers, carried through an Android Parcel. The only constructor takes a Parcel, so
 * instances come from unparceling, and its read order must match writeToParcel.
 */
package com.zentevia.asiaplay.cloud.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GenericPlayerInfoModel implements Parcelable {
  public List<String> audios;

  public boolean downloadable;

  public String duration;

  public String videoCode;

  public String videoId;

  public List<String> videoQualities;

  public GenericPlayerInfoModel(Parcel in) {
    audios = in.createStringArrayList();
    // The flag travels as one byte, 1 for true and 0 for false, and any non-zero byte reads as
    // true.
    downloadable = in.readByte() != 0;
    duration = in.readString();
    videoCode = in.readString();
    videoId = in.readString();
    videoQualities = in.createStringArrayList();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeStringList(audios);
    dest.writeByte((byte) (downloadable ? 1 : 0));
    dest.writeString(duration);
    dest.writeString(videoCode);
    dest.writeString(videoId);
    dest.writeStringList(videoQualities);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<GenericPlayerInfoModel> CREATOR = new Creator<GenericPlayerInfoModel>() {
    @Override
    public GenericPlayerInfoModel createFromParcel(Parcel in) {
      return new GenericPlayerInfoModel(in);
    }

    @Override
    public GenericPlayerInfoModel[] newArray(int size) {
      return new GenericPlayerInfoModel[size];
    }
  };
}
