/*
 * Unchecked error about media information, a CPPlayerException subtype so catching the base type
 * also catches it; each constructor forwards its arguments unchanged.
 */
package com.zentevia.asiaplayplayerkit.exception;

import androidx.annotation.Nullable;

public class PlayerMediaInfoException extends CPPlayerException{

    public PlayerMediaInfoException(@Nullable String message) {
        super(message);
    }

    public PlayerMediaInfoException(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }

    public PlayerMediaInfoException(@Nullable Throwable cause) {
        super(cause);
    }

}
