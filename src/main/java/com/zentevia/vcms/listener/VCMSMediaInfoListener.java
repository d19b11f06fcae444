package com.zentevia.vcms.listener;

import com.zentevia.vcms.model.LegacyMediaInfo;

/**
 * Receives the legacy media info, or an error code with messages and a device id.
 */
public interface VCMSMediaInfoListener {
    public abstract void onSuccess(LegacyMediaInfo info);

    public abstract void onFail(int code, String message, String deviceId, String displayMessage);
}
