/*
 * Tracks when Firebase in-app messages are shown. The SDK calls impressionDetected, which logs the
 * call, reads the campaign id and name from the message's campaign metadata, and sends both as one
 * analytics event through the shared AnalyticsTracker.
 */
package com.zentevia.asiaplay.tv.listener;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.analytics.AnalyticsEventProperties;
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingImpressionListener;
import com.google.firebase.inappmessaging.model.InAppMessage;

/**
 * Sends the fiam_impression event, with the campaign id and name, when an in-app message is shown.
 */
public class FirebaseInAppMessagingTrackingImpressionListener implements FirebaseInAppMessagingImpressionListener {
    public static final String TAG = "FirebaseInAppMessagingTrackingImpressionListener";

    @Override
    public void impressionDetected(InAppMessage inAppMessage) {
        CPLog.debugValue(TAG, "FirebaseInAppMessagingTracking impressionDetected");

        // Without the campaign there is no id or name to attach, so no event is sent.
        if (inAppMessage.getCampaignMetadata() == null) {
            return;
        }

        String id = inAppMessage.getCampaignMetadata().getCampaignId();
        String name = inAppMessage.getCampaignMetadata().getCampaignName();
        // The application context is passed because the listener holds no context of its own. The
        // id and name go through unchanged, whatever the metadata returns.
        AnalyticsTracker.getInstance().trackEvent(CPApplication.getAppContext(), "fiam_impression", new AnalyticsEventProperties.Builder()
                .withMessageId(id).withMessageName(name).build());
    }
}
