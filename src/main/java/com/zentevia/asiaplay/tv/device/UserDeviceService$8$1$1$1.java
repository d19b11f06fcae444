package com.zentevia.asiaplay.tv.device;

import com.zentevia.asiaplay.cloud.models.GenericDeviceModel;

import java.util.List;

/**
 * Handles the device list fetched after an update hit the device limit. Passes that list on with
 * the limit captured at construction.
 */
class UserDeviceService$8$1$1$1 implements UserDeviceService.DevicesQueryCallback {
    public final UserDeviceService$8$1$1 updateCallback;
    public final int maxDeviceCount;

    @Override
    public void onError(String... errorMessages) {
        if (updateCallback.registrationTask.cleanupTask.callback != null)
            updateCallback.registrationTask.cleanupTask.callback.onError(errorMessages);
    }

    @Override
    public void onSuccess2(List<GenericDeviceModel> devices) {
        if (updateCallback.registrationTask.cleanupTask.callback != null)
            updateCallback.registrationTask.cleanupTask.callback.onDeviceLimitReached(devices, maxDeviceCount);
    }

    public UserDeviceService$8$1$1$1(UserDeviceService$8$1$1 updateCallback, int i) {
        this.updateCallback = updateCallback;
        this.maxDeviceCount = i;
    }
}
