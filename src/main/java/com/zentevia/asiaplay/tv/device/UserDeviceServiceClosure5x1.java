/*
 * Handles the device list fetched after a registration attempt. If the stored device id is in the
 * list, that entry is updated. Otherwise one device with this hardware's model and name is
 * deleted, and if none matches the caller is told the limit is reached. Errors from the list fetch
 * go straight to the outer registration callback.
 */
package com.zentevia.asiaplay.tv.device;

import com.zentevia.asiaplay.cloud.models.GenericDeviceModel;
import com.zentevia.asiaplay.tv.utils.RecordHelper;

import java.util.List;

class UserDeviceServiceClosure5x1 implements UserDeviceService.DevicesQueryCallback {
    public final UserDeviceServiceClosure5 outer;
    public final int maxDeviceCount;

    public UserDeviceServiceClosure5x1(UserDeviceServiceClosure5 outer, int maxDeviceCount) {
        this.outer = outer;
        this.maxDeviceCount = maxDeviceCount;
    }

    public void onError(String... errCodes) {
        if(this.outer.callback != null) {
            this.outer.callback.onError(errCodes);
        }
    }

    public void onSuccess(List<GenericDeviceModel> devices) {
        String currentDeviceId = RecordHelper.getUserDeviceId();
        if(UserDeviceService.accessContainsDevice(devices, currentDeviceId)) {
            UserDeviceService.updateDevice(outer.activity, currentDeviceId, new RegistrationUpdateCallback(this, devices));
        } else {
            RecordHelper.clearUserPreviousDeviceId();
            GenericDeviceModel deviceModel = UserDeviceService.accessFindMatchingDevice(devices);
            if(deviceModel == null) {
                if(this.outer.callback != null) {
                    this.outer.callback.onDeviceLimitReached(devices, maxDeviceCount);
                }
            } else {
                // RegistrationDeleteCallback handles the delete result and restarts registration
                // on success.
                UserDeviceService.deleteDevice(this.outer.activity, deviceModel.id, new RegistrationDeleteCallback(this, devices));
            }
        }

    }
}
