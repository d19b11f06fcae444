/*
 * Player error codes, each carrying a string key readable through the key field or key(). Most
 * keys follow a p-number pattern; two use a word instead.
 */
package com.zentevia.asiaplayplayerkit;

public enum CPPlayerErrorCode {

    VIDEO_INFO_NOT_RETRIEVED("p001"),

    SUBTITLE_NOT_LOAD("p002"),

    VIOLATE_REGION_LIMIT("p003"),

    PLAY_ERROR("p004"),

    DEVICE_NOT_ACCEPT("p006"),

    VIDEO_IDENTIFIER_NOT_ACCEPT("p007"),

    ORDER_NOT_ACCEPT("p008"),

    PLAY_POSITION_OVER("p009"),

    VIOLATE_PLAY_POLICY("p010"),

    OFFLINE_FILE_NOT_FOUND("noFile"),

    UNSUPPORTED_DRM("p013"),

    BEHIND_LIVE_STREAM("BEHIND_LIVE_STREAM");

    CPPlayerErrorCode(String key) {
        this.key = key;
    }

    public final String key;

    public String key() {
        return key;
    }
}
