/*
 * Every method fetches the Crashlytics instance through crashlytics() and skips its work when that
 * returns null. Null strings are sent as "", so no key or user id is ever set to null.
 * getErrorInfo only builds text and reports nothing itself.
 */
package com.zentevia.asiaplay.tv.utils;

import android.os.Build;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Reports to Firebase Crashlytics: the user, what is playing, breadcrumbs and non-fatal
 * exceptions. Without a Firebase app (not initialised) every call does nothing.
 */
public class CrashlyticUtils {

    /**
     * getInstance throws IllegalStateException when no default Firebase app exists; that exception
     * and a NullPointerException both give null here.
     */
    public static FirebaseCrashlytics crashlytics() {
        try {
            return FirebaseCrashlytics.getInstance();
        } catch (IllegalStateException | NullPointerException e) {
            return null;
        }
    }

    /**
     * Crash reports are collected in this (release) build.
     */
    public static boolean isCollectionEnabled() {
        return true;
    }

    /**
     * Marks the reports with the device they come from.
     */
    public static void setup() {
        FirebaseCrashlytics crashlytics = crashlytics();
        if (crashlytics != null) {
            crashlytics.setCustomKey("device_manufacturer", String.valueOf(Build.MANUFACTURER));
            crashlytics.setCustomKey("device_model", String.valueOf(Build.MODEL));
        }
    }

    /**
     * The account the reports belong to; null or empty for no user.
     */
    public static void setUserId(String userId) {
        FirebaseCrashlytics crashlytics = crashlytics();
        if (crashlytics != null) {
            // A null id is passed on as "", the same as an empty one.
            crashlytics.setUserId(userId != null ? userId : "");
        }
    }

    public static void setPlayingInfo(String title, String programId, String videoId) {
        FirebaseCrashlytics crashlytics = crashlytics();
        if (crashlytics != null) {
            crashlytics.setCustomKey("playing_title", title != null ? title : "");
            crashlytics.setCustomKey("playing_program_id", programId != null ? programId : "");
            crashlytics.setCustomKey("playing_video_id", videoId != null ? videoId : "");
        }
    }

    public static void clearPlayingInfo() {
        // Writes empty strings rather than removing the keys, so the keys stay present with no
        // value.
        setPlayingInfo("", "", "");
    }

    public static void log(String message) {
        FirebaseCrashlytics crashlytics = crashlytics();
        // A null message or throwable is dropped without any report.
        if (crashlytics != null && message != null) {
            crashlytics.log(message);
        }
    }

    public static void recordException(Throwable throwable) {
        FirebaseCrashlytics crashlytics = crashlytics();
        if (crashlytics != null && throwable != null) {
            crashlytics.recordException(throwable);
        }
    }

    /**
     * Records the exception with the given description of its error kept beside it.
     */
    public static void recordExceptionWithInfo(String errorInfo, Throwable throwable) {
        FirebaseCrashlytics crashlytics = crashlytics();
        if (crashlytics != null && throwable != null) {
            // The key is set before recording so that this report carries it; it keeps its value
            // for later reports until it is set again.
            crashlytics.setCustomKey("error_info", errorInfo != null ? errorInfo : "");
            crashlytics.recordException(throwable);
        }
    }

    /**
     * The throwable and its causes, outermost first: "Class: message <- Cause: message"; "" for
     * null.
     */
    public static String getErrorInfo(Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        Throwable t = throwable;
        int depth = 0;
        // At most 10 links are written, so a chain whose causes loop back to an earlier one still
        // ends.
        while (t != null && depth < 10) {
            if (sb.length() > 0) {
                sb.append(" <- ");
            }
            sb.append(t.getClass().getSimpleName()).append(": ").append(t.getMessage());
            // A throwable that reports itself as its own cause ends the walk. Example: an
            // IOException "read failed" caused by a SocketTimeoutException "timeout" gives
            // "IOException: read failed <- SocketTimeoutException: timeout"; a null message
            // appears as "null".
            t = t.getCause() != t ? t.getCause() : null;
            depth++;
        }
        return sb.toString();
    }
}
