/*
 * Sends account emails fire-and-forget. Each static method builds the profile API service and
 * enqueues one call whose outcome is only logged, so callers get no result and a failure is
 * neither retried nor reported to them.
 */
package com.zentevia.asiaplay.tv.sso;

import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.apiservice.ProfileInfoApiService;
import com.zentevia.asiaplay.cloud.callback.CompatibleCallback;
import com.zentevia.asiaplay.commonlib.util.CPLog;

import org.json.JSONObject;

/**
 * Common APIs for some for various sign-in/login behaviors
 */
public class SSOAccountHelper {
    // sign-in email
    public static void sendWelcomeEmail() {
        // enqueue returns at once; the callbacks run later, and success carries no body (Void).
        ServiceGenerator.createService(ProfileInfoApiService.class).postWelcomeEmail().enqueue(new CompatibleCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                CPLog.logComponent(SSOAccountHelper.class, "postWelcomeEmail::postWelcomeEmail success.");
            }

            @Override
            public void onError(int statusCode, JSONObject errorBody, String message, Throwable throwable) {
                CPLog.logComponent(SSOAccountHelper.class, "postWelcomeEmail::postWelcomeEmail failed. " + message);
            }
        });
    }

    public static void sendEmailVerification() {
        // Same pattern for requesting an email validation token; on failure only the message is
        // logged, and the status code and error body are dropped.
        ServiceGenerator.createService(ProfileInfoApiService.class).triggerMeEmailValidationToken().enqueue(new CompatibleCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                CPLog.logComponent(SSOAccountHelper.class, "triggerEmailVerification::triggerMeEmailValidationToken success.");
            }

            @Override
            public void onError(int statusCode, JSONObject errorBody, String message, Throwable throwable) {
                CPLog.logComponent(SSOAccountHelper.class, "triggerEmailVerification::triggerMeEmailValidationToken failed. " + message);
            }
        });
    }

}
