/*
 * Gson TypeAdapterFactory that hands out adapters for the app's value models. For each requested
 * type, create walks a fixed chain of isAssignableFrom checks. It returns the adapter from the
 * first matching model's static typeAdapter(Gson) method. Types with no match get null, which
 * tells Gson to ask its next registered factory. Callers obtain it through
 * LocalAutoValueAdapterFactory.getInstance.
 */
package com.zentevia.asiaplay.cloud.factory;

import com.zentevia.asiaplay.cloud.model.ActivateDeviceCode;
import com.zentevia.asiaplay.cloud.model.AppInitializedConfig;
import com.zentevia.asiaplay.cloud.model.CanNotPlayMessage;
import com.zentevia.asiaplay.cloud.model.CheckTokenValue;
import com.zentevia.asiaplay.cloud.model.DtwVideo;
import com.zentevia.asiaplay.cloud.model.FirstWelcomeMessage;
import com.zentevia.asiaplay.cloud.model.ForgetPasswordActivationToken;
import com.zentevia.asiaplay.cloud.model.IndiHomeRemoveOTP;
import com.zentevia.asiaplay.cloud.model.IndihomeTvodPacksSupport;
import com.zentevia.asiaplay.cloud.model.InitConfigurations;
import com.zentevia.asiaplay.cloud.model.InitializedFeatureInfo;
import com.zentevia.asiaplay.cloud.model.MGMPromotionCode;
import com.zentevia.asiaplay.cloud.model.MonthPriceDesc;
import com.zentevia.asiaplay.cloud.model.NotificationPopup;
import com.zentevia.asiaplay.cloud.model.PaymentGroupsItem;
import com.zentevia.asiaplay.cloud.model.PaymentInitConfigs;
import com.zentevia.asiaplay.cloud.model.PaymentMethod;
import com.zentevia.asiaplay.cloud.model.PaymentMethodGroupsItem;
import com.zentevia.asiaplay.cloud.model.PaymentSvodPlan;
import com.zentevia.asiaplay.cloud.model.PlanIntroMonthPriceDesc;
import com.zentevia.asiaplay.cloud.model.PricePlanExtraInfo;
import com.zentevia.asiaplay.cloud.model.PricePlansInfo;
import com.zentevia.asiaplay.cloud.model.STVodPricePlansItem;
import com.zentevia.asiaplay.cloud.model.SignupPromotion;
import com.zentevia.asiaplay.cloud.model.StreamingSupport;
import com.zentevia.asiaplay.cloud.model.SvodPricePlansItem;
import com.zentevia.asiaplay.cloud.model.TryMeTicketMore;
import com.zentevia.asiaplay.cloud.model.TvodPricePlansItem;
import com.zentevia.asiaplay.cloud.model2.EpisodeSeqItem;
import com.zentevia.asiaplay.cloud.model2.SeasonSeqItem;
import com.zentevia.asiaplay.cloud.model2.SeriesSequenceInfo;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

/**
 * Package-private, so code outside this package reaches it only through the base class's
 * getInstance.
 */
final class AutoValueGson_LocalAutoValueAdapterFactory extends LocalAutoValueAdapterFactory {
    public AutoValueGson_LocalAutoValueAdapterFactory() {
    }

