/*
 * Holds the label and referral source attached to an analytics event, with toString quoting both
 * values.
 */
package com.zentevia.asiaplay.cloud.model;

public class BITrackEventProperties {

    public String event_label;

    public String referralSource;


    @Override
    public String toString() {
        return "BITrackEventProperties{" +
                "event_label='" + event_label + '\'' +
                ", referralSource='" + referralSource + '\'' +
                '}';
    }
}
