/*
 * Models a genre node whose children are genres too, so a whole tree serializes recursively
 * through an Android Parcel in one call. writeToParcel writes five strings and then the children
 * list, and each element runs this same method. The Parcel constructor mirrors that order,
 * rebuilding the children through CREATOR.
 */
package com.zentevia.asiaplay.cloud.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GenericGenreModel implements Parcelable, Cloneable {
  public String id;
  public String title;
  public String titleEng;
  public String description;
  public String parentId;
  public List<GenericGenreModel> children;

  public GenericGenreModel() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.id);
    dest.writeString(this.title);
    dest.writeString(this.titleEng);
    dest.writeString(this.description);
    dest.writeString(this.parentId);
    // Example: a root with two children whose own lists are null writes its strings, a count of 2,
    // then each child's strings and a null-list marker, so each child reads back with a null
    // children field.
    dest.writeTypedList(this.children);
  }

  public GenericGenreModel(Parcel in) {
    this.id = in.readString();
    this.title = in.readString();
    this.titleEng = in.readString();
    this.description = in.readString();
    this.parentId = in.readString();
    this.children = in.createTypedArrayList(GenericGenreModel.CREATOR);
  }

  // Shallow copy: the children list is shared with the original.
  @Override
  public GenericGenreModel clone() throws CloneNotSupportedException {
    GenericGenreModel genericGenreModel = (GenericGenreModel) super.clone();

    return genericGenreModel;
  }

  public static final Parcelable.Creator<GenericGenreModel> CREATOR = new Parcelable.Creator<GenericGenreModel>() {
    @Override
    public GenericGenreModel createFromParcel(Parcel source) {
      return new GenericGenreModel(source);
    }

    @Override
    public GenericGenreModel[] newArray(int size) {
      return new GenericGenreModel[size];
    }
  };
}
