/*
 * Converts inbox records from the API into CPNotification objects, resolves their title and
 * message through the app's string resources, and reports read and unread-count changes over
 * broadcasts limited to this app. toCPNotification first tries to read the record body as a JSON
 * object through parseObject and optString, then feeds the values into a CPNotification by way of
 * a Parcel. Screens call broadcastReadSet with the items they have shown, and broadcastUnreadCount
 * or broadcastUnreadCountFromList with a count. register starts NotificationUpdateService and
 * unregister stops it.
 */
package com.zentevia.asiaplay.tv.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.text.TextUtils;

import com.zentevia.asiaplay.cloud.model3.GqlNotifications;
import com.zentevia.asiaplay.tv.model.CPNotification;
import com.zentevia.asiaplay.tv.service.NotificationUpdateService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Inbox notifications: turning the API records into CPNotification, their texts in the app's
 * language, and the broadcasts between the screens and NotificationUpdateService.
 * <p>
 * A record's body is either the message text itself or a JSON object carrying the message and
 * the notification's action: {"message", "videoId", "url", "canClick", "titleLocKey", "locKey",
 * "locArgs": [..]}. A record whose status is not "READ" is unread.
 */
public class NotificationUtils {
    /**
     * Action of the broadcast that carries the ids of notifications the user has seen, as a string
     * ArrayList under EXTRA_READ_SET_ID_LIST.
     */
    public static final String ACTION_READ_SET = "com.zentevia.asiaplay.tv.tool.notificationtool.action.readset";
    public static final String EXTRA_READ_SET_ID_LIST = "readSetNotificationIdList";
    /**
     * Action of the unread-count broadcast; the count travels as a long under EXTRA_UNREAD_COUNT.
     */
    public static final String ACTION_UNREAD_COUNT = "com.zentevia.asiaplay.tv.tool.notificationtool.action.unreadcount";
    public static final String EXTRA_UNREAD_COUNT = "unreadCount";
    /**
     * Compared without regard to case, so "read" and "Read" also count as read.
     */
    public static final String STATUS_READ = "READ";

    /**
     * Starts the notification service, which keeps the unread count and marks notifications read.
     */
    public static void register(Context context) {
        context.startService(new Intent(context, NotificationUpdateService.class));
    }

    /**
     * Stops the service that register started; an intent naming the same class reaches the same
     * running service.
     */
    public static void unregister(Context context) {
        context.stopService(new Intent(context, NotificationUpdateService.class));
    }

    /**
     * Keeps the records' order and skips null entries. A null list gives an empty list, never
     * null, so callers can iterate the result at once.
     */
    public static List<CPNotification> toCPNotifications(List<GqlNotifications.Notification> records) {
        List<CPNotification> list = new ArrayList<>();
        if (records == null) {
            return list;
        }
        for (GqlNotifications.Notification record : records) {
            if (record != null) {
                list.add(toCPNotification(record));
            }
        }
        return list;
    }

