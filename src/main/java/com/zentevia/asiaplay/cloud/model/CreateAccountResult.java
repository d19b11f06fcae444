/*
 * Holds the accountId from an account creation reply, with a bean getter and setter, a fluent
 * withAccountId, and value semantics through commons-lang builders. Gson reads accountId by its
 * @SerializedName, and @Expose matters only when the Gson instance excludes fields lacking that
 * annotation.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class CreateAccountResult implements Parcelable {
    @SerializedName("accountId")
    @Expose
    private String accountId;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Sets the id and returns this same instance, so calls can be chained.
     */
    public CreateAccountResult withAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("accountId", accountId).toString();
    }

    @Override
    public int hashCode() {
        // Default builder seeds; the hash depends only on accountId, matching equals.
        return new HashCodeBuilder().append(accountId).build();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // instanceof rejects null and, unlike a getClass check, also accepts subclasses.
        if ((other instanceof CreateAccountResult) == false) {
            return false;
        }
        CreateAccountResult rhs = ((CreateAccountResult) other);
        return new EqualsBuilder().append(accountId, rhs.accountId).build();
    }

    public CreateAccountResult(Parcel source) {
        // readValue pairs with writeValue, which tags the value's type, so a null id survives the
        // round trip; the cast is needed because readValue returns Object.
        accountId = (String) source.readValue((String.class.getClassLoader()));
    }

    public static final Creator<CreateAccountResult> CREATOR = new Creator<CreateAccountResult>() {
        @Override
        public CreateAccountResult createFromParcel(Parcel source) {
            return new CreateAccountResult(source);
        }

        @Override
        public CreateAccountResult[] newArray(int size) {
            return new CreateAccountResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(accountId);
    }
}
