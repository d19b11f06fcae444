/*
 * Passes the outcome of updating the already-listed current device to the registration callback
 * that the originating query callback holds, adding the fetched device list when the limit is
 * reached.
 */
package com.zentevia.asiaplay.tv.device;

import com.zentevia.asiaplay.cloud.models.GenericDeviceModel;
import com.zentevia.asiaplay.tv.utils.RecordHelper;

import java.util.List;

class RegistrationUpdateCallback implements UserDeviceService.DeviceUpdateCallback {
    public final UserDeviceServiceClosure5x1 queryCallback;
    public final List devices;

    public RegistrationUpdateCallback(UserDeviceServiceClosure5x1 queryCallback, List devices) {
        this.queryCallback = queryCallback;
        this.devices = devices;
    }

    public void onError(String... errCodes) {
        if(this.queryCallback.outer.callback != null) {
            this.queryCallback.outer.callback.onError(errCodes);
        }

    }

    public void onDeviceNotRegistered() {
        if(this.queryCallback.outer.callback != null) {
            this.queryCallback.outer.callback.onDeviceNotRegistered();
        }

    }

    /**
     * Uses the limit carried by the update error, not the maxDeviceCount stored in the query
     * callback.
     */
    public void onDeviceLimitReached(int maxDeviceCount) {
        if(this.queryCallback.outer.callback != null) {
            this.queryCallback.outer.callback.onDeviceLimitReached(this.devices, maxDeviceCount);
        }

    }

    /**
     * A returned device's id is stored and the previous id cleared before the caller hears of
     * success. A null model leaves the stored ids untouched but is still passed on.
     */
    public void onSuccess(GenericDeviceModel deviceModel) {
        if(deviceModel != null) {
            RecordHelper.clearUserPreviousDeviceId();
            RecordHelper.setDeviceId(deviceModel.id);
        }

        if(this.queryCallback.outer.callback != null) {
            this.queryCallback.outer.callback.onSuccess(deviceModel);
        }

    }
}
