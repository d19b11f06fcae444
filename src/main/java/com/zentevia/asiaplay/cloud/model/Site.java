/*
 * Set of base URLs passed between Android components as a Parcel. writeToParcel writes the six
 * strings in a fixed order, and the Parcel constructor, called by CREATOR, reads them back in that
 * same order.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Site implements Parcelable {
    public String portalUrl;
    public String webcmsCDNUrl;
    public String cmsCDNUrl;
    public String originCDNUrl;
    public String materialCDNUrl;
    public String gtPaymentUrl;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order identical to the constructor's reads, because swapping two lines would
        // silently swap those URLs on the receiving side.
        dest.writeString(this.portalUrl);
        dest.writeString(this.webcmsCDNUrl);
        dest.writeString(this.cmsCDNUrl);
        dest.writeString(this.originCDNUrl);
        dest.writeString(this.materialCDNUrl);
        dest.writeString(this.gtPaymentUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This is the only constructor, so a Site can only be built from a Parcel.
     */
    public Site(Parcel in) {
        this.portalUrl = in.readString();
        this.webcmsCDNUrl = in.readString();
        this.cmsCDNUrl = in.readString();
        this.originCDNUrl = in.readString();
        this.materialCDNUrl = in.readString();
        this.gtPaymentUrl = in.readString();
    }

    public static final Parcelable.Creator<Site> CREATOR = new Parcelable.Creator<Site>() {
        @Override
        public Site createFromParcel(Parcel source) {
            return new Site(source);
        }

        @Override
        public Site[] newArray(int size) {
            return new Site[size];
        }
    };
}
