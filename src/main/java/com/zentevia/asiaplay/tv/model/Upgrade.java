/*
 * Describes an upgrade offer for one product type as a list of UpgradeDetail entries that can go
 * through a Parcel or Java serialization. The no-arg constructor leaves details null, so init()
 * supplies an empty list before isEmpty() or other list use.
 */
package com.zentevia.asiaplay.tv.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Upgrade implements Parcelable, Serializable
{
    public String productType;
    public List<UpgradeDetail> details;

    public Upgrade ()
    {
    }

    /**
     * Returns this so it can be chained after construction; an existing list is kept, not
     * replaced.
     */
    public Upgrade init ()
    {
        if (this.details == null)
        {
            this.details = new ArrayList<>();
        }
        return this;
    }

    @Override
    public int describeContents ()
    {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel parcel, int i)
    {
        parcel.writeString(this.productType);
        parcel.writeTypedList(this.details);
    }

    public Upgrade (Parcel in)
    {
        this.productType = in.readString();
        this.details = in.createTypedArrayList(UpgradeDetail.CREATOR);
    }

    public static final Parcelable.Creator<Upgrade> CREATOR = new Parcelable.Creator<Upgrade>()
    {
        @Override
        public Upgrade createFromParcel (android.os.Parcel parcel)
        {
            return new Upgrade(parcel);
        }

        @Override
        public Upgrade[] newArray (int size)
        {
            return new Upgrade[size];
        }
    };

    /**
     * Requires details to be non-null, which init() or the Parcel constructor with a non-null list
     * provides.
     */
    public boolean isEmpty() {
        return this.details.isEmpty();
    }
}
