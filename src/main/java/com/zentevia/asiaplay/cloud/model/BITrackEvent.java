/*
 * Describes one analytics tracking event sent as JSON: each field is mapped by @SerializedName to
 * a snake_case key, and each carries @Expose so it is included when Gson is built to serialize
 * only exposed fields. The nested session, source and properties objects are serialized as nested
 * JSON objects inside the event. The with methods are fluent setters that assign a field on this
 * same instance and return it, so an event is filled by chaining calls before it is serialized.
 * Calling a with method twice keeps only the last value, and any field never set stays null.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BITrackEvent {

    @Expose
    @SerializedName("application_id")
    public String applicationId;

    @Expose
    @SerializedName("app_version")
    public String appVersion;

    @Expose
    @SerializedName("user_agent")
    public String userAgent;

    @Expose
    @SerializedName("territory")
    public String territory;

    @Expose
    @SerializedName("user_id")
    public String userId;

    @Expose
    @SerializedName("uuid")
    public String uuid;

    /**
     * Times are kept as Strings, so their format is whatever the caller passes in.
     */
    @Expose
    @SerializedName("event_time")
    public String eventTime;

    @Expose
    @SerializedName("created_time")
    public String createdTime;

    @Expose
    @SerializedName("user_status")
    public String userStatus;

    @Expose
    @SerializedName("event_type")
    public String eventType;

    @Expose
    @SerializedName("user_type")
    public String userType;

    @Expose
    @SerializedName("user_device")
    public String userDevice;

    /**
     * Serialized as a nested object under the "session" key, or left out by Gson's default null
     * handling when unset.
     */
    @Expose
    @SerializedName("session")
    public BITrackEventSession session;

    @Expose
    @SerializedName("source")
    public BITrackEventUTMSource source;

    @Expose
    @SerializedName("event_name")
    public String eventName;

    @Expose
    @SerializedName("event_category")
    public String eventCategory;

    /**
     * Carries the event's free-form details, such as the label and referral source, as a nested
     * "properties" object.
     */
    @Expose
    @SerializedName("properties")
    public BITrackEventProperties properties;

    /**
     * Each with method changes this instance rather than a copy, so a shared event object sees
     * every chained change.
     */
    public BITrackEvent withApplicationId(String applicationId) {
        this.applicationId = applicationId;
        return this;
    }

    public BITrackEvent withAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public BITrackEvent withUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public BITrackEvent withTerritory(String territory) {
        this.territory = territory;
        return this;
    }

    public BITrackEvent withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public BITrackEvent withUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public BITrackEvent withEventTime(String eventTime) {
        this.eventTime = eventTime;
        return this;
    }

    public BITrackEvent withCreatedTime(String createdTime) {
        this.createdTime = createdTime;
        return this;
    }

    public BITrackEvent withUserStatus(String userStatus) {
        this.userStatus = userStatus;
        return this;
    }

    public BITrackEvent withEventType(String eventType) {
        this.eventType = eventType;
        return this;
    }

    public BITrackEvent withUserType(String userType) {
        this.userType = userType;
        return this;
    }

    public BITrackEvent withUserDevice(String userDevice) {
        this.userDevice = userDevice;
        return this;
    }

    /**
     * Stores the given session object itself, so later changes to that object show up in this
     * event.
     */
    public BITrackEvent withSession(BITrackEventSession session) {
        this.session = session;
        return this;
    }

    public BITrackEvent withSource(BITrackEventUTMSource source) {
        this.source = source;
        return this;
    }

    public BITrackEvent withEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public BITrackEvent withEventCategory(String eventCategory) {
        this.eventCategory = eventCategory;
        return this;
    }

    /**
     * Often the last call in a chain, since it returns the same instance ready for serialization.
     */
    public BITrackEvent withProperties(BITrackEventProperties properties) {
        this.properties = properties;
        return this;
    }
}
