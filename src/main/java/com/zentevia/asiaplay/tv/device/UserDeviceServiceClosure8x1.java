/*
 * Continues registration on the main thread after cleanup, using the activity, device and callback
 * held by the UserDeviceServiceClosure8 it wraps.
 */
package com.zentevia.asiaplay.tv.device;

class UserDeviceServiceClosure8x1 implements Runnable {
    /**
     * When its device is set, that device's id is updated and the outcome goes to
     * UserDeviceServiceClosure8x1x1.
     */
    public final UserDeviceServiceClosure8 cleanupTask;

    @Override
    public void run() {
        // With no existing device, a new one is created and its result goes straight to the outer
        // callback.
        if (cleanupTask.device == null)
            UserDeviceService.createCurrentDevice(cleanupTask.activity, cleanupTask.callback);
        else
            UserDeviceService.updateDevice(cleanupTask.activity, cleanupTask.device.id, new UserDeviceServiceClosure8x1x1(this));
    }

    public UserDeviceServiceClosure8x1(UserDeviceServiceClosure8 cleanupTask) {
        this.cleanupTask = cleanupTask;
    }
}
