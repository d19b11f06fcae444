/*
 * Maps each outcome of updateDevice onto the outer registration callback, reached through
 * registrationTask.cleanupTask. Success stores the updated id and forwards the model. A limit
 * error starts a device-list fetch, whose result UserDeviceServiceClosure8x1x1x1 reports together
 * with the limit. The other outcomes are forwarded unchanged.
 */
package com.zentevia.asiaplay.tv.device;

import com.zentevia.asiaplay.cloud.models.GenericDeviceModel;
import com.zentevia.asiaplay.tv.utils.RecordHelper;

/**
 * Handles the result of updating the existing device after the old devices were deleted. Each
 * branch reports to the outer registration callback when it is not null.
 */
class UserDeviceServiceClosure8x1x1 implements UserDeviceService.DeviceUpdateCallback {
    /**
     * Chain back to the cleanup task that holds the activity and callback.
     */
    public final UserDeviceServiceClosure8x1 registrationTask;

    @Override
    public void onDeviceNotRegistered() {
        // Forwarded with no change to stored ids.
        if (registrationTask.cleanupTask.callback != null)
            registrationTask.cleanupTask.callback.onDeviceNotRegistered();
    }

    @Override
    public void onDeviceLimitReached(int maxDeviceCount) {
        // Fetches the current devices first, so the limit report can include the list.
        UserDeviceService.getCurrentDevices(registrationTask.cleanupTask.activity, new UserDeviceServiceClosure8x1x1x1(this, maxDeviceCount));
    }

    @Override
    public void onSuccess(GenericDeviceModel device) {
        // With a null model, neither stored id is touched, but the callback still receives null.
        if (device != null) {
            // Unlike the create path in UserDeviceServiceClosure5, this path also clears the
            // previous-device record and stores the id even when it is empty.
            RecordHelper.clearUserPreviousDeviceId();
            RecordHelper.setDeviceId(device.id);
        }

        if (registrationTask.cleanupTask.callback != null)
            registrationTask.cleanupTask.callback.onSuccess(device);
    }

    @Override
    public void onError(String... errorMessages) {
        if (registrationTask.cleanupTask.callback != null)
            registrationTask.cleanupTask.callback.onError(errorMessages);
    }

    public UserDeviceServiceClosure8x1x1(UserDeviceServiceClosure8x1 registrationTask) {
        this.registrationTask = registrationTask;
    }
}
