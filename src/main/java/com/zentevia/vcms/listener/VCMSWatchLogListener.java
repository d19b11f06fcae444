package com.zentevia.vcms.listener;

import java.io.IOException;

/**
 * Reports a watch log outcome: success, an error code, or an I/O exception.
 */
public interface VCMSWatchLogListener {

    void onSuccess();

    void onFail(int errorCode, String message);

    void onException(IOException e);
}
