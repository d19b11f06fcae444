/*
 * Holds the SSO sign-up, login and welcome page settings as Parcelable objects so they can travel
 * in Bundles, and converts the GraphQL client configuration into that form. The top model nests
 * two SSOPageDetails and one SSOWelcomePageDetails, and each page details object holds a list of
 * LoginOption entries. Every type writes its fields to a Parcel and reads them back in the same
 * order. SSOUIConfigModelTransfer builds each object by passing a newly obtained Parcel to its
 * CREATOR and then assigning fields from the matching GraphQL object, working from login options
 * up to the whole model.
 */
package com.zentevia.asiaplay.tv.sso.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model3.GqlClientConfigurations;
import com.zentevia.asiaplay.cloud.model3.GqlLoginOption;
import com.zentevia.asiaplay.cloud.model3.GqlSignInPageDetails;
import com.zentevia.asiaplay.cloud.model3.GqlWelcomePageDetails;
import com.zentevia.asiaplay.tv.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable UI configuration for the SSO sign-up, login and welcome pages.
 */
public class SSOUIConfigModel implements Parcelable {

    /**
     * Each of these three is assigned by convertClientConfigurations only when the GraphQL
     * configuration has the matching section; otherwise it keeps whatever the empty-parcel read
     * gave it.
     */
    public SSOPageDetails signUpPageDetails;
    public SSOPageDetails loginPageDetails;
    public SSOWelcomePageDetails welcomePageDetails;