    /**
     * The casts are unchecked because each adapter's declared type comes from the matched model,
     * not from T. A new adapter is built on every call, but Gson caches the result per instance,
     * so each type normally reaches this method once per Gson.
     */
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Only the raw class is compared, so type arguments play no part. isAssignableFrom lets
        // any subclass of a listed model, such as a generated implementation class, receive its
        // parent's adapter.
        Class<? super T> rawType = type.getRawType();
        // Checks run in name order, and the first match returns. A model that extended another
        // listed model would therefore get whichever adapter is checked first.
        if (ActivateDeviceCode.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) ActivateDeviceCode.typeAdapter(gson);
        }
        if (AppInitializedConfig.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) AppInitializedConfig.typeAdapter(gson);
        }
        if (CanNotPlayMessage.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) CanNotPlayMessage.typeAdapter(gson);
        }
        if (CheckTokenValue.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) CheckTokenValue.typeAdapter(gson);
        }
        if (DtwVideo.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) DtwVideo.typeAdapter(gson);
        }
        // EpisodeSeqItem, SeasonSeqItem and SeriesSequenceInfo come from the model2 package but
        // are slotted into the same name order as the rest.
        if (EpisodeSeqItem.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) EpisodeSeqItem.typeAdapter(gson);
        }
        if (FirstWelcomeMessage.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) FirstWelcomeMessage.typeAdapter(gson);
        }
        if (ForgetPasswordActivationToken.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) ForgetPasswordActivationToken.typeAdapter(gson);
        }
        if (IndiHomeRemoveOTP.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) IndiHomeRemoveOTP.typeAdapter(gson);
        }
        if (IndihomeTvodPacksSupport.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) IndihomeTvodPacksSupport.typeAdapter(gson);
        }
        // Adding a model means adding its own check here, and the model must expose a static
        // typeAdapter(Gson) that returns its adapter.
        if (InitConfigurations.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) InitConfigurations.typeAdapter(gson);
        }
        if (InitializedFeatureInfo.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) InitializedFeatureInfo.typeAdapter(gson);
        }
        if (MGMPromotionCode.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) MGMPromotionCode.typeAdapter(gson);
        }
        if (MonthPriceDesc.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) MonthPriceDesc.typeAdapter(gson);
        }
        if (NotificationPopup.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) NotificationPopup.typeAdapter(gson);
        }
        // The payment checks test PaymentGroupsItem, PaymentInitConfigs, PaymentMethod,
        // PaymentMethodGroupsItem and PaymentSvodPlan as separate classes; sharing a name prefix
        // does not make one match another.
        if (PaymentGroupsItem.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) PaymentGroupsItem.typeAdapter(gson);
        }
        if (PaymentInitConfigs.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) PaymentInitConfigs.typeAdapter(gson);
        }
        if (PaymentMethod.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) PaymentMethod.typeAdapter(gson);
        }
        if (PaymentMethodGroupsItem.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) PaymentMethodGroupsItem.typeAdapter(gson);
        }
        if (PaymentSvodPlan.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) PaymentSvodPlan.typeAdapter(gson);
        }
        if (PlanIntroMonthPriceDesc.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) PlanIntroMonthPriceDesc.typeAdapter(gson);
        }
        if (PricePlanExtraInfo.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) PricePlanExtraInfo.typeAdapter(gson);
        }
        if (PricePlansInfo.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) PricePlansInfo.typeAdapter(gson);
        }
        // STVodPricePlansItem sorts before SeasonSeqItem because uppercase T precedes lowercase e
        // in the name order used here.
        if (STVodPricePlansItem.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) STVodPricePlansItem.typeAdapter(gson);
        }
        if (SeasonSeqItem.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) SeasonSeqItem.typeAdapter(gson);
        }
        if (SeriesSequenceInfo.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) SeriesSequenceInfo.typeAdapter(gson);
        }
        if (SignupPromotion.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) SignupPromotion.typeAdapter(gson);
        }
        if (StreamingSupport.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) StreamingSupport.typeAdapter(gson);
        }
        if (SvodPricePlansItem.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) SvodPricePlansItem.typeAdapter(gson);
        }
        if (TryMeTicketMore.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) TryMeTicketMore.typeAdapter(gson);
        }
        // This is the last model check; anything that reaches the return below has matched none of
        // the listed models.
        if (TvodPricePlansItem.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) TvodPricePlansItem.typeAdapter(gson);
        }
        // Returning null rather than throwing lets Gson fall through to the next factory or to its
        // built-in reflective adapter, so unlisted classes still serialize.
        return null;
    }
}
