/*
 * Holds a license key, license server and DRM type, optional AES decryption info and two string
 * maps tied to the resource path, and parcels them for passing between Android components.
 */
package com.zentevia.vcms.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class LicenseInfo implements Parcelable {
    public Map<String, String> resourcePathParams;
    public Map<String, String> resourcePathProperties;

    public String licenseKey;
    public String licenseServer;
    public String drmType;
    //If AES encrypted information box available, put aesInfo.
    //Otherwise NULL.
    public AESInfo aesInfo;

    public LicenseInfo() {
    }

    public static final Creator<LicenseInfo> CREATOR = new Creator<LicenseInfo>() {
        @Override
        public LicenseInfo createFromParcel(Parcel source) {
            return new LicenseInfo(source);
        }

        @Override
        public LicenseInfo[] newArray(int size) {
            return new LicenseInfo[size];
        }
    };

    /**
     * The parcel order differs from the declaration order: the three strings, then aesInfo, then
     * the two maps; the Parcel constructor reads in this same order, so both must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.licenseKey);
        dest.writeString(this.licenseServer);
        dest.writeString(this.drmType);
        dest.writeParcelable(this.aesInfo, flags);
        dest.writeMap(this.resourcePathParams);
        dest.writeMap(this.resourcePathProperties);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * readHashMap gives back a HashMap even when the written map was another Map type, and a null
     * map reads back as null; aesInfo likewise reads back as null when none was written.
     */
    public LicenseInfo(Parcel in) {
        this.licenseKey = in.readString();
        this.licenseServer = in.readString();
        this.drmType = in.readString();
        this.aesInfo = in.readParcelable(AESInfo.class.getClassLoader());
        this.resourcePathParams = in.readHashMap(String.class.getClassLoader());
        this.resourcePathProperties = in.readHashMap(String.class.getClassLoader());
    }

    @Override
    public String toString() {
        return "LicenseInfo{" +
                "resourcePathParams=" + resourcePathParams +
                ", resourcePathProperties=" + resourcePathProperties +
                ", licenseKey='" + licenseKey + '\'' +
                ", licenseServer='" + licenseServer + '\'' +
                ", drmType='" + drmType + '\'' +
                ", aesInfo=" + aesInfo +
                '}';
    }
}
