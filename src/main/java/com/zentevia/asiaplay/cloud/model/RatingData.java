/*
 * Pairs a video id with a score; equality and hashing use only videoId.
 */
package com.zentevia.asiaplay.cloud.model;

public class RatingData {
    public String videoId;
    public int score;

    public String userScoreId;

    public RatingData() {
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RatingData) {
            RatingData another = (RatingData) o;
            // Ratings with the same videoId but different scores count as equal, and this object's
            // videoId must be non-null.
            return videoId.equals(another.videoId);
        }
        return super.equals(o);
    }

    public RatingData(String videoId, int score) {
        this.videoId = videoId;
        this.score = score;
    }

    @Override
    public int hashCode() {
        // Handles a null videoId and agrees with equals, since both use only videoId.
        return videoId == null ? 0 : videoId.hashCode();
    }
}
