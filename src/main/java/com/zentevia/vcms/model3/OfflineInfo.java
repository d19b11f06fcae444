/*
 * Records whether offline playback is supported, along with an integer version, and moves both
 * through a Parcel.
 */
package com.zentevia.vcms.model3;

import android.os.Parcel;
import android.os.Parcelable;

public class OfflineInfo implements Parcelable {
    public boolean support;
    public int version;

    public OfflineInfo() {
    }

    public OfflineInfo(Parcel in) {
        // The Parcel stores the boolean as a byte. writeToParcel puts 1 for true and 0 for false,
        // and any nonzero byte reads back as true.
        this.support = in.readByte() != 0;
        this.version = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.support ? (byte) 1 : (byte) 0);
        dest.writeInt(this.version);
    }

    public static final Parcelable.Creator<OfflineInfo> CREATOR = new Parcelable.Creator<OfflineInfo>() {
        @Override
        public OfflineInfo createFromParcel(Parcel source) {
            return new OfflineInfo(source);
        }

        @Override
        public OfflineInfo[] newArray(int size) {
            return new OfflineInfo[size];
        }
    };

    /**
     * Prints support and version as bare values for logging.
     */
    @Override
    public String toString() {
        return "OfflineInfo{" +
                "support=" + support +
                ", version=" + version +
                '}';
    }
}
