/*
 * Parcels the app's start-up configuration, a bundle of twelve nested Parcelable settings objects.
 * writeToParcel writes each accessor's value in a fixed order, and CREATOR reads twelve
 * Parcelables back in that same order, casting each to the constructor parameter type at that
 * position. Writes and reads are linked by position, not by name. Adding, removing or reordering a
 * field therefore needs the same change in writeToParcel, createFromParcel and the constructor
 * together.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model.appconfigmodel.FirstMediaConfig;
import com.zentevia.asiaplay.cloud.model.appconfigmodel.NordeRiaConfig;

final class AutoValue_InitConfigurations extends $AutoValue_InitConfigurations {

    public static final Parcelable.Creator<AutoValue_InitConfigurations> CREATOR = new Parcelable.Creator<AutoValue_InitConfigurations>() {
        @Override
        public AutoValue_InitConfigurations createFromParcel(Parcel in) {
            // Each nested object is read with this model's class loader so its Parcelable type can
            // be found. A slot written as null comes back as null. Each cast must match the object
            // written at the same position, or a ClassCastException is thrown.
            return new AutoValue_InitConfigurations(
                    (com.zentevia.asiaplay.cloud.model.StreamingSupport) in.readParcelable(InitConfigurations.class.getClassLoader()),
                    (com.zentevia.asiaplay.cloud.model.IndihomeTvodPacksSupport) in.readParcelable(InitConfigurations.class.getClassLoader()),
                    (com.zentevia.asiaplay.cloud.model.SignupPromotion) in.readParcelable(InitConfigurations.class.getClassLoader()),
                    (FirstWelcomeMessage) in.readParcelable(InitConfigurations.class.getClassLoader()),
                    (com.zentevia.asiaplay.cloud.model.TryMeTicketMore) in.readParcelable(InitConfigurations.class.getClassLoader()),
                    (com.zentevia.asiaplay.cloud.model.NotificationPopup) in.readParcelable(InitConfigurations.class.getClassLoader()),
                    (com.zentevia.asiaplay.cloud.model.IndiHomeRemoveOTP) in.readParcelable(InitConfigurations.class.getClassLoader()),
                    (NordeRiaConfig) in.readParcelable(InitConfigurations.class.getClassLoader()),
                    (FirstMediaConfig) in.readParcelable(InitConfigurations.class.getClassLoader()),
                    (com.zentevia.asiaplay.cloud.model.StreamingSupport) in.readParcelable(InitConfigurations.class.getClassLoader()),
                    (PaymentInitConfigs) in.readParcelable(InitConfigurations.class.getClassLoader()),
                    (PlanIntroMonthPriceDesc) in.readParcelable(InitConfigurations.class.getClassLoader()));
        }

        @Override
        public AutoValue_InitConfigurations[] newArray(int size) {
            return new AutoValue_InitConfigurations[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these calls defines the parcel layout. flags is passed on so nested objects
        // see the same write flags.
        dest.writeParcelable(streamingSupport(), flags);
        dest.writeParcelable(indihomeTvodPacksSupport(), flags);
        dest.writeParcelable(signupPromotion(), flags);
        dest.writeParcelable(firstWelcomeMessage(), flags);
        dest.writeParcelable(tryMeTicketMore(), flags);
        dest.writeParcelable(notificationPopup(), flags);
        dest.writeParcelable(indiHomeRemoveOTP(), flags);
        dest.writeParcelable(nordeRiaConfig(), flags);
        dest.writeParcelable(firstMediaConfig(), flags);
        // The first and tenth slots are both StreamingSupport values, from streamingSupport() and
        // streaming(). They are separate fields that only share a type.
        dest.writeParcelable(streaming(), flags);
        dest.writeParcelable(payment(), flags);
        // The twelfth slot holds planIntroSGmonthPriceDesc(), which the constructor receives as
        // planIntroMonthPriceDesc.
        dest.writeParcelable(planIntroSGmonthPriceDesc(), flags);
    }

    public AutoValue_InitConfigurations(
            final com.zentevia.asiaplay.cloud.model.StreamingSupport streamingSupport, final com.zentevia.asiaplay.cloud.model.IndihomeTvodPacksSupport indihomeTvodPacksSupport, final com.zentevia.asiaplay.cloud.model.SignupPromotion signupPromotion, final FirstWelcomeMessage firstWelcomeMessage, final com.zentevia.asiaplay.cloud.model.TryMeTicketMore tryMeTicketMore, final com.zentevia.asiaplay.cloud.model.NotificationPopup notificationPopup, final com.zentevia.asiaplay.cloud.model.IndiHomeRemoveOTP indiHomeRemoveOTP, final NordeRiaConfig nordeRiaConfig, final FirstMediaConfig firstMediaConfig, final com.zentevia.asiaplay.cloud.model.StreamingSupport streaming, final PaymentInitConfigs payment, final PlanIntroMonthPriceDesc planIntroMonthPriceDesc) {
        // The superclass gets the values in parameter order, which is also the parcel order.
        super(
                streamingSupport,
                indihomeTvodPacksSupport,
                signupPromotion,
                firstWelcomeMessage,
                tryMeTicketMore,
                notificationPopup,
                indiHomeRemoveOTP,
                nordeRiaConfig,
                firstMediaConfig,
                streaming,
                payment,
                planIntroMonthPriceDesc);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
