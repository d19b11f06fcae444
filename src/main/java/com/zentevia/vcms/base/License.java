/*
 * Parcelable holder of a licence URL and a header map. Both sides move the map through
 * CPMediaInfo's static helpers, so the write and read steps stay symmetric.
 */
package com.zentevia.vcms.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.vcms.model3.CPMediaInfo;

import java.util.Map;

/**
 * DRM licence of a media info: the licence server URL and the extra headers the licence request
 * carries. Written and read in the same order: url, then the headers.
 */
public class License implements Parcelable {
    public String url;
    public Map<String, String> extraHeaders;

    /**
     * The no-argument constructor leaves url and extraHeaders null until a caller fills them.
     */
    public License() {
    }

    public License(Parcel in) {
        this.url = in.readString();
        this.extraHeaders = CPMediaInfo.readHashMapFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        CPMediaInfo.writeHashMapToParcel(this.extraHeaders, dest);
    }

    /**
     * Android's Parcel code looks up this static CREATOR field by name to rebuild License objects,
     * so removing or renaming it breaks unparcelling.
     */
    public static final Parcelable.Creator<License> CREATOR = new Parcelable.Creator<License>() {
        @Override
        public License createFromParcel(Parcel source) {
            return new License(source);
        }

        @Override
        public License[] newArray(int size) {
            return new License[size];
        }
    };
}
