/*
 * Entry points for sign-in pages and session changes. The page methods start SSOActivity with an
 * EXTRA_SSO_PAGE value naming the page, merge in any caller extras, and do nothing if the activity
 * is already destroyed. showEntryWithArgs picks the welcome or login-choice page from the stored
 * client configuration. logout clears local user data, optionally deletes the device, then
 * requests a guest token and posts LogoutEvent however that request ends.
 */
package com.zentevia.asiaplay.tv.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.callback.CompatibleCallback;
import com.zentevia.asiaplay.cloud.model.AccessToken;
import com.zentevia.asiaplay.cloud.model3.GqlClientConfigurations;
import com.zentevia.asiaplay.commonlib.helper.UserRecommendationDiscoverSomethingNewHelper;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils;
import com.zentevia.asiaplay.tv.activity.SSOActivity;
import com.zentevia.asiaplay.tv.api.TokenHelper;
import com.zentevia.asiaplay.tv.device.UserDeviceService;
import com.zentevia.asiaplay.tv.events.LogoutEvent;
import com.zentevia.asiaplay.tv.profile.ProfileCache;
import com.zentevia.asiaplay.tv.utils.CollectionUtils;
import com.zentevia.asiaplay.tv.utils.RecordHelper;
import com.zentevia.asiaplay.tv.utils.UserCredentialStoreHelper;
import com.zentevia.asiaplay.tv.utils.UserRecommendationTrackerHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SSOModule {

    /**
     * Callback for the guest-token request; onError receives the HTTP status code passed to the
     * request's error callback.
     */
    public interface IGuestTokenListener {

        void onSuccess();

        void onError(int errorCode, Throwable throwable);

    }

    public static void showEntry(@NonNull final Activity activity) {
        showEntryWithArgs(activity, null);
    }

    public static void showEntryWithArgs(@NonNull final Activity activity, Bundle bundle) {
        // Welcome page when sign-up options are configured, else the login choice page
        GqlClientConfigurations clientConfigurations = RecordHelper.getClientConfigurations();
        // Example: a missing configuration, missing signupDetails or an empty options list all
        // lead to the login choice page.
        if (clientConfigurations != null
                && clientConfigurations.signupDetails != null
                && !CollectionUtils.isEmpty(clientConfigurations.signupDetails.options)) {
            showWelcomePage(activity, bundle);
        } else {
            showLoginChoicePage(activity, bundle);
        }
    }

    /**
     * Log in from the menu or a call to action: the welcome page when sign-up options are
     * configured, else the login choice page.
     */
    public static void login(@NonNull final Activity activity) {
        showEntry(activity);
    }

    public static void startLogin(@NonNull final Activity activity) {
        login(activity);
    }

    /**
     * Always opens the sign-up choice page, whatever the client configuration says.
     */
    public static void register(@NonNull final Activity activity) {
        showSignUpChoicePage(activity, null);
    }

    public static void showLoginChoice(@NonNull final Activity activity) {
        showLoginChoicePage(activity, null);
    }

    public static void showWelcomePage(@NonNull final Activity activity, Bundle bundle) {
        if (PageLifeUtils.isActivityDestroyed(activity)) {
            return;
        }

        final Intent intent = new Intent(activity, SSOActivity.class);
        intent.putExtra("EXTRA_SSO_PAGE", "SSO_PAGE_WELCOME");
        // Caller extras are merged after the page is set, so a bundle that itself holds
        // EXTRA_SSO_PAGE overrides the page chosen here.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    public static void showLoginChoicePage(@NonNull final Activity activity, Bundle bundle) {
        if (PageLifeUtils.isActivityDestroyed(activity)) {
            return;
        }

        final Intent intent = new Intent(activity, SSOActivity.class);
        intent.putExtra("EXTRA_SSO_PAGE", "SSO_PAGE_LOG_IN_CHOICE");
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    public static void showSignUpChoicePage(@NonNull final Activity activity,
                                            Bundle bundle) {
        if (PageLifeUtils.isActivityDestroyed(activity)) {
            return;
        }

        final Intent intent = new Intent(activity, SSOActivity.class);
        intent.putExtra("EXTRA_SSO_PAGE", "SSO_PAGE_SIGN_UP_CHOICE");
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    public static boolean isLoggedIn() {
        return TokenHelper.getInstance().isLoggedIn();
    }

    public static void getGuestToken2(@NonNull final Activity activity, IGuestTokenListener tokenListener) {
        // Uses the "client_credentials" grant, so the token obtained is not tied to a user.
        ServiceGenerator.createTokenService().getGuestToken("client_credentials").enqueue(new CompatibleCallback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken accessToken) {
                CPLog.verbose("GetToken: " + accessToken);
                // A null token body stores nothing, yet the listener is still told the request
                // succeeded.
                if (accessToken != null) {
                    TokenHelper.getInstance().setAccessToken(accessToken);
                }

                if (tokenListener != null) {
                    tokenListener.onSuccess();
                }
            }

            @Override
            public void onError(int statusCode, JSONObject errorBody, String message, Throwable throwable) {
                CPLog.error("GetToken Fail, statusCode = " + statusCode);

                if (tokenListener != null) {
                    tokenListener.onError(statusCode, throwable);
                }
            }
        });
    }

    /**
     * 登出動作
     */
    public static void logout(@NonNull final Activity activity, IGuestTokenListener guestTokenListener, boolean needDeleteDevice) {
        if (PageLifeUtils.isActivityDestroyed(activity)) {
            return;
        }

        // Read before clearRecordByLogout runs and written back afterwards with
        // setPreviousDeviceId; this order keeps the id from before the logout clearing.
        final String userDeviceId = RecordHelper.getUserDeviceId();

        if (needDeleteDevice) {
            //call api to delete device from account
            UserDeviceService.deleteCurrentDevice(activity, null);
        }

        // Local clearing happens right away and does not wait for the guest-token request started
        // below.
        UserCredentialStoreHelper.clearStore();

        ProfileCache.getInstance().clear();

        RecordHelper.clearRecordByLogout();

        RecordHelper.setPreviousDeviceId(userDeviceId);

        UserRecommendationTrackerHelper.getSharedInstance().clearRecords(activity.getApplicationContext());
        UserRecommendationDiscoverSomethingNewHelper.getSharedInstance().clearAll(activity.getApplicationContext());

        // LogoutEvent is posted in both branches, after the caller's listener, so subscribers hear
        // of the logout even when no guest token is obtained.
        getGuestToken2(activity, new IGuestTokenListener() {
            @Override
            public void onError(int errorCode, Throwable throwable) {
                if (guestTokenListener != null) {
                    guestTokenListener.onError(errorCode, throwable);
                }
                EventBus.getDefault().post(new LogoutEvent());
            }

            @Override
            public void onSuccess() {
                if (guestTokenListener != null) {
                    guestTokenListener.onSuccess();
                }

                EventBus.getDefault().post(new LogoutEvent());
            }
        });
    }

}
