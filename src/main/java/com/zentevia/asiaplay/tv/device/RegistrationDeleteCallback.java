/*
 * Handles the outcome of deleting one listed device during registration. A successful delete
 * restarts registerDeviceIfNeeded without SSO activation, using the same caller callback. A failed
 * delete reports the device limit, with the list and limit held by the query callback.
 */
package com.zentevia.asiaplay.tv.device;

import java.util.List;

class RegistrationDeleteCallback implements UserDeviceService.DeviceDeletionCallback {
    public final UserDeviceServiceClosure5x1 queryCallback;
    public final List devices;

    public RegistrationDeleteCallback(UserDeviceServiceClosure5x1 queryCallback, List devices) {
        this.queryCallback = queryCallback;
        this.devices = devices;
    }

    public void onError(String... errCodes) {
        if(this.queryCallback.outer.callback != null) {
            this.queryCallback.outer.callback.onDeviceLimitReached(this.devices, this.queryCallback.maxDeviceCount);
        }

    }

    public void onSuccess(String id) {
        UserDeviceService.registerDeviceIfNeeded(this.queryCallback.outer.activity, false, this.queryCallback.outer.callback);
    }
}
