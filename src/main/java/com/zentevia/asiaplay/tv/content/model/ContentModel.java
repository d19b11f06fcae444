/*
 * Holds a parcelable description of a piece of content: a class name, an id, an extras map, an
 * integer type and a tag. Instances are built through Builder, whose fields default to "" or 0 and
 * whose setters skip a null class or an empty id. They can be sent through an Android Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.zentevia.asiaplay.tv.content.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zentevia.asiaplay.tv.utils.CollectionUtils;

import java.util.HashMap;

public class ContentModel implements Parcelable {

    public String className;
    public String id;
    /**
     * The initializer matters for the Parcel constructor, because readMap fills an existing map
     * and would have no map to fill if this were null.
     */
    public HashMap<String, ?> extras = new HashMap<>();
    public int type;
    public String tag;

    /**
     * Reads each value through the Builder's static getters; the extras map is passed through
     * CollectionUtils.copyOf, not assigned directly.
     */
    public ContentModel(Builder builder) {
        className = Builder.getClassName(builder);
        id = Builder.getId(builder);
        extras = CollectionUtils.copyOf(Builder.getExtras(builder));
        type = Builder.getType(builder);
        tag = Builder.getTag(builder);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order (className, id, extras, type, tag) must match the read order in the
        // Parcel constructor, or fields come back shifted.
        parcel.writeString(className);
        parcel.writeString(id);
        parcel.writeMap(extras);
        parcel.writeInt(type);
        parcel.writeString(tag);
    }

    public static final Creator<ContentModel> CREATOR = new Creator<ContentModel>() {
        @Override
        public ContentModel createFromParcel(Parcel in) {
            return new ContentModel(in);
        }

        @Override
        public ContentModel[] newArray(int size) {
            return new ContentModel[size];
        }
    };

    public ContentModel(Parcel in) {
        className = in.readString();
        id = in.readString();
        // The field initializer runs before this constructor body, so the map is already empty
        // when readMap fills it.
        in.readMap(extras, Object.class.getClassLoader());
        type = in.readInt();
        tag = in.readString();
    }

    public static class Builder {

        public String className = "";
        public String id = "";
        public HashMap<String, ?> extras = new HashMap<>();
        public int type = 0;
        public String tag = "";

        public Builder() {
        }

        /**
         * Stores the binary name, e.g. "java.lang.String" for String.class; a null class leaves
         * the current value, initially "".
         */
        public Builder setClassName(Class<?> cls) {
            if(cls != null) {
                this.className = cls.getName();
            }
            return this;
        }

        /**
         * A null or empty id is ignored, so the previous value, "" by default, stays.
         */
        public Builder setId(String id) {
            if(!TextUtils.isEmpty(id)) {
                this.id = id;
            }
            return this;
        }

        public Builder setExtras(HashMap<String, ?> extras) {
            this.extras = CollectionUtils.copyOf(extras);
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public ContentModel build() {
            return new ContentModel(this);
        }

        /**
         * These static accessors are what the ContentModel constructor uses to read a builder's
         * state.
         */
        public static String getClassName(Builder builder) {
            return builder.className;
        }

        public static String getId(Builder builder) {
            return builder.id;
        }

        public static HashMap getExtras(Builder builder) {
            return builder.extras;
        }

        public static int getType(Builder builder) {
            return builder.type;
        }

        public static String getTag(Builder builder) {
            return builder.tag;
        }
    }
}
