/*
 * Handles boot, package-replaced and package-added broadcasts. After boot it initialises the API
 * service manager and then, 5 seconds later, starts the notification update service and, if
 * recommendations are enabled, the recommendations service. A package-replaced broadcast passes
 * the outer check but triggers nothing, and a package-added broadcast is only logged.
 */
package com.zentevia.asiaplay.tv.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.api.APIServiceManager;
import com.zentevia.asiaplay.tv.utils.FeatureModule;

public class ServiceReceiver extends BroadcastReceiver {

    public static final String TAG = ServiceReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();

        CPLog.verboseValue(TAG, "onReceive action:" + action);

        if (Intent.ACTION_BOOT_COMPLETED.equals(action) ||
                Intent.ACTION_MY_PACKAGE_REPLACED.equals(action)) {
            if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
                // init APIServiceManager;
                APIServiceManager.init(context.getApplicationContext());
                // Both starts are posted through the application with the same 5000 ms delay,
                // after APIServiceManager.init has already run on this thread.
                CPApplication.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent operation = new Intent(context, NotificationUpdateService.class);
                        context.startService(operation);
                    }
                }, 5000);

                CPApplication.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The feature flag is read when the delayed task runs, not when the
                        // broadcast arrives.
                        if(FeatureModule.isRecommendationEnabled(context)) {
                            Intent operation = new Intent(context, RecommendationsService.class);
                            context.startService(operation);
                        }
                    }
                }, 5000);
            }
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            CPLog.debugValue(TAG, "app is installed: " + intent.getDataString());
        }
    }
}
