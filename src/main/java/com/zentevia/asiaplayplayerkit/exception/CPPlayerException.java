/*
 * Unchecked root of the kit's exceptions: extending RuntimeException means callers need no throws
 * clause or catch, and each constructor forwards to the matching RuntimeException one.
 */
package com.zentevia.asiaplayplayerkit.exception;

import androidx.annotation.Nullable;

public class CPPlayerException extends RuntimeException{

    public CPPlayerException() {
    }

    public CPPlayerException(@Nullable String message) {
        super(message);
    }

    public CPPlayerException(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }

    public CPPlayerException(@Nullable Throwable cause) {
        super(cause);
    }

}
