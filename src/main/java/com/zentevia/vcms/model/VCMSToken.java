/*
 * Plain holder tying a video id and video type to a token string, with a debug-friendly toString.
 */
package com.zentevia.vcms.model;

public class VCMSToken {

    public String videoId;
    public String videoType;
    public String token;

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes.
        return "VCMSToken{" +
                "videoId='" + videoId + '\'' +
                ", videoType='" + videoType + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
