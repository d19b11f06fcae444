/*
 * Client-wide settings from the server: geo info, service sites, streaming, sign-up and login
 * pages, a promotion, a welcome page, a notification popup, the guest start screen, component
 * toggles, recommendation settings and a free-form custom object. Gson fills the fields.
 * writeToParcel and the Parcel constructor move them between Android components in one fixed
 * order, so a new field must be added at the same position in both. The custom JsonObject is not
 * Parcelable, so it travels as JSON text and is parsed back on read.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GqlClientConfigurations implements Parcelable {
    @SerializedName("geo")
    public GqlGeoInfo geo;

    @SerializedName("services")
    public GqlSites services;

    @SerializedName("streaming")
    public GqlStreamingConfigurations streaming;

    @SerializedName("signupPage")
    public GqlSignInPageDetails signupDetails;

    @SerializedName("loginPage")
    public GqlSignInPageDetails loginDetails;

    @SerializedName("signupPromotion")
    public GqlSignUpPromotion signupPromotion;

    @SerializedName("firstWelcomePage")
    public GqlWelcomePageDetails welcomePageDetails;

    @SerializedName("notificationPopup")
    public GqlNotificationPopup notificationPopup;

    @SerializedName("guestInitialDestination")
    public GqlInitialDestination guestInitialDestination;

    /**
     * Each entry pairs a type with a string value. The list keeps the server's order, and this
     * class offers no lookup by type.
     */
    @SerializedName("componentToggleConfiguration")
    public List<GqlComponentToggleConfiguration> componentToggleConfigurationList;

    /**
     * Configuration used for recommending films to the user.
     */
    @SerializedName("recommended")
    public GqlRecommendedConfigurations recommended;

    /**
     * Additional configurations for custom features.
     */
    @SerializedName("custom")
    public JsonObject custom;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.geo, flags);
        dest.writeParcelable(this.services, flags);
        dest.writeParcelable(this.streaming, flags);
        dest.writeParcelable(this.signupDetails, flags);
        dest.writeParcelable(this.loginDetails, flags);
        dest.writeParcelable(this.signupPromotion, flags);
        dest.writeParcelable(this.welcomePageDetails, flags);
        dest.writeParcelable(this.notificationPopup, flags);
        dest.writeParcelable(this.guestInitialDestination, flags);
        dest.writeTypedList(this.componentToggleConfigurationList);
        dest.writeParcelable(recommended, flags);
        // Writing null when custom is absent lets the reader tell a missing object apart from an
        // empty one, since "{}" parses back to an empty JsonObject.
        dest.writeString(custom != null ? custom.toString() : null);
    }

    public GqlClientConfigurations(Parcel in) {
        this.geo = in.readParcelable(GqlGeoInfo.class.getClassLoader());
        this.services = in.readParcelable(GqlSites.class.getClassLoader());
        this.streaming = in.readParcelable(GqlStreamingConfigurations.class.getClassLoader());
        this.signupDetails = in.readParcelable(GqlSignInPageDetails.class.getClassLoader());
        this.loginDetails = in.readParcelable(GqlSignInPageDetails.class.getClassLoader());
        this.signupPromotion = in.readParcelable(GqlSignUpPromotion.class.getClassLoader());
        this.welcomePageDetails = in.readParcelable(GqlWelcomePageDetails.class.getClassLoader());
        this.notificationPopup = in.readParcelable(GqlNotificationPopup.class.getClassLoader());
        this.guestInitialDestination = in.readParcelable(GqlInitialDestination.class.getClassLoader());
        this.componentToggleConfigurationList = in.createTypedArrayList(GqlComponentToggleConfiguration.CREATOR);
        this.recommended = in.readParcelable(GqlRecommendedConfigurations.class.getClassLoader());

        // Reads the string written last by writeToParcel, so it must stay the final read to line
        // up.
        String strCustom = in.readString();
        if(strCustom != null) {
            try {
                // A fresh Gson instance turns the text back into a JsonObject; for example,
                // {"a":1} becomes an object whose member a is 1.
                this.custom = new Gson().fromJson(strCustom, JsonObject.class);
            } catch (Exception e) {
                // Malformed JSON leaves custom unset
            }
        }
    }

    public static final Parcelable.Creator<GqlClientConfigurations> CREATOR = new Parcelable.Creator<GqlClientConfigurations>() {
        @Override
        public GqlClientConfigurations createFromParcel(Parcel source) {
            return new GqlClientConfigurations(source);
        }

        @Override
        public GqlClientConfigurations[] newArray(int size) {
            return new GqlClientConfigurations[size];
        }
    };

    /**
     * Leaves every field null; the Parcel constructor is the other way to build an instance.
     */
    public GqlClientConfigurations(){

    }
}
