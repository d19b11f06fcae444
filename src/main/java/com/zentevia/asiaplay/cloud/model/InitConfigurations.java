/*
 * AutoValue container for startup configuration. Each property is a nested config object read from
 * its own JSON key. The generated Gson adapter from typeAdapter parses the whole object, and
 * nested AutoValue types such as FirstWelcomeMessage and IndiHomeRemoveOTP provide matching
 * typeAdapter methods of their own.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model.appconfigmodel.FirstMediaConfig;
import com.zentevia.asiaplay.cloud.model.appconfigmodel.NordeRiaConfig;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class InitConfigurations implements Parcelable{

    @SerializedName("firstMediaConfig")
    public abstract FirstMediaConfig firstMediaConfig();

    @SerializedName("firstWelcomeMessage")
    public abstract FirstWelcomeMessage firstWelcomeMessage();

    @SerializedName("indihomeRemoveOTP")
    public abstract IndiHomeRemoveOTP indiHomeRemoveOTP();

    @SerializedName("signupPromotion")
    public abstract SignupPromotion signupPromotion();

    @SerializedName("tryMeTicketMore")
    public abstract TryMeTicketMore tryMeTicketMore();

    @SerializedName("indihomeTvodPacksSupport")
    public abstract IndihomeTvodPacksSupport indihomeTvodPacksSupport();

    @SerializedName("payment")
    public abstract PaymentInitConfigs payment();

    /**
     * The keys "streaming" and "streamingSupport" are separate properties that share the
     * StreamingSupport type. Each is read from its own key, so one can be present while the other
     * is absent.
     */
    @SerializedName("streaming")
    public abstract StreamingSupport streaming();

    @SerializedName("streamingSupport")
    public abstract StreamingSupport streamingSupport();

    @SerializedName("notificationPopup")
    public abstract NotificationPopup notificationPopup();

    @SerializedName("norderiaConfig")
    public abstract NordeRiaConfig nordeRiaConfig();

    /**
     * The Java name keeps the JSON key's spelling, planIntroSGmonthPriceDesc, unchanged.
     */
    @SerializedName("planIntroSGmonthPriceDesc")
    public abstract PlanIntroMonthPriceDesc planIntroSGmonthPriceDesc();

    public static TypeAdapter<InitConfigurations> typeAdapter(Gson gson) {
        return new AutoValue_InitConfigurations.GsonTypeAdapter(gson);
    }
}
