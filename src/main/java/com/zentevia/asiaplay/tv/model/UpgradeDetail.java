/*
 * Describes one app build for a group: plain and forced version name and code, an app URL and the
 * package/class targets it applies to. Both UpgradeDetail and its nested Target are Parcelable and
 * Serializable. UpgradeDetail writes its targets with writeTypedList, so each Target is flattened
 * through its own writeToParcel and rebuilt through Target.CREATOR. getAPKFileName derives a file
 * name from the group and version fields.
 */
package com.zentevia.asiaplay.tv.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class UpgradeDetail implements Parcelable, Serializable
{
    public String group;
    public String versionName;
    public String versionCode;
    public String forceVersionName;
    public String forceVersionCode;
    public String appUrl;
    public List<Target> targets;

    public UpgradeDetail ()
    {
    }

    @Override
    public int describeContents ()
    {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel parcel, int i)
    {
        parcel.writeString(this.group);
        parcel.writeString(this.versionName);
        parcel.writeString(this.versionCode);
        parcel.writeString(this.forceVersionName);
        parcel.writeString(this.forceVersionCode);
        parcel.writeString(this.appUrl);
        // A null targets list is written as a null marker and comes back as null from
        // createTypedArrayList, not as an empty list.
        parcel.writeTypedList(this.targets);
    }

    public UpgradeDetail (Parcel in)
    {
        this.group = in.readString();
        this.versionName = in.readString();
        this.versionCode = in.readString();
        this.forceVersionName = in.readString();
        this.forceVersionCode = in.readString();
        this.appUrl = in.readString();
        this.targets = in.createTypedArrayList(Target.CREATOR);
    }

    public static final Parcelable.Creator<UpgradeDetail> CREATOR = new Parcelable.Creator<UpgradeDetail>()
    {
        @Override
        public UpgradeDetail createFromParcel (android.os.Parcel parcel)
        {
            return new UpgradeDetail(parcel);
        }

        @Override
        public UpgradeDetail[] newArray (int size)
        {
            return new UpgradeDetail[size];
        }
    };

    /**
     * Has no no-arg constructor, so Target objects in this code are built from a Parcel, such as
     * when UpgradeDetail reads its targets.
     */
    public static class Target implements Parcelable, Serializable
    {
        public String packageName;
        public String className;

        public Target (Parcel in)
        {
            this.packageName = in.readString();
            this.className = in.readString();
        }

        @Override
        public void writeToParcel (Parcel parcel, int i)
        {
            parcel.writeString(this.packageName);
            parcel.writeString(this.className);
        }

        @Override
        public int describeContents ()
        {
            return 0;
        }

        public static final Parcelable.Creator<Target> CREATOR = new Parcelable.Creator<Target>()
        {
            @Override
            public Target createFromParcel (android.os.Parcel parcel)
            {
                return new Target(parcel);
            }

            @Override
            public Target[] newArray (int size)
            {
                return new Target[size];
            }
        };
    }

    public String getAPKFileName ()
    {
        // Joins three fields with underscores, e.g. group "tv", versionName "1.2" and versionCode
        // "12" give "tv_1.2_12.apk"; a null field appears as the text "null".
        return this.group + "_" + this.versionName + "_" + this.versionCode + ".apk";
    }
}
