package com.zentevia.asiaplay.tv.device;

class UserDeviceService$8$1 implements Runnable {
    public final UserDeviceService$8 cleanupTask;

    @Override
    public void run() {
        // With no existing device, a new one is created and its result goes straight to the outer
        // callback.
        if (cleanupTask.device == null)
            UserDeviceService.createCurrentDevice(cleanupTask.activity, cleanupTask.callback);
        else
            UserDeviceService.updateDevice(cleanupTask.activity, cleanupTask.device.id, new UserDeviceService$8$1$1(this));
    }

    public UserDeviceService$8$1(UserDeviceService$8 cleanupTask) {
        this.cleanupTask = cleanupTask;
    }
}
