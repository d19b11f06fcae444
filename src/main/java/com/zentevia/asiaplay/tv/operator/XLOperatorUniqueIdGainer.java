/*
 * Reports synchronously either the serial number or a permission request, never a timeout or a
 * failure.
 */
package com.zentevia.asiaplay.tv.operator;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The XL Home operator id is the serial number of the set-top box. From Android O on, reading it
 * needs the phone state permission, which is asked for when missing.
 */
public class XLOperatorUniqueIdGainer extends OperatorUniqueIdGainer {

    @Override
    public void fetchUniqueId(Context context, OperatorUniqueIdListener listener) {
        String serialNumber;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // With the permission missing, no id is reported. The listener only learns which
            // permission to ask for.
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                listener.onPermissionRequired(Manifest.permission.READ_PHONE_STATE);
                return;
            }
            try {
                serialNumber = Build.getSerial();
            } catch (SecurityException e) {
                listener.onPermissionRequired(Manifest.permission.READ_PHONE_STATE);
                return;
            }
        } else {
            // Before O the serial is a static field and needs no permission.
            serialNumber = Build.SERIAL;
        }
        // Devices without a readable serial report "unknown".
        if (Build.UNKNOWN.equals(serialNumber)) {
            serialNumber = null;
        }
        listener.onUniqueIdReceived(serialNumber);
    }
}
