/*
 * Gives EventBus a prebuilt table of subscriber methods, so registering a listed class looks up
 * its methods here instead of scanning the class by reflection. CPApplication adds this index with
 * EventBus.builder().addIndex before it installs the default bus. The static block fills
 * SUBSCRIBER_INDEX once, when the class loads, with one entry per subscriber class; each entry
 * names the onMessageEvent overload, event type and thread mode to use. getSubscriberInfo returns
 * that entry, or null for a class that has none, in which case EventBus finds the methods itself.
 */
package com.zentevia.asiaplay.tv;

import com.zentevia.asiaplay.tv.events.AppEnterToBackgroundEvent;
import com.zentevia.asiaplay.tv.events.UserRoleChangeEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class, so a second putIndex for the same class replaces the first entry.
     */
    public static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<>();

        // The boolean asks EventBus to check superclasses as well; methods are matched by name and
        // event type, so renaming an onMessageEvent method or changing its parameter type without
        // updating this table makes registration fail with an EventBusException.
        putIndex(new SimpleSubscriberInfo(com.zentevia.asiaplay.tv.channel.HomeChannelManager.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onMessageEvent", com.zentevia.asiaplay.tv.events.LoginEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessageEvent", com.zentevia.asiaplay.tv.events.LogoutEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessageEvent", com.zentevia.asiaplay.tv.events.AccountUpgradeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessageEvent", com.zentevia.asiaplay.tv.events.PlayVideoHappenEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessageEvent", AppEnterToBackgroundEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zentevia.asiaplay.tv.fragment.ItemPageFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onMessageEvent", UserRoleChangeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessageEvent", com.zentevia.asiaplay.tv.events.AppEnterToForegroundEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessageEvent", com.zentevia.asiaplay.tv.events.AppEnterToBackgroundEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zentevia.asiaplay.tv.menu.presenter.HomeMenuPresenter.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onMessageEvent", com.zentevia.asiaplay.tv.events.UserRoleChangeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessageEvent", com.zentevia.asiaplay.tv.events.LogoutEvent.class, ThreadMode.MAIN),
        }));

        // ASYNC delivers these events on an EventBus background thread, never on the posting
        // thread or the main thread.
        putIndex(new SimpleSubscriberInfo(com.zentevia.asiaplay.tv.analytics.AnalyticsTracker.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onMessageEvent", com.zentevia.asiaplay.tv.events.UserRoleChangeEvent.class, ThreadMode.ASYNC),
                new SubscriberMethodInfo("onMessageEvent", com.zentevia.asiaplay.tv.events.LogoutEvent.class, ThreadMode.ASYNC),
                new SubscriberMethodInfo("onMessageEvent", com.zentevia.asiaplay.tv.events.TicketRedeemEvent.class, ThreadMode.ASYNC),
                new SubscriberMethodInfo("onMessageEvent", com.zentevia.asiaplay.tv.events.CurrentPlanChangeEvent.class, ThreadMode.ASYNC),
        }));

        // The last two entries are sticky with priority 0, so on registration this class gets the
        // latest posted AppEnterToForegroundStickyEvent or NotifyClearAppRecordEvent at once.
        putIndex(new SimpleSubscriberInfo(com.zentevia.asiaplay.tv.activity.MainFrameActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onMessageEvent", com.zentevia.asiaplay.tv.events.UserRoleChangeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessageEvent", com.zentevia.asiaplay.tv.events.LogoutEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessageEvent", com.zentevia.asiaplay.tv.events.AppEnterToForegroundEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessageEvent", com.zentevia.asiaplay.tv.events.AppEnterToForegroundStickyEvent.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("onMessageEvent", com.zentevia.asiaplay.tv.events.NotifyClearAppRecordEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.zentevia.asiaplay.tv.fragment.ChannelPlayerFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onMessageEvent", com.zentevia.asiaplay.tv.events.AppEnterToForegroundEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessageEvent", com.zentevia.asiaplay.tv.events.AppEnterToBackgroundEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessageEvent", com.zentevia.asiaplay.tv.events.UserRoleChangeEvent.class, ThreadMode.MAIN),
        }));
    }

    /**
     * Public and static, so code outside this class can add or replace entries.
     */
    public static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A class with no entry gets null, which lets EventBus fall back to its own method lookup.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
