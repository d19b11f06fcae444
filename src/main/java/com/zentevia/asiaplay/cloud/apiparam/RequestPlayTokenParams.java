/*
 * Holds the values sent to request a play token: video, watch type, program type, device and a
 * force flag. It can be filled through the deprecated builder, or through the four-value
 * constructor followed by the chained force setter.
 */
package com.zentevia.asiaplay.cloud.apiparam;

public class RequestPlayTokenParams {

    public String videoId;
    public String watchType;
    public String programType;
    public String deviceId;
    public boolean force;

    @Deprecated
    public static class Builder {
        public RequestPlayTokenParams instance;

        /**
         * Watch type starts as movie, and program type stays null until videoFromEpisode or
         * videoFromMovie runs.
         */
        public Builder(String videoId) {
            this.instance = new RequestPlayTokenParams();
            this.instance.videoId = videoId;
            this.instance.watchType = "movie";
        }

        public RequestPlayTokenParams build() {
            return this.instance;
        }

        public Builder deviceId(String deviceId) {
            this.instance.deviceId = deviceId;
            return this;
        }

        public Builder force(boolean force) {
            this.instance.force = force;
            return this;
        }

        /**
         * Program type and watch type are set separately and use different casing, Episode here
         * and episode in watchTypeAsEpisode.
         */
        public Builder videoFromEpisode() {
            this.instance.programType = "Episode";
            return this;
        }

        public Builder videoFromMovie() {
            this.instance.programType = "Video";
            return this;
        }

        public Builder watchTypeAsEpisode() {
            this.instance.watchType = "episode";
            return this;
        }

        public Builder watchTypeAsMovie() {
            this.instance.watchType = "movie";
            return this;
        }
    }

    public RequestPlayTokenParams() {}

    public RequestPlayTokenParams(String videoId, String watchType, String programType, String deviceId) {
        this.videoId = videoId;
        this.watchType = watchType;
        this.programType = programType;
        this.deviceId = deviceId;
    }

    /**
     * Returns this so it can chain straight off the constructor, and force stays false unless it
     * is set.
     */
    public RequestPlayTokenParams force(boolean force) {
        this.force = force;
        return this;
    }
}
