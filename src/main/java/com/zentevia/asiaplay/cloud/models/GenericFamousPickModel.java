/*
 * Holds a pick list's header strings and a list of nested notes, and flattens both levels into an
 * Android Parcel. The outer writeToParcel writes five strings and hands the notes to
 * writeTypedList, which runs each note's own writeToParcel. The outer Parcel constructor reads the
 * same five strings and rebuilds the list through the nested CREATOR.
 */
package com.zentevia.asiaplay.cloud.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GenericFamousPickModel implements Parcelable {
  public String id;
  public String title;
  public String titleEng;
  public String description;
  public String type;
  public List<GenericFamousPickNote> pickNotes;

  public GenericFamousPickModel() {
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
    dest.writeString(this.type);
    // writeTypedList writes the element count and then each note with no class name; a null list
    // reads back as null, an empty one as an empty ArrayList.
    dest.writeTypedList(this.pickNotes);
  }

  public GenericFamousPickModel(Parcel in) {
    this.id = in.readString();
    this.title = in.readString();
    this.titleEng = in.readString();
    this.description = in.readString();
    this.type = in.readString();
    // The note CREATOR is needed here because writeTypedList stored no class names to look the
    // type up by.
    this.pickNotes = in.createTypedArrayList(GenericFamousPickNote.CREATOR);
  }

  public static final Parcelable.Creator<GenericFamousPickModel> CREATOR = new Parcelable.Creator<GenericFamousPickModel>() {
    @Override
    public GenericFamousPickModel createFromParcel(Parcel source) {
      return new GenericFamousPickModel(source);
    }

    @Override
    public GenericFamousPickModel[] newArray(int size) {
      return new GenericFamousPickModel[size];
    }
  };

  /**
   * A note carries the outer strings plus one extra note string, serialized as six strings in
   * declaration order.
   */
  public static class GenericFamousPickNote implements Parcelable {
    public String id;
    public String title;
    public String titleEng;
    public String description;
    public String type;
    public String note;

    public GenericFamousPickNote() {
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
      dest.writeString(this.type);
      dest.writeString(this.note);
    }

    public GenericFamousPickNote(Parcel in) {
      this.id = in.readString();
      this.title = in.readString();
      this.titleEng = in.readString();
      this.description = in.readString();
      this.type = in.readString();
      this.note = in.readString();
    }

    public static final Parcelable.Creator<GenericFamousPickNote> CREATOR = new Parcelable.Creator<GenericFamousPickNote>() {
      @Override
      public GenericFamousPickNote createFromParcel(Parcel source) {
        return new GenericFamousPickNote(source);
      }

      @Override
      public GenericFamousPickNote[] newArray(int size) {
        return new GenericFamousPickNote[size];
      }
    };
  }
}
