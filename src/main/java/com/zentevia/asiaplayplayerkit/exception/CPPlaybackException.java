/*
 * Unchecked playback failure, a subtype of CPPlayerException so catching the base type also
 * catches it; each constructor just forwards its arguments.
 */
package com.zentevia.asiaplayplayerkit.exception;

import androidx.annotation.Nullable;

public class CPPlaybackException extends CPPlayerException{

    public CPPlaybackException(@Nullable String message) {
        super(message);
    }

    public CPPlaybackException(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }

    public CPPlaybackException(@Nullable Throwable cause) {
        super(cause);
    }

}
