/*
 * Turns client configuration from the GraphQL model into a parcelable summary of the SSO sign-in
 * options for one grant type, so it can travel inside a Bundle; FacebookSSOManager reads it under
 * the key sso_sign_in_options_model. fromConfigurations fills the signup and login details through
 * buildSignInDetails and copies the guest redirect URL. Each details object records whether the
 * page offers the given grant type with silent sign-in and whether guests are accepted. Both
 * classes write and read their fields in one fixed order through Parcel.
 */
package com.zentevia.asiaplay.tv.sso;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zentevia.asiaplay.cloud.model3.GqlClientConfigurations;
import com.zentevia.asiaplay.cloud.model3.GqlInitialDestination;
import com.zentevia.asiaplay.cloud.model3.GqlLoginOption;
import com.zentevia.asiaplay.cloud.model3.GqlSignInPageDetails;

public class SSOSignInOptionsModel implements Parcelable {
    public String grantType;
    public SignInDetails signupDetails;
    public SignInDetails loginDetails;
    public String guestRedirectUrl;

    public SSOSignInOptionsModel() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them: grant type, signup details,
     * login details, then guest redirect URL. Reordering either side shifts every later field, and
     * either details object comes back null when null was written.
     */
    public SSOSignInOptionsModel(Parcel in) {
        grantType = in.readString();
        signupDetails = in.readParcelable(SignInDetails.class.getClassLoader());
        loginDetails = in.readParcelable(SignInDetails.class.getClassLoader());
        guestRedirectUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(grantType);
        dest.writeParcelable(signupDetails, flags);
        dest.writeParcelable(loginDetails, flags);
        dest.writeString(guestRedirectUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SSOSignInOptionsModel> CREATOR = new Creator<SSOSignInOptionsModel>() {
        @Override
        public SSOSignInOptionsModel createFromParcel(Parcel in) {
            return new SSOSignInOptionsModel(in);
        }

        @Override
        public SSOSignInOptionsModel[] newArray(int size) {
            return new SSOSignInOptionsModel[size];
        }
    };

    /**
     * A null configurations gives an empty model with even grantType left null. Otherwise
     * grantType is stored as given, and signupDetails or loginDetails is null wherever its page or
     * that page's option list is missing.
     */
    public static SSOSignInOptionsModel fromConfigurations(String grantType, GqlClientConfigurations configurations) {
        SSOSignInOptionsModel signInOptions = new SSOSignInOptionsModel();

        if (configurations == null) {
            return signInOptions;
        }

        signInOptions.grantType = grantType;
        signInOptions.signupDetails = buildSignInDetails(grantType, configurations.signupDetails);
        signInOptions.loginDetails = buildSignInDetails(grantType, configurations.loginDetails);

        GqlInitialDestination guestInitialDestination = configurations.guestInitialDestination;
        signInOptions.guestRedirectUrl = (guestInitialDestination != null) ?
                guestInitialDestination.redirectUrl : null;

        return signInOptions;
    }

    /**
     * Returns null only for a missing page or option list; otherwise a details object is always
     * returned. The first option whose grant type equals the requested one (TextUtils.equals
     * counts two nulls as equal) supplies grantType and silentSupported, and guestAcceptable comes
     * from the page either way. Example: options "a" and "b" with request "b" give grantType "b"
     * and that option's silent flag, while request "c" leaves grantType null and silentSupported
     * false.
     */
    public static SignInDetails buildSignInDetails(String grantType, GqlSignInPageDetails pageDetails) {

        if (pageDetails == null || pageDetails.options == null) {
            return null;
        }

        SignInDetails details = new SignInDetails();
        for (GqlLoginOption option : pageDetails.options) {
            if (TextUtils.equals(option.grantType, grantType)) {
                details.grantType = option.grantType;
                details.silentSupported = option.silentSupported;
                break;
            }
        }

        details.guestAcceptable = pageDetails.guestAcceptable;
        return details;
    }

    public static class SignInDetails implements Parcelable {
        public String grantType;
        public boolean silentSupported;
        public boolean guestAcceptable;

        public SignInDetails() {
        }

        public SignInDetails(Parcel in) {
            grantType = in.readString();
            // Each boolean travels as one byte, 1 for true and 0 for false; any non-zero byte
            // reads back as true.
            silentSupported = in.readByte() != 0;
            guestAcceptable = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(grantType);
            dest.writeByte((byte) (silentSupported ? 1 : 0));
            dest.writeByte((byte) (guestAcceptable ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<SignInDetails> CREATOR = new Creator<SignInDetails>() {
            @Override
            public SignInDetails createFromParcel(Parcel in) {
                return new SignInDetails(in);
            }

            @Override
            public SignInDetails[] newArray(int size) {
                return new SignInDetails[size];
            }
        };
    }
}
