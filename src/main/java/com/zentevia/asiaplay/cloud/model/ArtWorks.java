/*
 * Parcelable model of one artwork image: its type, size, URL and name. Equality and hashing ignore
 * the size segment of the URL. getSxxxFileUrlIdentifier rewrites the URL once, caches the result
 * and serves both equals and hashCode, so the same artwork at different sizes collapses to one
 * entry in a set or map.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * json:
 * {
     "type": "Still",
     "width": 1500,
     "height": 804,
     "name": "still-01-S544-4"
     },
 */
public class ArtWorks implements Parcelable {
    public String type;
    public int width;
    public int height;
    public String fileURL;
    public String name;
    private String mSxxFileUrl;// 去除關於圖片大小連結的部分
    /**
     * Kept while fileURL is null, so any two artworks with no URL compare equal.
     */
    private long mSxxFileUrlIdentifier = 268435455L;

    public ArtWorks() {
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ArtWorks) {
            return getSxxxFileUrlIdentifier() == ((ArtWorks) obj).getSxxxFileUrlIdentifier();
        } else  {
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // Hash of the size-neutral URL identifier, consistent with equals.
        return (int) getSxxxFileUrlIdentifier();
    }

    /**
     * Computed on the first call with a non-null fileURL and then cached, so a later change to
     * fileURL is not picked up. E.g. ".../S544/a.jpg" and ".../S2000/a.jpg" both become
     * ".../Sxxx/a.jpg" and share one hash.
     */
    public long getSxxxFileUrlIdentifier() {
        if (null == mSxxFileUrl && fileURL != null) {
            String newFileUrl = fileURL.replace("S544", "Sxxx")
                    .replace("S1200", "Sxxx")
                    .replace("S2000", "Sxxx");
            mSxxFileUrlIdentifier = newFileUrl.hashCode();
            mSxxFileUrl = newFileUrl;
        }
        return mSxxFileUrlIdentifier;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match the Parcel constructor. The cached URL and identifier are not written and
     * are rebuilt on demand.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.fileURL);
        dest.writeString(this.name);
    }

    public ArtWorks(Parcel in) {
        this.type = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.fileURL = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<ArtWorks> CREATOR = new Parcelable.Creator<ArtWorks>() {
        @Override
        public ArtWorks createFromParcel(Parcel source) {
            return new ArtWorks(source);
        }

        @Override
        public ArtWorks[] newArray(int size) {
            return new ArtWorks[size];
        }
    };
}
