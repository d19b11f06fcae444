package com.zentevia.asiaplay.tv.analytics;

import android.app.Activity;
import android.content.Context;

import com.zentevia.asiaplay.cloud.model.Me;

/**
 * Common contract for an analytics backend: lifecycle through start and stop, screen, page and
 * event tracking, and identification of the user, plan and tickets.
 */
public interface AnalyticsTrackable {
    void stop();
    void start(Context context);
    void trackScreen(Context context, String screenName);
    void identify(Context context, Me me);
    void identifyTickets(Context context);
    void trackEvent(Context context, String event);
    void trackEvent(Context context, String event, AnalyticsEventProperties properties);
    void trackPageView(Activity activity, String pageName);
    void identifyPlan(Context context);
}
