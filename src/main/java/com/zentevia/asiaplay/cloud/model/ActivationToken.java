/*
 * Holds one activation token string that Gson reads from the key activationToken and that Android
 * can pass between components as a Parcelable. Equality and the hash code depend only on that
 * string, so two instances with the same token, or both with null, are equal and hash alike.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class ActivationToken implements Parcelable {
    /**
     * Android calls this to rebuild instances from a Parcel; it delegates to the Parcel
     * constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<ActivationToken> CREATOR = new Creator<ActivationToken>() {
        @Override
        public ActivationToken createFromParcel(Parcel source) {
            return new ActivationToken(source);
        }

        @Override
        public ActivationToken[] newArray(int size) {
            return new ActivationToken[size];
        }
    };

    @Expose
    @SerializedName("activationToken")
    private String activationToken;

    /**
     * Must read values in the same order that writeToParcel wrote them; with one field, that is a
     * single readValue, which returns null when null was written.
     */
    public ActivationToken(Parcel in) {
        this.activationToken = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof ActivationToken)) {
            return false;
        }

        ActivationToken rhs = (ActivationToken) obj;

        return new EqualsBuilder().append(activationToken, rhs.activationToken).isEquals();
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getActivationToken() {
        return this.activationToken;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(activationToken).toHashCode();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("activationToken", this.activationToken).toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(activationToken);
    }
}
