/*
 * Concrete AppInitializedConfig with Parcel support. Each nullable string is preceded by an int
 * flag, the nested InitConfigurations is written as a Parcelable, and CREATOR reads all three back
 * in the same order.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_AppInitializedConfig extends $AutoValue_AppInitializedConfig {
    public AutoValue_AppInitializedConfig(
            String releaseTime,
            String releaseVersion,
            InitConfigurations initConfigurations) {
        super(releaseTime, releaseVersion, initConfigurations);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flag 1 means null with nothing after it; flag 0 means a string follows. E.g. a null
        // releaseTime and a version of "2.0" write 1, 0, "2.0".
        if (releaseTime() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(this.releaseTime());
        }
        if (releaseVersion() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(this.releaseVersion());
        }
        dest.writeParcelable(this.initConfigurations(), flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AutoValue_AppInitializedConfig> CREATOR
            = new Parcelable.Creator<AutoValue_AppInitializedConfig>() {
        @Override
        public AutoValue_AppInitializedConfig createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so each readInt pairs with the string after
            // it, as written. AppInitializedConfig's class loader locates the nested type.
            return new AutoValue_AppInitializedConfig(
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    (InitConfigurations) in.readParcelable(AppInitializedConfig.class.getClassLoader()));
        }

        @Override
        public AutoValue_AppInitializedConfig[] newArray(int size) {
            return new AutoValue_AppInitializedConfig[size];
        }
    };

}
