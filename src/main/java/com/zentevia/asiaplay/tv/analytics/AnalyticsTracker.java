/*
 * Fans each analytics call out to a set of trackers held by one shared instance, and keeps their
 * user, plan and ticket identification in step with account events posted on the EventBus. Callers
 * add trackers with addTrackable. start() then starts each tracker and subscribes this object to
 * the default EventBus, and stop() reverses both. While subscribed, role, logout, ticket-redeem
 * and plan events each trigger identify calls that use the application context and the Me
 * currently held by ProfileCache.
 */
package com.zentevia.asiaplay.tv.analytics;

import android.app.Activity;
import android.content.Context;

import com.zentevia.asiaplay.cloud.model.Me;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.events.CurrentPlanChangeEvent;
import com.zentevia.asiaplay.tv.events.LogoutEvent;
import com.zentevia.asiaplay.tv.events.TicketRedeemEvent;
import com.zentevia.asiaplay.tv.events.UserRoleChangeEvent;
import com.zentevia.asiaplay.tv.profile.ProfileCache;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Forwards every tracking call to all registered trackables.
 */
public class AnalyticsTracker implements AnalyticsTrackable{
    public static final String LOG_TAG = AnalyticsTracker.class.getSimpleName();

    /**
     * Public, so callers can create separate instances apart from the one getInstance returns.
     */
    public AnalyticsTracker(){

    }

    public static AnalyticsTracker getInstance() {
        return AnalyticsTrackerHolder.getInstance();
    }

    /**
     * The JVM creates the holder's instance once, when the holder class is first initialized,
     * which makes that creation thread-safe without locking.
     */
    public static class AnalyticsTrackerHolder {
        public static AnalyticsTracker instance = new AnalyticsTracker();

        public static AnalyticsTracker getInstance() {
            return instance;
        }
    }

    /**
     * A HashSet, so adding the same trackable twice keeps one entry, and calls reach trackables in
     * hash order rather than the order they were added.
     */
    public Set<AnalyticsTrackable> trackables = new HashSet<>();

    /**
     * A trackable added after start() is not started by that call. Only trackables present when
     * start() runs get started.
     */
    public void addTrackable(AnalyticsTrackable trackable){
        this.trackables.add(trackable);
    }

    @Override
    public void stop() {
        for(AnalyticsTrackable trackable : this.trackables){
            trackable.stop();
        }

        // Unregistering means later account events stop driving identify calls. The isRegistered
        // check lets stop() run even if start() never did.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public void start(Context context) {
        for(AnalyticsTrackable trackable : this.trackables) {
            trackable.start(context);
        }

        // Registered after every trackable has started, so events handled from here on find them
        // started. The check keeps repeated start() calls from registering twice.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void trackScreen(Context context, String screenName) {
        for(AnalyticsTrackable trackable : this.trackables){
            trackable.trackScreen(context, screenName);
        }
    }

    @Override
    public void identify(Context context, Me me) {
        CPLog.verboseValue(LOG_TAG, "identify_account " + me);
        // Each trackable gets identify, then identifyPlan, then identifyTickets before the next
        // trackable is handled.
        for(AnalyticsTrackable trackable : this.trackables) {
            trackable.identify(context, me);
            trackable.identifyPlan(context);
            trackable.identifyTickets(context);
        }
    }

    @Override
    public void identifyTickets(Context context) {
        CPLog.verboseValue(LOG_TAG, "identify_Tickets");
        for(AnalyticsTrackable trackable : this.trackables){
            trackable.identifyTickets(context);
        }
    }

    @Override
    public void trackEvent(Context context, String event) {
        for(AnalyticsTrackable trackable : this.trackables){
            trackable.trackEvent(context, event);
        }
    }

    @Override
    public void trackEvent(Context context, String event, AnalyticsEventProperties properties) {
        for(AnalyticsTrackable trackable : this.trackables){
            trackable.trackEvent(context, event, properties);
        }
    }

    @Override
    public void trackPageView(Activity activity, String pageName) {
        for(AnalyticsTrackable trackable : this.trackables){
            trackable.trackPageView(activity, pageName);
        }
    }

    @Override
    public void identifyPlan(Context context) {
        CPLog.verboseValue(LOG_TAG, "identify_Plan");
        for(AnalyticsTrackable trackable : this.trackables){
            trackable.identifyPlan(context);
        }
    }

    /**
     * ASYNC makes EventBus run these handlers on a background thread instead of the posting
     * thread, so trackers receive these calls off the main thread. No Context is passed in, so the
     * application context is used.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onMessageEvent(UserRoleChangeEvent event) {
        Me me = ProfileCache.getInstance().getMe();
        CPLog.debugValue(LOG_TAG, "onMessageEvent UserRoleChangeEvent "+me);
        identify(CPApplication.getAppContext(), me);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onMessageEvent(LogoutEvent event) {
        CPLog.debugValue(LOG_TAG, "onMessageEvent LogoutEvent");
        // Uses whatever Me the profile cache holds at the moment this handler runs.
        Me me = ProfileCache.getInstance().getMe();
        identify(CPApplication.getAppContext(), me);
        identifyPlan(CPApplication.getAppContext());
        identifyTickets(CPApplication.getAppContext());

    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onMessageEvent(TicketRedeemEvent event) {
        CPLog.debugValue(LOG_TAG, "onMessageEvent ticketRedeemEvent");
        // A ticket redemption refreshes only the ticket identification, not the user or the plan.
        identifyTickets(CPApplication.getAppContext());
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onMessageEvent(CurrentPlanChangeEvent event) {
        CPLog.debugValue(LOG_TAG, "onMessageEvent currentPlanChangeEvent");
        // A plan change refreshes the plan first and then the tickets across all trackables.
        identifyPlan(CPApplication.getAppContext());
        identifyTickets(CPApplication.getAppContext());
    }
}
