/*
 * Completes the limit branch of the update path. A failed list fetch is reported as a plain error,
 * while a successful one becomes onDeviceLimitReached on the outer callback, carrying the fetched
 * list.
 */
package com.zentevia.asiaplay.tv.device;

import com.zentevia.asiaplay.cloud.models.GenericDeviceModel;

import java.util.List;

/**
 * Handles the device list fetched after an update hit the device limit. Passes that list on with
 * the limit captured at construction.
 */
class UserDeviceServiceClosure8x1x1x1 implements UserDeviceService.DevicesQueryCallback {
    public final UserDeviceServiceClosure8x1x1 updateCallback;
    /**
     * Limit from the onDeviceLimitReached call that started the fetch, passed on unchanged; e.g. 3
     * there reaches the outer callback as 3.
     */
    public final int maxDeviceCount;

    @Override
    public void onError(String... errorMessages) {
        // The limit is not reported on this path, so the caller sees only the fetch's messages.
        if (updateCallback.registrationTask.cleanupTask.callback != null)
            updateCallback.registrationTask.cleanupTask.callback.onError(errorMessages);
    }

    @Override
    public void onSuccess(List<GenericDeviceModel> devices) {
        if (updateCallback.registrationTask.cleanupTask.callback != null)
            updateCallback.registrationTask.cleanupTask.callback.onDeviceLimitReached(devices, maxDeviceCount);
    }

    public UserDeviceServiceClosure8x1x1x1(UserDeviceServiceClosure8x1x1 updateCallback, int maxDeviceCount) {
        this.updateCallback = updateCallback;
        this.maxDeviceCount = maxDeviceCount;
    }
}
