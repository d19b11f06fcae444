/*
 * Holds one analytics session record as three public strings and prints all of them for logging
 * through toString.
 */
package com.zentevia.asiaplay.cloud.model;

public class BITrackEventSession {
    public String session_id;
    public String session_start_time;
    public String session_stage;//app_start/session_start/session_ended/app_ended

    @Override
    public String toString() {
        // Each value sits inside single quotes, so a null field prints as 'null'.
        return "BITrackEventSession{" +
                "session_id='" + session_id + '\'' +
                ", session_start_time='" + session_start_time + '\'' +
                ", session_stage='" + session_stage + '\'' +
                '}';
    }
}
