/*
 * Sends analytics to Firebase Analytics through the AnalyticsTrackable interface, as one shared
 * instance from getInstance. start sets a two-hour session timeout and starts a background
 * HandlerThread. trackEvent posts each event to that thread, where sendEvent turns the properties
 * into a Bundle with FirebaseEventPropertiesTranslator and logs it, so events are dropped whenever
 * start has not run or stop has cleared the handler. identify, identifyTickets and identifyPlan
 * set user properties; the last two do so from asynchronous payment API calls whose callbacks
 * write the values later. trackScreen and trackPageView log screen_view directly on the calling
 * thread, independent of start and stop.
 */
package com.zentevia.asiaplay.tv.analytics.firebase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.apiservice.PaymentApiService;
import com.zentevia.asiaplay.cloud.callback.CompatibleApiResponseCallback;
import com.zentevia.asiaplay.cloud.model.Me;
import com.zentevia.asiaplay.cloud.model.Order;
import com.zentevia.asiaplay.cloud.model.TicketInfo;
import com.zentevia.asiaplay.cloud.modelutils.OrderModelUtils;
import com.zentevia.asiaplay.cloud.utils.ParseDateUtils;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.analytics.AnalyticsEventProperties;
import com.zentevia.asiaplay.tv.analytics.AnalyticsTrackable;
import com.zentevia.asiaplay.tv.analytics.AnalyticsUtils;
import com.zentevia.asiaplay.tv.device.DeviceRecognizer;
import com.zentevia.asiaplay.tv.widget.VariousValueTypeMap;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.installations.FirebaseInstallations;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FirebaseAnalyticsTracker implements AnalyticsTrackable {
    public static final String TAG = "FirebaseAnalyticsTracker";

    /**
     * Cached installation id; null until the first successful FirebaseInstallations lookup, after
     * which identify reuses it without another lookup.
     */
    public String clientId;

    public FirebaseEventPropertiesTranslator translator = new FirebaseEventPropertiesTranslator();

    /**
     * Volatile because start and stop may run on a different thread from the callers of
     * trackEvent that read handler.
     */
    public volatile HandlerThread handlerThread = null;

    /**
     * Runs tasks on handlerThread's looper; it is the only field trackEvent checks before posting.
     */
    public volatile Handler handler = null;


    /**
     * JVM class initialization builds instance once, the first time this nested class is used,
     * which gives lazy creation without explicit locking.
     */
    public static class FirebaseAnalyticsTrackerHolder {
        public static FirebaseAnalyticsTracker instance = new FirebaseAnalyticsTracker();

        public static FirebaseAnalyticsTracker getInstance() {
            return instance;
        }
    }

    public static FirebaseAnalyticsTracker getInstance() {
        return FirebaseAnalyticsTrackerHolder.getInstance();
    }

    @Override
    public void stop() {
        // Looper.quit discards messages still queued, so events posted but not yet sent by
        // sendEvent are lost when stop runs.
        if (handlerThread != null && handlerThread.isAlive()) {
            handlerThread.quit();
            handlerThread.interrupt();
        }
        // Once handler is null, trackEvent returns early and drops events until start runs again.
        handlerThread = null;
        handler = null;
    }

    @Override
    public void start(Context context) {
        //2 hours Interval
        long TWO_HOUR_INTERVAL = 2 * 60 * 60 * 1000;
        // The timeout of 2 * 60 * 60 * 1000 = 7,200,000 ms is set on every call, even when the
        // thread is already running; a null context falls back to the application context.
        FirebaseAnalytics.getInstance(context == null ? CPApplication.getAppContext() : context.getApplicationContext())
                .setSessionTimeoutDuration(TWO_HOUR_INTERVAL);

        // A live thread is reused, so calling start twice does not start a second thread.
        if (handlerThread == null ||
                !handlerThread.isAlive()) {
            handlerThread = new HandlerThread("FirebaseTrackerHandlerThread");
            handlerThread.start();

            // getLooper waits until the new thread has prepared its looper and returns null only
            // if the thread is no longer alive, in which case handler is not replaced.
            Looper looper = handlerThread.getLooper();
            if (looper != null) {
                handler = new Handler(looper);
            }
        }
    }

    @Override
    public void identify(Context context, Me me) {
        if (context == null) {
            return;
        }
        CPLog.debugValue(TAG, "identify_account");

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());

        String accountType;
        String accountStatus;
        String uid;
        // With me null the same helpers are called with null, so anonymous users still get
        // AccountType and AccountStatus values, and the user id becomes the empty string.
        if (me != null) {
            accountType = AnalyticsUtils.getLoginMethod(me.accountType);
            accountStatus = AnalyticsUtils.toPlanName(me.accountStatus);
            uid = me.accountId;
        } else {          //No Login
            accountType = AnalyticsUtils.getLoginMethod(null);
            accountStatus = AnalyticsUtils.toPlanName(null);
            uid = "";
        }

        // The same uid is used both as the Firebase user id and as the UID user property.
        firebaseAnalytics.setUserId(uid);
        firebaseAnalytics.setUserProperty("AccountType", accountType);
        firebaseAnalytics.setUserProperty("AccountStatus", accountStatus);
        firebaseAnalytics.setUserProperty("UID", uid);
        firebaseAnalytics.setUserProperty("ModelName", DeviceRecognizer.getModel());
        CPLog.debugValue(TAG, "identify AccountType : " + accountType + ", AccountStatus : " + accountStatus + ", UID : " + uid + ", ModelName : " + DeviceRecognizer.getModel());
        // Get auto-generated ID and cache it
        if (clientId == null) {
            // The lookup is asynchronous: ClientId is set in saveClientId once it completes, and a
            // second identify before then starts another lookup because clientId is still null.
            FirebaseInstallations fInstallations = FirebaseInstallations.getInstance();
            fInstallations.getId().addOnCompleteListener(task -> saveClientId(firebaseAnalytics, task));
        } else {
            firebaseAnalytics.setUserProperty("ClientId", clientId);
        }
        firebaseAnalytics.setUserProperty("DeviceGroup", AnalyticsUtils.getDeviceBrand());
    }

    private void saveClientId(FirebaseAnalytics firebaseAnalytics, Task<String> task) {
        // Only a successful task is cached; a failure leaves clientId null so the next
        // identify tries again.
        if (task.isSuccessful()) {
            clientId = task.getResult();
            firebaseAnalytics.setUserProperty("ClientId", clientId);
        }
    }

    @Override
    public void identifyTickets(Context context) {
        if (context == null) {
            return;
        }
        CPLog.debugValue(TAG, "identify_Tickets");

        // Hotpick receives the ticket count and HotpickExpDiff the days until the soonest parsed
        // expiry, floored to one decimal; both are written when the callback runs, not when this
        // method returns.
        ServiceGenerator.createService(PaymentApiService.class)
                .getMyHotPickTicketDetails()
                .enqueue(new CompatibleApiResponseCallback<List<TicketInfo>>() {

                    @Override
                    public void onSuccess(List<TicketInfo> ticketList) {

                        int hotPickCnt = 0;
                        String hotPickNearestExpiryDaysDiff = "0";
                        try {
                            if (ticketList != null) {
                                hotPickCnt = ticketList.size();

                                // 0 means no expiry has been found yet; the loop keeps the
                                // smallest parsed expiry time and skips tickets whose date is
                                // missing or fails to parse.
                                long earliestExpiryTime = 0;

                                for (TicketInfo ticket : ticketList) {
                                    if (ticket.expiredDate != null) {
                                        Date date = ParseDateUtils.parseDate(ticket.expiredDate);
                                        if (date != null) {
                                            long expiredTime = date.getTime();
                                            if (earliestExpiryTime <= 0 || expiredTime < earliestExpiryTime) {
                                                earliestExpiryTime = expiredTime;
                                            }
                                        }
                                    }
                                }

                                long currentTime = Calendar.getInstance().getTimeInMillis();

                                // An expiry already past, or no expiry at all, leaves the
                                // difference at "0".
                                if (earliestExpiryTime > currentTime) {

                                    DecimalFormat decimalFormat = new DecimalFormat("#.#");
                                    decimalFormat.setRoundingMode(RoundingMode.FLOOR);

                                    // Example: a soonest expiry 36 hours ahead gives 1.5 days and
                                    // "1.5"; 40 hours gives 1.666..., which FLOOR turns into
                                    // "1.6".
                                    float daysDiff = (float)(earliestExpiryTime - currentTime) / (1000f * 60f * 60f * 24f);
                                    hotPickNearestExpiryDaysDiff = decimalFormat.format(daysDiff);
                                }
                            }
                        } catch (Exception e) {
                            //nothing
                        }

                        // This is also reached after a swallowed exception: hotPickCnt is set
                        // before the loop, so the count survives a parsing failure while the
                        // difference stays "0".
                        FirebaseAnalytics.getInstance(context.getApplicationContext()).setUserProperty("Hotpick", Integer.toString(hotPickCnt));
                        FirebaseAnalytics.getInstance(context.getApplicationContext()).setUserProperty("HotpickExpDiff", hotPickNearestExpiryDaysDiff);
                    }

                    @Override
                    public void onError(int statusCode, JSONObject errorResponse, String rawData, Throwable throwable) {
                        // On failure both properties are reset, but Float.toString(0) writes
                        // "0.0", unlike the "0" written on success when no future expiry exists.
                        FirebaseAnalytics.getInstance(context.getApplicationContext()).setUserProperty("Hotpick", Integer.toString(0));
                        FirebaseAnalytics.getInstance(context.getApplicationContext()).setUserProperty("HotpickExpDiff", Float.toString(0));
                    }
                });
    }

    @Override
    public void trackEvent(Context context, String eventName, AnalyticsEventProperties properties) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        // Events sent before start or after stop are dropped silently, not queued.
        if (handler == null) {
            return;
        }
        // The properties are read later on the handler thread, so translation and logEvent run off
        // the caller's thread, in posting order.
        handler.post(() -> sendEvent(properties, eventName, context));
    }

    private void sendEvent(AnalyticsEventProperties properties, String eventName, Context context) {
        Bundle bundle = null;
        if (properties != null) {
            // With no properties the bundle stays null and logEvent receives only the event name.
            bundle = (Bundle) translator.translate(properties);
        }

        CPLog.debugValue(TAG, "trackEvent " + eventName + ", properties: " + (bundle != null ? bundle.toString() : "null"));
        FirebaseAnalytics.getInstance(context.getApplicationContext()).logEvent(eventName, bundle);
    }

    @Override
    public void trackScreen(Context activity, String screenName) {
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(screenName)) {
            return;
        }
        CPLog.debugValue(TAG, "trackScreen " + screenName);
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        // screen_class is the simple class name of the passed context, for example the Activity
        // given to trackPageView.
        bundle.putString("screen_class", activity.getClass().getSimpleName());

        FirebaseAnalytics.getInstance(activity.getApplicationContext()).logEvent(
                "screen_view",
                bundle);
    }

    @Override
    public void trackPageView(Activity activity, String pageName) {
        // Unlike trackEvent, trackScreen logs immediately on the calling thread, so page views are
        // recorded even before start or after stop.
        trackScreen(activity, pageName);
    }

    @Override
    public void identifyPlan(Context context) {
        if (context == null) {
            return;
        }
        CPLog.debugValue(TAG, "identify_Plan");

        ServiceGenerator.createService(PaymentApiService.class)
                .getMyCurrentOrder().enqueue(new CompatibleApiResponseCallback<List<Order>>() {
            @Override
            public void onSuccess(List<Order> orderList) {
                // Plan becomes the svodPricePlanId of the order findFirstSvodOrder picks, or null
                // when it finds none; onError also writes null.
                Order targetOrder = OrderModelUtils.findFirstSvodOrder(orderList);
                if (targetOrder != null) {
                    CPLog.debugValue(TAG, "identify_Plan targetOrder = " + targetOrder.toString());
                }
                FirebaseAnalytics.getInstance(context.getApplicationContext()).setUserProperty("Plan", (targetOrder == null ? null : targetOrder.svodPricePlanId));
                CPLog.debugValue(TAG, "identify_Plan Plan : " + (targetOrder == null ? "null" : targetOrder.svodPricePlanId));

            }

            @Override
            public void onError(int statusCode, JSONObject errorResponse, String rawData, Throwable throwable) {
                FirebaseAnalytics.getInstance(context.getApplicationContext()).setUserProperty("Plan", null);
                CPLog.debugValue(TAG, "identify_Plan Plan : null");
            }
        });

    }

    @Override
    public void trackEvent(Context context, String eventNane) {
        // Events without properties take the same handler path, and sendEvent then logs a null
        // bundle.
        trackEvent(context, eventNane, null);
    }

    public static class FirebaseEventPropertiesTranslator extends AnalyticsEventProperties.Translator {

        @Override
        public <T> T translate(AnalyticsEventProperties eventProperties) {
            if (eventProperties == null || eventProperties.values == null) {
                return null;
            }

            Bundle translateBundle = new Bundle();
            Iterator<?> iterator = eventProperties.values.entryIterator();

            while (iterator.hasNext()) {
                Map.Entry<?, ?> pair = (Map.Entry<?, ?>) iterator.next();

                VariousValueTypeMap.Key key = (VariousValueTypeMap.Key) pair.getKey();
                String keyName = key.name;
                Class<?> valueClass = key.type;
                // If a value does not match its key's type, for example a String under an Integer
                // key, a ClassCastException is thrown; that entry is left out and the remaining
                // entries are still copied.
                try {
                    if (valueClass == String.class) {
                        translateBundle.putString(keyName, (String) eventProperties.values.get(key));
                    } else if (valueClass == Integer.class) {
                        translateBundle.putInt(keyName, (Integer) eventProperties.values.get(key));
                    } else if (valueClass == Long.class) {
                        translateBundle.putLong(keyName, (Long) eventProperties.values.get(key));
                    } else if (valueClass == Double.class) {
                        translateBundle.putDouble(keyName, (Double) eventProperties.values.get(key));
                    } else {
                        translateBundle.putString(keyName, eventProperties.values.get(key).toString());
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }

            // The caller chooses T; sendEvent casts the result to Bundle, which is the type built
            // here.
            return (T) translateBundle;
        }
    }


}
