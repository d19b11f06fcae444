/*
 * Media streaming formats, each paired with a fixed integer, with a lookup that maps an integer
 * back to its constant.
 */
package com.zentevia.asiaplayplayerkit.type;

public enum MediaContentType {
    /**
     * DASH media
     */
    DASH(0),

    /**
     * Smooth Streaming media
     */
    SS(1),

    /**
     * HLS media
     */
    HLS(2),

    /**
     * RTSP media
     */
    RTSP(3),

    /**
     * Any other media
     */
    OTHER(4),
    ;

    private final int typeValue;

    private MediaContentType(int typeValue) {
        this.typeValue = typeValue;
    }

    /**
     * Returns the integer from the constant's declaration.
     */
    public int getExoContentType() {
        return typeValue;
    }

    /**
     * For every constant x, getByContentType(x.getExoContentType()) gives back x. Unknown values,
     * such as 7 or -1, fall back to OTHER.
     */
    public static MediaContentType getByContentType(int typeValue) {
        MediaContentType type = OTHER;
        if (typeValue == 0) {
            type = DASH;
        } else if (typeValue == 2) {
            type = HLS;
        } else if (typeValue == 3) {
            type = RTSP;
        } else if (typeValue == 1) {
            type = SS;
        }
        return type;
    }

}
