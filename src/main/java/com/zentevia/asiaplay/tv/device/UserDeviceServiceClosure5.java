/*
 * Handles the result of the create-device request made while registering the current device. On
 * success it converts the returned device to a GenericDeviceModel, records its id through
 * RecordHelper and passes the model on. On device-0003 or device-0004 it does not report an error.
 * Instead it fetches the current device list with UserDeviceService.getCurrentDevices and hands
 * this object and the limit to UserDeviceServiceClosure5x1. Any other failure becomes an array of
 * messages for the callback.
 */
package com.zentevia.asiaplay.tv.device;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.zentevia.asiaplay.cloud.callback.GqlApiResponseCallback;
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors;
import com.zentevia.asiaplay.cloud.model3.GqlDevice;
import com.zentevia.asiaplay.cloud.model3.GqlEndPointError;
import com.zentevia.asiaplay.cloud.models.GenericDeviceModel;
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils;
import com.zentevia.asiaplay.cloud.utils.APIErrorUtils;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.utils.RecordHelper;

/**
 * Handles the response to creating the current device. Every path reports to the registration
 * callback only when it is not null.
 */
class UserDeviceServiceClosure5 extends GqlApiResponseCallback<GqlDevice> {
    /**
     * May be null; every report in this class checks it first.
     */
    public final UserDeviceService.DeviceRegistrationCallback callback;
    /**
     * Used here only for the device-list fetch on a limit error.
     */
    public final FragmentActivity activity;

    @Override
    public void onError(Throwable t, GqlBaseErrors errors) {
        CPLog.debugValue(UserDeviceService.getTag(), "registerDeviceToCurrent createGqlDevices onError");
        // Either code leads to fetching the current devices instead of reporting an error. The
        // limit is read only from the first code's error entry.
        if (APIErrorUtils.hasErrorCode(errors, "device-0003", "device-0004")) {
            GqlEndPointError error = APIErrorUtils.getError(errors, "device-0003");
            // Falls back to 0 when that entry or its arguments are missing, for example when only
            // the second code came back.
            final int maxNumDevices = error != null && error.arguments != null ? error.arguments.maxDeviceCount : 0;

            // The follow-up handler receives this object and the limit; e.g. a device-0003 entry
            // whose maxDeviceCount is 3 passes 3.
            UserDeviceService.getCurrentDevices(activity, new UserDeviceServiceClosure5x1(this, maxNumDevices));
        } else {
            // When errors is null, the callback receives null messages.
            String[] errorMessages = errors != null ? APIErrorUtils.getErrorMessages(errors) : null;
            // A null callback means the error is dropped with no other effect.
            if (callback != null)
                callback.onError(errorMessages);
        }
    }

    @Override
    public void onSuccess(GqlDevice gqlDevice) {
        CPLog.debugValue(UserDeviceService.getTag(), "registerDeviceToCurrent createGqlDevices onSuccess");
        // A null response skips the conversion and yields a null model.
        GenericDeviceModel d = gqlDevice != null ? GenericModelUtils.toDeviceModel(gqlDevice) : null;
        // The id is stored only when it is non-empty, but the callback receives d either way, even
        // when it is null.
        if (d != null && !TextUtils.isEmpty(d.id)) {
            CPLog.debugValue(UserDeviceService.getTag(), "registerDeviceToCurrent createGqlDevices deviceId: " + d.id);
            RecordHelper.setDeviceId(d.id);
        }

        if (callback != null)
            callback.onSuccess(d);
    }

    /**
     * The tag goes to GqlApiResponseCallback; the registration callback may be null.
     */
    public UserDeviceServiceClosure5(String tag, UserDeviceService.DeviceRegistrationCallback deviceRegistrationCallback, FragmentActivity fragmentActivity) {
        super(tag);
        this.callback = deviceRegistrationCallback;
        this.activity = fragmentActivity;
    }
}
