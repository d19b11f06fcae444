/*
 * Pairs video details with license details and parcels both together as one object for passing
 * between Android components.
 */
package com.zentevia.vcms.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LegacyMediaInfo implements Parcelable {

    public VideoInfo videoInfo;
    public LicenseInfo licenseInfo;

    public LegacyMediaInfo() {
    }

    public static final Creator<LegacyMediaInfo> CREATOR = new Creator<LegacyMediaInfo>() {
        @Override
        public LegacyMediaInfo createFromParcel(Parcel source) {
            return new LegacyMediaInfo(source);
        }

        @Override
        public LegacyMediaInfo[] newArray(int size) {
            return new LegacyMediaInfo[size];
        }
    };

    /**
     * writeParcelable records each object's class name before its data, so either field may be
     * null and reads back as null; the order must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.videoInfo, flags);
        dest.writeParcelable(this.licenseInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each nested class's own loader lets the stored class names be resolved when reading.
     */
    public LegacyMediaInfo(Parcel in) {
        this.videoInfo = in.readParcelable(VideoInfo.class.getClassLoader());
        this.licenseInfo = in.readParcelable(LicenseInfo.class.getClassLoader());
    }

    @Override
    public String toString() {
        return "LegacyMediaInfo{" +
                "videoInfo=" + videoInfo +
                ", licenseInfo=" + licenseInfo +
                '}';
    }
}
