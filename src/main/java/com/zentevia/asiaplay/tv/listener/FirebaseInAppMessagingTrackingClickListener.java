/*
 * Turns a click on a Firebase in-app message into an analytics event. It reads the campaign id and
 * name, looks up the button labels stored under "primary_button" and "secondary_button" in the
 * message's custom data, and compares the clicked button's text with each. A match sends
 * fiam_primaryclick or fiam_secondaryclick with the id and name attached. Clicks without campaign
 * metadata or without a button send nothing.
 */
package com.zentevia.asiaplay.tv.listener;

import android.text.TextUtils;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.analytics.AnalyticsEventProperties;
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;

/** 處理In-App Message點擊時，所需要執行的動作。
 *
 */
public class FirebaseInAppMessagingTrackingClickListener implements FirebaseInAppMessagingClickListener {
    public static final String TAG = "FirebaseInAppMessagingTrackingClickListener";

    @Override
    public void messageClicked(InAppMessage inAppMessage, Action action) {
        CPLog.debugValue(TAG, "FirebaseInAppMessagingTracking messageClicked");

        // Without campaign metadata nothing is logged or tracked, whichever button was pressed.
        if (inAppMessage.getCampaignMetadata() == null) {
            return;
        }

        String id = inAppMessage.getCampaignMetadata().getCampaignId();
        String name = inAppMessage.getCampaignMetadata().getCampaignName();
        CPLog.debugValue(TAG, "campaignId: " + id);
        CPLog.debugValue(TAG, "campaignName: " + name);

        // 取出"primary_button", "secondary_button"的值
        String primaryValue = null;
        String secondaryValue = null;
        // Absent custom data leaves both values null.
        if (inAppMessage.getData() != null) {
            primaryValue = inAppMessage.getData().get("primary_button");
            secondaryValue = inAppMessage.getData().get("secondary_button");
        }
        CPLog.debugValue(TAG, "primaryValue " + primaryValue);
        CPLog.debugValue(TAG, "secondaryValue " + secondaryValue);

        if (action.getButton() == null) {
            return;
        }

        // 根據點擊button的參數值，決定要送出何種事件
        if (TextUtils.equals(action.getButton().getText().getText(), primaryValue)) {
            CPLog.debugValue(TAG, "send fiam_primaryclick event");
            AnalyticsTracker.getInstance().trackEvent(CPApplication.getAppContext(), "fiam_primaryclick", new AnalyticsEventProperties.Builder()
                    .withMessageId(id).withMessageName(name).build());
        }

        if (TextUtils.equals(action.getButton().getText().getText(), secondaryValue)) {
            CPLog.debugValue(TAG, "send fiam_secondaryclick event");
            AnalyticsTracker.getInstance().trackEvent(CPApplication.getAppContext(), "fiam_secondaryclick", new AnalyticsEventProperties.Builder()
                    .withMessageId(id).withMessageName(name).build());
        }

    }
}
