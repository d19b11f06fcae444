/*
 * Turns IMA ad callbacks into analytics events. `onAdEvent` maps the event type to an event name
 * and skips untracked types. It then builds properties from the program fields plus any ad and pod
 * details. Ad errors and ad-tag load errors are both sent as "AD_ERROR" with the error code, type
 * and message. The program fields are mutable state set by `setProgramInfo` and read when each
 * event fires. Events sent before that call carry null program values.
 */
package com.zentevia.asiaplay.tv.player

import android.content.Context
import com.zentevia.asiaplay.tv.analytics.AnalyticsEventProperties
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker
import com.zentevia.asiaplayplayerkit.ima.AdCuePointInfo
import com.zentevia.asiaplayplayerkit.ima.CPIMATrackListener
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent

/**
 * Reports IMA ad events and errors to [AnalyticsTracker], tagged with the current program.
 */
class FirebaseAnalyticsIMATracker(private val context: Context) : CPIMATrackListener {

    /**
     * These stay null until `setProgramInfo` runs. A later call changes the values attached to
     * every following event.
     */
    private var programId: String? = null
    private var programTitle: String? = null
    private var programType: String? = null

    /**
     * Set program context information for analytics enrichment.
     */
    fun setProgramInfo(programId: String?, programTitle: String?, programType: String?) {
        this.programId = programId
        this.programTitle = programTitle
        this.programType = programType
    }

    override fun onAdEvent(adEvent: AdEvent?) {
        adEvent ?: return
        // A type not listed in `getAdEventName` yields null, so no event is sent.
        val eventName = getAdEventName(adEvent.type) ?: return
        val properties = adEventProperties(adEvent)
        AnalyticsTracker.getInstance().trackEvent(context, eventName, properties.build())
    }

    override fun onAdError(adErrorEvent: AdErrorEvent?) {
        adErrorEvent ?: return
        val properties = baseEventProperties()
        // Any null in the chain gives a null code. Otherwise the error number is sent as a string,
        // for example 1009 becomes "1009".
        properties
            .withErrorCode(adErrorEvent.error?.errorCode?.errorNumber?.toString())
            .withErrorType(adErrorEvent.error?.errorType?.name)
            .withErrorMessage(adErrorEvent.error?.message)
        AnalyticsTracker.getInstance().trackEvent(context, "AD_ERROR", properties.build())
    }

    override fun onAdLoadReady(adCuePointInfo: AdCuePointInfo) {
        // Nothing is tracked when an ad is ready.
    }

    /**
     * This uses the same "AD_ERROR" name as `onAdError`, so the two sources cannot be told apart
     * by event name.
     */
    override fun onAdTagLoadError(adErrorEvent: AdErrorEvent?) {
        adErrorEvent ?: return
        val properties = baseEventProperties()
        properties
            .withErrorCode(adErrorEvent.error?.errorCode?.errorNumber?.toString())
            .withErrorType(adErrorEvent.error?.errorType?.name)
            .withErrorMessage(adErrorEvent.error?.message)
        AnalyticsTracker.getInstance().trackEvent(context, "AD_ERROR", properties.build())
    }

    fun baseEventProperties(): AnalyticsEventProperties.Builder {
        // A new builder is made on each call, so properties never carry over from one event to the
        // next.
        return AnalyticsEventProperties.Builder().apply {
            withItemId(programId)
            withItemName(programTitle)
            withItemVariant(programType)
        }
    }

    fun adEventProperties(adEvent: AdEvent): AnalyticsEventProperties.Builder {
        val properties = baseEventProperties()
        // With no ad attached, only the three program properties are sent.
        adEvent.ad?.let { ad ->
            properties.withCreativeId(ad.creativeId)
            properties.withCreativeName(ad.title)
            properties.withAdId(ad.adId)
            properties.withAdSystem(ad.adSystem)
            properties.withAdWrapperIds(ad.adWrapperIds)
            properties.withAdWrapperCreativeIds(ad.adWrapperCreativeIds)
            ad.adPodInfo?.let { podInfo ->
                properties.withPodIndex(podInfo.podIndex.toString())
                properties.withPodPosition(podInfo.adPosition.toString())
                properties.withPodTimeoffset(podInfo.timeOffset.toString())
            }
        }
        return properties
    }

    /**
     * Maps an ad event type to its analytics event name, or null if it is not tracked.
     */
    fun getAdEventName(adEventType: AdEvent.AdEventType): String? {
        return when (adEventType) {
            AdEvent.AdEventType.STARTED                -> "AD_STARTED"
            AdEvent.AdEventType.COMPLETED              -> "AD_COMPLETED"
            AdEvent.AdEventType.ALL_ADS_COMPLETED      -> "AD_ALL_ADS_COMPLETED"
            // Quartile events
            AdEvent.AdEventType.FIRST_QUARTILE         -> "AD_FIRST_QUARTILE"
            AdEvent.AdEventType.MIDPOINT               -> "AD_MIDPOINT"
            AdEvent.AdEventType.THIRD_QUARTILE         -> "AD_THIRD_QUARTILE"
            // Other tracked events
            AdEvent.AdEventType.PAUSED                 -> "AD_PAUSED"
            AdEvent.AdEventType.RESUMED                -> "AD_RESUMED"
            AdEvent.AdEventType.SKIPPABLE_STATE_CHANGED -> "AD_SKIPPABLE_STATE_CHANGED"
            AdEvent.AdEventType.SKIPPED                -> "AD_SKIPPED"
            AdEvent.AdEventType.LOG                    -> "AD_LOG"
            else                                       -> null
        }
    }
}
