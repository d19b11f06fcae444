/*
 * Carries one side menu entry between components as a Parcelable. writeToParcel writes the seven
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package com.zentevia.asiaplay.tv.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One entry of a side menu. optionId is the menu's own number for the entry (it also becomes the
 * option view's id) and optionType its kind ("TYPE_HOME", "TYPE_MAIN_GENRE", ...); id, title,
 * description, parentId and childIds carry the genre or curation the entry stands for.
 */
public class MenuOptionModel implements Parcelable {
    public int optionId;
    public String optionType;
    public String id;
    public String title;
    public String description;
    public String parentId;
    public ArrayList<String> childIds;

    /**
     * Reads must follow the order of writeToParcel. A new field has to go in the same place in
     * both methods, or every later field is read from the wrong slot.
     */
    public MenuOptionModel(Parcel in) {
        optionId = in.readInt();
        optionType = in.readString();
        id = in.readString();
        title = in.readString();
        description = in.readString();
        parentId = in.readString();
        childIds = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(optionId);
        dest.writeString(optionType);
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(parentId);
        // A null childIds list comes back as null, because writeStringList and
        // createStringArrayList round-trip null.
        dest.writeStringList(childIds);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MenuOptionModel> CREATOR = new Creator<MenuOptionModel>() {
        @Override
        public MenuOptionModel createFromParcel(Parcel in) {
            return new MenuOptionModel(in);
        }

        @Override
        public MenuOptionModel[] newArray(int size) {
            return new MenuOptionModel[size];
        }
    };
}
