/*
 * Carries a nullable forgot-password token through a Parcel. It writes an int flag, followed by
 * the token only when the token is non-null.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_ForgetPasswordActivationToken extends $AutoValue_ForgetPasswordActivationToken {

    public static final Parcelable.Creator<AutoValue_ForgetPasswordActivationToken> CREATOR = new Parcelable.Creator<AutoValue_ForgetPasswordActivationToken>() {
        @Override
        public AutoValue_ForgetPasswordActivationToken createFromParcel(Parcel in) {
            // A flag of 0 means a token string follows; any other flag gives null and nothing more
            // is read.
            return new AutoValue_ForgetPasswordActivationToken(in.readInt() == 0 ? in.readString() : null);
        }

        @Override
        public AutoValue_ForgetPasswordActivationToken[] newArray(int size) {
            return new AutoValue_ForgetPasswordActivationToken[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null token is written as the single int 1, so the reader never looks for a string.
        if(forgetPasswordToken() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(forgetPasswordToken());
        }
    }


    public AutoValue_ForgetPasswordActivationToken(
            String forgetPasswordToken) {
        super(forgetPasswordToken);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