    /**
     * A body that is not JSON, or is absent, stays as the message, and every action field stays
     * null. In a JSON body a missing "message" key gives "", and the locArgs elements become
     * strings: {"message":"Hi","locArgs":[3,"x"]} gives message "Hi" and locArgs {"3","x"}. record
     * itself must not be null.
     */
    public static CPNotification toCPNotification(GqlNotifications.Notification record) {
        String message = record.body;
        String videoId = null;
        String url = null;
        String canClick = null;
        String titleLocKey = null;
        String locKey = null;
        String[] locArgs = null;
        JSONObject body = parseObject(record.body);
        if (body != null) {
            message = body.optString("message", "");
            videoId = optString(body, "videoId");
            url = optString(body, "url");
            canClick = optString(body, "canClick");
            titleLocKey = optString(body, "titleLocKey");
            locKey = optString(body, "locKey");
            JSONArray args = body.optJSONArray("locArgs");
            if (args != null) {
                locArgs = new String[args.length()];
                for (int i = 0; i < args.length(); i++) {
                    locArgs[i] = args.optString(i);
                }
            }
        }
        // CPNotification is built from its parcel form: the record's fields (with the message as
        // body), then its own fields in the order its constructor reads them.
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeString(message);
            parcel.writeString(record.id);
            parcel.writeString(record.status);
            parcel.writeString(record.title);
            parcel.writeStringList(record.labels);
            parcel.writeString(record.createdDate);
            parcel.writeString(videoId);
            parcel.writeString(url);
            parcel.writeString(titleLocKey);
            parcel.writeString(locKey);
            parcel.writeStringArray(locArgs);
            parcel.writeString(canClick);
            // Rewinds to the first written string; without this the constructor would start
            // reading past the end of the data.
            parcel.setDataPosition(0);
            return new CPNotification(parcel);
        } finally {
            // Runs even when the constructor throws, so every Parcel taken from the pool is given
            // back.
            parcel.recycle();
        }
    }

    /**
     * The app's string named by titleLocKey, filled with locArgs, when there is one; else the title.
     */
    public static CharSequence getLocalizedTitle(Context context, CPNotification notification) {
        // Example: titleLocKey "new_eps" with locArgs {"5"} and an app string new_eps = "%1$s new
        // episodes" gives "5 new episodes". An unknown key falls back to the title, and a null
        // title to "". Title and message share the same locArgs.
        CharSequence localized = getLocalizedString(context, notification.titleLocKey, notification.locArgs);
        return localized != null ? localized : (notification.title != null ? notification.title : "");
    }

    /**
     * The app's string named by locKey, filled with locArgs, when there is one; else the message.
     */
    public static CharSequence getLocalizedMessage(Context context, CPNotification notification) {
        // The same fallback chain as getLocalizedTitle, with the plain message in body taking the
        // place of the title.
        CharSequence localized = getLocalizedString(context, notification.locKey, notification.locArgs);
        return localized != null ? localized : (notification.body != null ? notification.body : "");
    }

    /**
     * Tells NotificationUpdateService that these notifications have been seen.
     */
    public static void broadcastReadSet(Context context, List<CPNotification> notifications) {
        ArrayList<String> ids = new ArrayList<>();
        if (notifications != null) {
            for (CPNotification notification : notifications) {
                // Null notifications and empty ids are left out; duplicate ids are kept as given.
                if (notification != null && !TextUtils.isEmpty(notification.id)) {
                    ids.add(notification.id);
                }
            }
        }
        // Nothing is sent when no id remains, so receivers never get an empty list.
        if (ids.isEmpty()) {
            return;
        }
        Intent intent = new Intent(ACTION_READ_SET);
        // Limits delivery to receivers inside this app's package.
        intent.setPackage(context.getPackageName());
        intent.putStringArrayListExtra(EXTRA_READ_SET_ID_LIST, ids);
        context.sendBroadcast(intent);
    }

    /**
     * The count is sent as given, 0 included, unlike broadcastReadSet, which sends nothing for an
     * empty list.
     */
    public static void broadcastUnreadCount(Context context, long unreadCount) {
        Intent intent = new Intent(ACTION_UNREAD_COUNT);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_UNREAD_COUNT, unreadCount);
        context.sendBroadcast(intent);
    }

    /**
     * Counts every non-null item whose status is not READ in any case, a null status included:
     * statuses {"READ", "unread", null} give 2. A null or empty list broadcasts 0.
     */
    public static void broadcastUnreadCountFromList(Context context, List<CPNotification> notifications) {
        long unread = 0;
        if (notifications != null) {
            for (CPNotification notification : notifications) {
                if (notification != null && !STATUS_READ.equalsIgnoreCase(notification.status)) {
                    unread++;
                }
            }
        }
        broadcastUnreadCount(context, unread);
    }

    /**
     * Looks the key up as a string resource of this app's package. Gives null when context is
     * null, the key is empty or no such string exists (getIdentifier gives 0). With args the
     * string is used as a format, each element filling one placeholder in order.
     */
    public static CharSequence getLocalizedString(Context context, String key, String[] args) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        if (id == 0) {
            return null;
        }
        if (args == null || args.length == 0) {
            return context.getString(id);
        }
        return context.getString(id, (Object[]) args);
    }

    /**
     * Only text whose first non-blank character is '{' is parsed, so a plain message or a JSON
     * array body stays text. Malformed JSON also gives null instead of an exception.
     */
    public static JSONObject parseObject(String text) {
        if (text == null || !text.trim().startsWith("{")) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Gives null both for a missing key and for an explicit JSON null, where optString alone would
     * give the text "null". Other values, such as numbers, come back as their text.
     */
    public static String optString(JSONObject object, String key) {
        return object.isNull(key) ? null : object.optString(key, null);
    }
}
