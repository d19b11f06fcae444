/*
 * Runs the cleanup step of a registration. It deletes each given device with a blocking call, then
 * posts UserDeviceServiceClosure8x1 to the main looper. That task reads the activity, device and
 * callback kept here to create or update the current device.
 */
package com.zentevia.asiaplay.tv.device;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.zentevia.asiaplay.cloud.models.GenericDeviceModel;

import java.util.List;

/**
 * Deletes each listed device synchronously, then hands the rest of the registration to the main
 * thread.
 */
class UserDeviceServiceClosure8 implements Runnable {
    /**
     * Raw list of devices to delete, whose elements must be GenericDeviceModel; an empty list goes
     * straight to the post.
     */
    public final List devices;
    public final FragmentActivity activity;
    /**
     * Existing device to update after cleanup, or null to create a new one.
     */
    public final GenericDeviceModel device;
    /**
     * May be null; the follow-up handlers check it before each report.
     */
    public final UserDeviceService.DeviceRegistrationCallback callback;

    @Override
    public void run() {
        // Unchecked cast: any element that is not a GenericDeviceModel throws ClassCastException
        // here.
        for (GenericDeviceModel m : (List<GenericDeviceModel>) devices) {
            // A failed delete is only printed. The loop moves on, and registration continues even
            // if some devices were not removed.
            try {
                // Each delete finishes before the next starts, so devices are removed in list
                // order and all attempts end before the post.
                UserDeviceService.deleteDeviceSync(activity, m.id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Continue the registration on the main thread
        new Handler(Looper.getMainLooper()).post(new UserDeviceServiceClosure8x1(this));
    }

    public UserDeviceServiceClosure8(List devices, FragmentActivity activity, GenericDeviceModel device, UserDeviceService.DeviceRegistrationCallback callback) {
        this.devices = devices;
        this.activity = activity;
        this.device = device;
        this.callback = callback;
    }
}