    /**
     * Reads the three nested objects in the same order writeToParcel writes them, so swapping any
     * two reads would hand one section's data to another type's CREATOR; the nested class loaders
     * let readParcelable resolve the class stored in the parcel.
     */
    public SSOUIConfigModel(Parcel in) {
        signUpPageDetails = in.readParcelable(SSOPageDetails.class.getClassLoader());
        loginPageDetails = in.readParcelable(SSOPageDetails.class.getClassLoader());
        welcomePageDetails = in.readParcelable(SSOWelcomePageDetails.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(signUpPageDetails, flags);
        dest.writeParcelable(loginPageDetails, flags);
        dest.writeParcelable(welcomePageDetails, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by the framework to rebuild the model from a Parcel, and by SSOUIConfigModelTransfer to
     * obtain a blank instance before filling it.
     */
    public static final Creator<SSOUIConfigModel> CREATOR = new Creator<SSOUIConfigModel>() {
        @Override
        public SSOUIConfigModel createFromParcel(Parcel in) {
            return new SSOUIConfigModel(in);
        }

        @Override
        public SSOUIConfigModel[] newArray(int size) {
            return new SSOUIConfigModel[size];
        }
    };

    public static class SSOPageDetails implements Parcelable {
        public ArrayList<LoginOption> options;
        public String title;
        public String description;
        public boolean guestAcceptable;

        /**
         * Read order must match writeToParcel: typed list, title, description, then one byte in
         * which any nonzero value means true.
         */
        public SSOPageDetails(Parcel in) {
            options = in.createTypedArrayList(LoginOption.CREATOR);
            title = in.readString();
            description = in.readString();
            guestAcceptable = in.readByte() != 0;
        }

        public static final Creator<SSOPageDetails> CREATOR = new Creator<SSOPageDetails>() {
            @Override
            public SSOPageDetails createFromParcel(Parcel in) {
                return new SSOPageDetails(in);
            }

            @Override
            public SSOPageDetails[] newArray(int size) {
                return new SSOPageDetails[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList stores the list size followed by each option, which
            // createTypedArrayList reads back through LoginOption.CREATOR; the guest flag becomes
            // byte 1 or 0.
            dest.writeTypedList(options);
            dest.writeString(title);
            dest.writeString(description);
            dest.writeByte((byte) (guestAcceptable ? 1 : 0));
        }
    }

    public static class SSOWelcomePageDetails implements Parcelable {
        public String message;

        public SSOWelcomePageDetails(Parcel in) {
            message = in.readString();
        }

        public static final Creator<SSOWelcomePageDetails> CREATOR = new Creator<SSOWelcomePageDetails>() {
            @Override
            public SSOWelcomePageDetails createFromParcel(Parcel in) {
                return new SSOWelcomePageDetails(in);
            }

            @Override
            public SSOWelcomePageDetails[] newArray(int size) {
                return new SSOWelcomePageDetails[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(message);
        }
    }

    public static class LoginOption implements Parcelable {
        public String grantType;
        public String title;
        public boolean focused;
        public boolean highlight;
        public boolean silentSupported;

        /**
         * Reads two strings and then three flag bytes in the exact order writeToParcel produces
         * them; a byte of 0 becomes false, anything else true.
         */
        public LoginOption(Parcel in) {
            grantType = in.readString();
            title = in.readString();
            focused = in.readByte() != 0;
            highlight = in.readByte() != 0;
            silentSupported = in.readByte() != 0;
        }

        public static final Creator<LoginOption> CREATOR = new Creator<LoginOption>() {
            @Override
            public LoginOption createFromParcel(Parcel in) {
                return new LoginOption(in);
            }

            @Override
            public LoginOption[] newArray(int size) {
                return new LoginOption[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(grantType);
            dest.writeString(title);
            dest.writeByte((byte) (focused ? 1 : 0));
            dest.writeByte((byte) (highlight ? 1 : 0));
            dest.writeByte((byte) (silentSupported ? 1 : 0));
        }
    }

    /**
     * Converts the GraphQL client configurations into {@link SSOUIConfigModel}.
     */
    public static class SSOUIConfigModelTransfer {
        /**
         * Builds a new list with one LoginOption per GraphQL option, in input order; when
         * CollectionUtils reports the input empty, the result is an empty list rather than null.
         * For example, two GraphQL options give a list of size 2 whose grant types and titles
         * match theirs.
         */
        public static ArrayList<LoginOption> convertLoginOptions(List<GqlLoginOption> gqlLoginOptions) {
            ArrayList<LoginOption> loginOptionArrayList = new ArrayList<>();
            if (!CollectionUtils.isEmpty(gqlLoginOptions)) {

                for (GqlLoginOption gqlLoginOption :
                        gqlLoginOptions) {
                    // The constructor only accepts a Parcel, so a newly obtained Parcel is read to
                    // get an instance whose five fields are then all overwritten from the GraphQL
                    // option.
                    LoginOption loginOption = LoginOption.CREATOR.createFromParcel(Parcel.obtain());
                    loginOption.grantType = gqlLoginOption.grantType;
                    loginOption.title = gqlLoginOption.title;
                    loginOption.focused = gqlLoginOption.focused;
                    loginOption.highlight = gqlLoginOption.highlight;
                    loginOption.silentSupported = gqlLoginOption.silentSupported;
                    loginOptionArrayList.add(loginOption);
                }
            }

            return loginOptionArrayList;
        }

        /**
         * The argument is dereferenced without a check, so it must not be null;
         * convertClientConfigurations checks each section before calling. Options go through
         * convertLoginOptions, so the result's list is never null.
         */
        public static SSOPageDetails convertPageDetails(GqlSignInPageDetails gqlSignInPageDetails) {
            SSOPageDetails ssoPageDetails = SSOPageDetails.CREATOR.createFromParcel(Parcel.obtain());

            ssoPageDetails.options = convertLoginOptions(gqlSignInPageDetails.options);
            ssoPageDetails.title = gqlSignInPageDetails.title;
            ssoPageDetails.description = gqlSignInPageDetails.description;
            ssoPageDetails.guestAcceptable = gqlSignInPageDetails.guestAcceptable;
            return ssoPageDetails;
        }

        /**
         * Expects a non-null input, like convertPageDetails, and copies its single message field
         * onto a blank instance.
         */
        public static SSOWelcomePageDetails convertWelcomePageDetails(GqlWelcomePageDetails gqlWelcomePageDetails) {
            SSOWelcomePageDetails ssoWelcomePageDetails = SSOWelcomePageDetails.CREATOR.createFromParcel(Parcel.obtain());

            ssoWelcomePageDetails.message = gqlWelcomePageDetails.message;

            return ssoWelcomePageDetails;
        }

        /**
         * Starts from a blank model and fills only the sections present in the configuration, each
         * through its own converter; clientConfigurations itself must not be null. For example, a
         * configuration with only loginDetails set yields a model whose loginPageDetails is filled
         * while the sign-up and welcome sections are left unassigned.
         */
        public static SSOUIConfigModel convertClientConfigurations(GqlClientConfigurations clientConfigurations) {
            SSOUIConfigModel ssoUIConfigModel = SSOUIConfigModel.CREATOR.createFromParcel(Parcel.obtain());

            if (clientConfigurations.signupDetails != null)
                ssoUIConfigModel.signUpPageDetails = convertPageDetails(clientConfigurations.signupDetails);
            if (clientConfigurations.loginDetails != null)
                ssoUIConfigModel.loginPageDetails = convertPageDetails(clientConfigurations.loginDetails);
            if (clientConfigurations.welcomePageDetails != null)
                ssoUIConfigModel.welcomePageDetails = convertWelcomePageDetails(clientConfigurations.welcomePageDetails);
            return ssoUIConfigModel;
        }
    }

}
