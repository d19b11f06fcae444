package com.zentevia.vcms.listener;

import com.zentevia.vcms.model3.CPMediaInfo;

/**
 * Receives media info for a video resource, a failure code with device id and messages, or a
 * throwable.
 */
public interface VideoResourceListener {

    public abstract void onSuccess(CPMediaInfo mediaInfo);

    public abstract void onFail(int code, String message, String deviceId, String displayMessage);

    void onException(Throwable t);
}
