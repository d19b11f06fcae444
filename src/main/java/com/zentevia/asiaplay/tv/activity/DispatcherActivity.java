/*
 * Runs the app's startup checks and then hands off to the rest of the app. The order is: server
 * reachability, device config download, app configuration with a region check, an upgrade check,
 * three parallel init jobs, token acquisition and finally a profile fetch. Any failure along the
 * way ends in a dialog, and most of those dialogs exit the app. The launchHelper field is created
 * in onCreate and nulled in onDestroy, so late asynchronous callbacks check it, or the destroyed
 * state, before touching the activity. The static "From" helpers only forward to the instance
 * methods. An upgrade broadcast receiver stays registered from onCreate to onDestroy and shows
 * download progress or errors.
 */
package com.zentevia.asiaplay.tv.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.zentevia.asiaplay.cloud.GenericAPIError;
import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.apiservice.UserPartnerService;
import com.zentevia.asiaplay.cloud.exception.ConnectionTimeoutException;
import com.zentevia.asiaplay.cloud.model.APIError;
import com.zentevia.asiaplay.cloud.model.GeoInfo;
import com.zentevia.asiaplay.cloud.model.Me;
import com.zentevia.asiaplay.cloud.model.NotifyPartnerResponse;
import com.zentevia.asiaplay.cloud.model3.GqlClientConfigurations;
import com.zentevia.asiaplay.cloud.model3.GqlGeoInfo;
import com.zentevia.asiaplay.cloud.model3.GqlLoginOption;
import com.zentevia.asiaplay.cloud.utils.APIErrorUtils;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.commonlib.util.NetworkUtils;
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.analytics.AnalyticsEventProperties;
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker;
import com.zentevia.asiaplay.tv.analytics.firebase.FirebaseAnalyticsTracker;
import com.zentevia.asiaplay.tv.api.APIServiceManager;
import com.zentevia.asiaplay.tv.develop.DevelopController;
import com.zentevia.asiaplay.tv.device.DeviceRecognizer;
import com.zentevia.asiaplay.tv.dialog.Message2ButtonsDialog;
import com.zentevia.asiaplay.tv.dialog.PacManLoadingDialog;
import com.zentevia.asiaplay.tv.exception.ConfigNotAvailableException;
import com.zentevia.asiaplay.tv.interfaces.IActionNotify;
import com.zentevia.asiaplay.tv.interfaces.IAlternativeCallback;
import com.zentevia.asiaplay.tv.interfaces.IJsonConfigDownloadListener;
import com.zentevia.asiaplay.tv.interfaces.IPopupDialogWith2ButtonsListener;
import com.zentevia.asiaplay.tv.models.AppInitializationConfiguration;
import com.zentevia.asiaplay.tv.payment3.PaymentCache;
import com.zentevia.asiaplay.tv.profile.ProfileCache;
import com.zentevia.asiaplay.tv.region.RegionIdentifier;
import com.zentevia.asiaplay.tv.token.AccessTokenAccessor;
import com.zentevia.asiaplay.tv.token.GrantType;
import com.zentevia.asiaplay.tv.token.TokenAccessor;
import com.zentevia.asiaplay.tv.token.TokenAdministrator;
import com.zentevia.asiaplay.tv.token.TokenAdministratorFactory;
import com.zentevia.asiaplay.tv.upgrade.UpgradeCallback;
import com.zentevia.asiaplay.tv.upgrade.UpgradeController;
import com.zentevia.asiaplay.tv.utils.ApplicationConfigHelper;
import com.zentevia.asiaplay.tv.utils.ZenteViaWebPage;
import com.zentevia.asiaplay.tv.utils.CollectionUtils;
import com.zentevia.asiaplay.tv.utils.ErrorHandler;
import com.zentevia.asiaplay.tv.utils.GenericConfigUtils;
import com.zentevia.asiaplay.tv.utils.LaunchHelper;
import com.zentevia.asiaplay.tv.utils.RecordHelper;
import com.zentevia.asiaplay.xl.tv.R;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launch the entry and redirect to other activity.
 * 1. Check the condition of app launch.
 * ex: device config, geo
 * 2. Check upgrade mechanism.
 * 3. Check if Account is acquired or not.
 * 4. Hand over to the launch helper and finish.
 */
public class DispatcherActivity extends AppCompatActivity {
    /**
     * Tag passed to each CPLog call in this class.
     */
    public static final String logTag = "DispatcherActivity";
    /**
     * Null until acquireToken runs, then replaced on every call. The token callback's
     * NOT_MATCH_GRANT_TYPE retry reads this field when it runs, not the copy it captured.
     */
    public TokenAdministrator<?> tokenAdministrator = null;
    /**
     * Created in onCreate and set back to null in onDestroy. Callbacks read it through
     * getLaunchHelper and stop when it is null, because that means the activity has been
     * destroyed.
     */
    public LaunchHelper launchHelper = null;

    /**
     * Reads the "launcherad" query parameter from the intent's data URI. When it is non-empty and
     * a context is given, sends a launcher_ad_click analytics event with that value as the CTA
     * description. Returns true whenever the parameter was non-empty, even if the context is null
     * or sending throws. A null intent, null data or a parse exception gives false. Example: data
     * ending in ?launcherad=banner1 sends an event with "banner1" and returns true.
     */
    public static boolean trackLauncherAdClick(Context context, Intent newIntent) {
        String adLabel = null;
        if (newIntent != null) {
            Uri data = newIntent.getData();
            if (data != null) {
                try {
                    // Uri.getQueryParameter throws UnsupportedOperationException for
                    // non-hierarchical URIs. The catch leaves adLabel null, so the method returns
                    // false instead of crashing the launch.
                    adLabel = data.getQueryParameter("launcherad");
                } catch (Exception ignore) {
                }
            }
        }
        // Computed before the context check, so the return value reports whether a label was
        // present, not whether the event was actually sent.
        boolean tracked = !TextUtils.isEmpty(adLabel);
        if (tracked && context != null) {
            try {
                AnalyticsEventProperties eventProperties = new AnalyticsEventProperties.Builder()
                        .withCtaDescription(adLabel)
                        .build();
                FirebaseAnalyticsTracker.getInstance().trackEvent(context, "launcher_ad_click", eventProperties);
            } catch (Exception ignore) {
            }
        }
        return tracked;
    }

    /**
     * Shows the unsupported-device message with a close button. Both buttons and a dismiss call
     * exitApp, so launch cannot continue past this dialog.
     */
    public final void showDeviceNotSupportedDialog() {
        Message2ButtonsDialog dialog = Message2ButtonsDialog.newInstance();
        String message = getString(R.string.device_config_error_not_support);
        // With develop mode on, the message gains lines such as "Manufacturer : X" and "Model : Y"
        // from DeviceRecognizer, which show which device was rejected.
        if (DevelopController.isDevelopEnabled()) {
            message += "\nManufacturer : " + DeviceRecognizer.getManufacturer() + "\n" + "Model : " + DeviceRecognizer.getModel();
        }
        dialog.showWithButtons(getSupportFragmentManager(), false, "",
                message,
                "",
                getString(R.string.word_button_close),
                new IPopupDialogWith2ButtonsListener() {

                    @Override
                    public void onPositiveClick() {
                        exitApp();
                    }

                    @Override
                    public void onNegativeClick() {
                        exitApp();
                    }

                    @Override
                    public void onDialogDismiss() {
                        // Dismissing the dialog is routed to the positive handler, so it exits the
                        // app the same way a button press does.
                        onPositiveClick();
                    }
                });
    }

    /**
     * Shows a fixed account-invalid message; responseBody is not read here. The positive button
     * and dismiss exit. The negative button opens the develop window over root_view when develop
     * mode is on, and exits otherwise.
     */
    public final void showFirstMediaErrorDialog(JSONObject responseBody) {
        String message = getString(R.string.sso_error_firstmedia_account_invalid);
        Message2ButtonsDialog dialog = Message2ButtonsDialog.newInstance();
        dialog.showWithButtons(getSupportFragmentManager(), false, "",
                message,
                "",
                getString(R.string.word_button_ok_but_confirm_on_zh),
                new IPopupDialogWith2ButtonsListener() {

                    @Override
                    public void onPositiveClick() {
                        exitApp();
                    }

                    @Override
                    public void onNegativeClick() {
                        // If develop mode is on but root_view is not found, the click does nothing
                        // and the app stays on this screen.
                        if (DevelopController.isDevelopEnabled()) {
                            View root = findViewById(R.id.root_view);
                            if (root != null) {
                                DevelopController.getInstance().showDevelopWindow(root);
                            }
                        } else
                            exitApp();
                    }

                    @Override
                    public void onDialogDismiss() {
                        onPositiveClick();
                    }
                });
    }

    /**
     * Builds the message in three passes, each of which may overwrite the one before: the API
     * error code, then the OAuth error, then the token error code. The last match wins. Example: a
     * body with code "850005" and token code "OPERATOR_ID_TIMEOUT" ends with the timeout string.
     */
    public final void showSsoErrorDialog(JSONObject responseBody) {
        String message = getString(R.string.api_response_failure_error);
        APIError apiError = APIErrorUtils.parseError(responseBody);
        //Check error code of OAuth request first then the details from error body next
        String errorCode = apiError != null ? APIErrorUtils.getErrorCode(apiError) : null;
        // A switch on a null String throws NullPointerException, so the explicit null check guards
        // the switch. Codes other than the two listed keep the generic failure message.
        if (!TextUtils.isEmpty(errorCode) && errorCode != null) {
            //Property ID not found
            switch (errorCode) {
                case "850005":
                    message = getString(R.string.sso_error_indihome_id_not_found);
                    break;
                //Property mobile ID not found
                case "850006":
                    message = getString(R.string.sso_error_indihome_mobile_not_found);
                    break;
            }
        }

        String errorDesc = apiError != null ? APIErrorUtils.getOAuthError(apiError) : null;
        // A non-empty OAuth error replaces any code-specific message from the first pass with the
        // generic OAuth failure string. Outside production the error and its description are
        // appended for diagnosis.
        if (!TextUtils.isEmpty(errorDesc)) {
            message = getString(R.string.api_response_oauth_failure_error);
            if (!DevelopController.isProdEnvironment()) {
                message += "\n\n" + "Error: " + errorDesc + "\n" + "Error Message: " + (apiError != null ? APIErrorUtils.getOAuthErrorDescription(apiError) : null);
            }
        }

        // Read straight from the raw body, independent of APIErrorUtils. Unmatched or empty codes
        // leave the earlier message in place.
        String tokenErrorCode = TokenAdministrator.getRequestTokenErrorCode(responseBody);
        if (!TextUtils.isEmpty(tokenErrorCode)) {
            switch (tokenErrorCode) {
                case "OPERATOR_ID_TIMEOUT":
                    message = getString(R.string.remote_service_connected_timeout_error);
                    break;

                case "INVALID_OPERATOR_ID":
                case "NOT_FOUND_OPERATOR_ID":
                    message = getString(R.string.indihome_id_not_found_on_device);
                    break;
            }
        }

        // Same button behaviour as the FirstMedia dialog: positive and dismiss exit, and negative
        // opens the develop window only in develop mode.
        Message2ButtonsDialog dialog = Message2ButtonsDialog.newInstance();
        dialog.showWithButtons(getSupportFragmentManager(), false, "",
                message,
                "",
                getString(R.string.word_button_ok_but_confirm_on_zh),
                new IPopupDialogWith2ButtonsListener() {

                    @Override
                    public void onPositiveClick() {
                        exitApp();
                    }

                    @Override
                    public void onNegativeClick() {
                        if (DevelopController.isDevelopEnabled()) {
                            View root = findViewById(R.id.root_view);
                            if (root != null) {
                                DevelopController.getInstance().showDevelopWindow(root);
                            }
                        } else
                            exitApp();
                    }

                    @Override
                    public void onDialogDismiss() {
                        onPositiveClick();
                    }
                });

    }

    /**
     * Routes by grant type: INDIHOME goes to the SSO dialog, FIRSTMEDIA to the FirstMedia dialog,
     * and any other value, including null, to the generic token error dialog.
     */
    public final void handleTokenError(JSONObject responseBody, String grantType) {
        if (TextUtils.equals(grantType, GrantType.INDIHOME.getValue())) {
            String errorCode = TokenAdministrator.getRequestTokenErrorCode(responseBody);
            if (TextUtils.equals(errorCode, "INVALID_OPERATOR_ID") || TextUtils.equals(errorCode, "NOT_FOUND_OPERATOR_ID")) {
            } else if (TextUtils.equals(errorCode, "OPERATOR_ID_TIMEOUT")) {
            }
            showSsoErrorDialog(responseBody);
        } else if (TextUtils.equals(grantType, GrantType.FIRSTMEDIA.getValue())) {
            String errorCode = TokenAdministrator.getRequestTokenErrorCode(responseBody);
            if (TextUtils.equals(errorCode, "INVALID_OPERATOR_ID") || TextUtils.equals(errorCode, "NOT_FOUND_OPERATOR_ID")) {
            }
            showFirstMediaErrorDialog(responseBody);
        } else {
            // opt returns whatever object is stored under that key. It is passed on only if it is
            // a Throwable, so showTokenErrorDialog can detect a ConnectionTimeoutException. An
            // absent key or a non-Throwable object gives null.
            Object errorExceptionObject = responseBody != null ? responseBody.opt("TOKEN_ERROR_EXCEPTION") : null;
            showTokenErrorDialog(responseBody, errorExceptionObject instanceof Throwable ? (Throwable) errorExceptionObject : null);
        }
    }

    /**
     * Chooses the grant type and login flags from the cached client configurations, creates an
     * administrator for that grant type, attaches launch extras and starts the fetch. The defaults
     * CREDENTIALS, no silent sign-in and guest acceptable apply when the configurations, login
     * details or options are missing or empty.
     */
    public final void acquireToken() {
        //Avoid calling the TokenAcquiredMechanism again when activity is already destroyed
        if (PageLifeUtils.isActivityDestroyed(this)) {
            return;
        }

        AccessTokenAccessor tokenAccessor = AccessTokenAccessor.create(CPApplication.getAppContext());

        String grantType = GrantType.CREDENTIALS.getValue();
        boolean canSilentSignIn = false;
        boolean isGuestAcceptable = true;
        GqlClientConfigurations clientConfigurations = RecordHelper.getClientConfigurations();
        if (clientConfigurations != null && clientConfigurations.loginDetails != null && !CollectionUtils.isEmpty(clientConfigurations.loginDetails.options)) {
            // A single option is used unconditionally. Example: options [INDIHOME,
            // silentSupported=true] gives grantType INDIHOME and canSilentSignIn true.
            if (clientConfigurations.loginDetails.options.size() == 1) {
                GqlLoginOption loginOption = clientConfigurations.loginDetails.options.get(0);
                grantType = loginOption.grantType;
                canSilentSignIn = loginOption.silentSupported;
            } else if (clientConfigurations.loginDetails.options.size() > 1) {
                if (!TextUtils.isEmpty(tokenAccessor.getAccessToken()) && !TextUtils.isEmpty(tokenAccessor.getGrantType())) {
                    for (GqlLoginOption loginOption : clientConfigurations.loginDetails.options) {
                        if (TextUtils.equals(loginOption.grantType, tokenAccessor.getGrantType())) {
                            grantType = loginOption.grantType;
                            canSilentSignIn = loginOption.silentSupported;
                            break;
                        }
                    }
                }
            }
            // Taken from the configurations whenever options are non-empty, no matter which branch
            // chose the grant type.
            isGuestAcceptable = clientConfigurations.loginDetails.guestAcceptable;
        }

        tokenAccessor.saveRecord(grantType);
        // The callback is built before the new administrator is assigned. Its
        // NOT_MATCH_GRANT_TYPE retry in onFailure reads the tokenAdministrator field when it
        // runs, so it uses the administrator assigned here.
        tokenAdministrator = TokenAdministratorFactory.create(grantType,
                createTokenCallback(tokenAdministrator, tokenAccessor));
        tokenAdministrator.setFlags(canSilentSignIn, isGuestAcceptable);
        // Reuses the launch helper's extras so the grant type travels with the launch data. A new
        // Bundle is used when the helper is null or returns no extras.
        Bundle bundle = launchHelper != null ? launchHelper.getExtras() : null;
        if (bundle == null) {
            bundle = new Bundle();
        }
        // The value comes from the administrator the factory created, not from the local grantType
        // string.
        bundle.putString("EXTRA_GRANT_TYPE_FROM_ENTRY", tokenAdministrator.getGrantType().getValue());

        tokenAdministrator.setExtras(bundle);
        // Starts the fetch. Results arrive on the callback built by createTokenCallback.
        tokenAdministrator.fetchTokenWithoutGainer(tokenAccessor);
    }

    /**
     * Maps administrator outcomes to next steps. onSuccess and onFailure go to handleTokenError,
     * except for the NOT_MATCH_GRANT_TYPE retry. onLoginRequired and onTokenReceived fetch the
     * profile through retrieveMeResponse. onError fetches it through
     * retrieveMeResponseAfterRefresh. A FIRSTMEDIA grant also triggers the daily partner
     * notification.
     */
    public final TokenAdministrator.TokenCallBack createTokenCallback(TokenAdministrator<?> tokenAdministrator, TokenAccessor tokenAccessor) {
        return new TokenAdministrator.TokenCallBack() {

            // Holds the argument as passed, which is the field's value before acquireToken
            // replaced it (null on the first call). The retry in onFailure uses the live field
            // instead.
            public final TokenAdministrator<?> administrator = tokenAdministrator;
            public final TokenAccessor accessor = tokenAccessor;

            @Override
            public void onSuccess(JSONObject responseBody) {
                // get new access token failed
                CPLog.debugValue(logTag, "TokenAcquiredMechanism::requestToken:: onGetNewAccessTokenFailure: " + (responseBody != null ? responseBody.toString() : null));
                // The dialog is chosen by the grant type the accessor currently reports.
                handleTokenError(responseBody, accessor.getGrantType());
            }

            @Override
            public void onFailure(JSONObject responseBody) {
                // refresh token failed
                CPLog.debugValue(logTag, "TokenAcquiredMechanism::requestToken:: onRefreshTokenFailure: " + (responseBody != null ? responseBody.toString() : null));
                // Retries only when the body carries NOT_MATCH_GRANT_TYPE and both the
                // administrator field and the accessor exist. The stored token is cleared first,
                // so the new fetch does not reuse it.
                if (responseBody != null && TextUtils.equals("NOT_MATCH_GRANT_TYPE", TokenAdministrator.getRequestTokenErrorCode(responseBody)) && DispatcherActivity.this.tokenAdministrator != null && accessor != null) {
                    accessor.clearToken();
                    DispatcherActivity.this.tokenAdministrator.fetchTokenWithoutGainer(accessor);
                } else {
                    // Every other failure, including a null body, goes to the grant-type-specific
                    // error dialog.
                    handleTokenError(responseBody, accessor.getGrantType());
                }
            }

            @Override
            public void onLoginRequired() {
                CPLog.debugValue(logTag, "TokenAcquiredMechanism::requestToken:: onAccessTokenValid");
                // The profile fetch starts right away, with no partner check on this path.
                retrieveMeResponse();
            }

            @Override
            public void onTokenReceived(String accessToken, String tokenType) {
                // get new access token success
                CPLog.debugValue(logTag, "TokenAcquiredMechanism::requestToken:: onGetNewAccessTokenSuccess");
                // TokenCallBack passes the grant type first, so the first parameter (named
                // accessToken here) is compared; the partner notification below runs only for the
                // FIRSTMEDIA grant.
                if (TextUtils.equals(accessToken, GrantType.FIRSTMEDIA.getValue())) {
                    //Check the connected partner; if it matches, notify the partner that the app is ON.
                    notifyPartnerIfNeeded();
                }
                // Runs for every grant type. Only the partner notification above depends on
                // FIRSTMEDIA.
                retrieveMeResponse();
            }

            @Override
            public void onError(String errorMessage) {
                // refresh token successfully and passing the new access token
                CPLog.debugValue(logTag, "TokenAcquiredMechanism::requestToken:: onRefreshTokenSuccess");
                // Unlike onTokenReceived, the grant type here comes from the accessor, not from a
                // callback argument.
                if (TextUtils.equals(accessor.getGrantType(), GrantType.FIRSTMEDIA.getValue())) {
                    //Check the connected partner; if it matches, notify the partner that the app is ON.
                    notifyPartnerIfNeeded();
                }
                // Uses the variant that may open the main frame when the profile result reports a
                // new order or a failure.
                retrieveMeResponseAfterRefresh();
            }

            // Both outcomes clear the launch helper state and finish the activity. Only success
            // identifies the user to analytics. The fetch is asynchronous, so each handler first
            // checks whether the activity is destroyed and whether launchHelper has been nulled by
            // onDestroy.
            private void retrieveMeResponse() {
                //Execute the my profile information(/me) retrieving mechanism
                ProfileCache.getInstance().retrieveMeProfile(new ProfileCache.MeProfileRetrieveListener() {

                    @Override
                    public void onSuccess(Me me) {
                        if (PageLifeUtils.isActivityDestroyed(DispatcherActivity.this)) {
                            return;
                        }

                        // launchHelper is null once onDestroy has run, which can happen before
                        // this callback arrives.
                        if (getLaunchHelper(DispatcherActivity.this) == null) {
                            return;
                        }

                        CPLog.debugValue(logTag, "Token and Profile have been acquired. Begin to watch ZENTEVIA.");
                        getLaunchHelper(DispatcherActivity.this).clearState();
                        AnalyticsTracker.getInstance().identify(getApplicationContext(), me);
                        closeActivityFrom(DispatcherActivity.this);
                    }

                    @Override
                    public void onFailure(String errorCode, JSONObject errorBody, Throwable throwable) {
                        if (PageLifeUtils.isActivityDestroyed(DispatcherActivity.this)) {
                            return;
                        }

                        if (getLaunchHelper(DispatcherActivity.this) == null) {
                            return;
                        }

                        CPLog.debugValue(logTag, "Token has been acquired. Begin to watch ZENTEVIA.");
                        getLaunchHelper(DispatcherActivity.this).clearState();
                        closeActivityFrom(DispatcherActivity.this);
                    }
                });
            }

            // Differs from retrieveMeResponse when onMeRetrieved reports newOrder or isFail: it
            // then tries launchHelper.launchMainFrame(), and if that returns true it skips
            // clearState. Example: newOrder true and launchMainFrame true means identify and close
            // without clearState. newOrder false means clearState, identify and close.
            private void retrieveMeResponseAfterRefresh() {
                //Execute the my profile information(/me) retrieving mechanism
                ProfileCache.getInstance().retrieveMeProfile(new ProfileCache.MeProfileRetrieveListener() {

                    @Override
                    public void onMeRetrieved(Me me, boolean newOrder, boolean isFail) {
                        if (PageLifeUtils.isActivityDestroyed(DispatcherActivity.this)) {
                            return;
                        }

                        LaunchHelper launchHelper = getLaunchHelper(DispatcherActivity.this);
                        if (launchHelper == null) {
                            return;
                        }

                        CPLog.debugValue(logTag, "Token and Profile have been acquired. Begin to watch ZENTEVIA.");
                        // Short-circuit evaluation means launchMainFrame is called only when
                        // newOrder or isFail is true. If it returns false, the normal clearState
                        // path below runs.
                        if ((newOrder || isFail) && launchHelper.launchMainFrame()) {
                            AnalyticsTracker.getInstance().identify(getApplicationContext(), me);
                            closeActivityFrom(DispatcherActivity.this);
                            return;
                        }
                        launchHelper.clearState();
                        AnalyticsTracker.getInstance().identify(getApplicationContext(), me);
                        closeActivityFrom(DispatcherActivity.this);
                    }

                    @Override
                    public void onFailure(String errorCode, JSONObject errorBody, Throwable throwable) {
                        if (PageLifeUtils.isActivityDestroyed(DispatcherActivity.this)) {
                            return;
                        }

                        if (getLaunchHelper(DispatcherActivity.this) == null) {
                            return;
                        }

                        CPLog.debugValue(logTag, "Token has been acquired. Begin to watch ZENTEVIA.");
                        // A failed profile fetch still lets the launch proceed, but without
                        // analytics identification.
                        getLaunchHelper(DispatcherActivity.this).clearState();
                        closeActivityFrom(DispatcherActivity.this);
                    }
                });
            }
        };
    }

    /**
     * Chains the launch steps through callbacks: device config download, then
     * APIServiceManager.init, then app configuration with the region check, then the upgrade
     * check, then the parallel init jobs and token acquisition. Each failure stops the chain with
     * a dialog. The dialogs are posted with runOnUiThread so they appear on the main thread,
     * whatever thread the callback runs on.
     */
    public final void initLaunchMechanism() {
        CPLog.debugValue(logTag, "Start to proceed launch init mechanism.");
        CPLog.debugValue(logTag, "LaunchMechanism: Download Device Config.");
        DeviceRecognizer.downloadConfig(new IJsonConfigDownloadListener() {

            @Override
            public void onDownloadSuccess() {
                CPLog.debugValue(logTag, "LaunchMechanism: Download DeviceConfig Succeed.");
                CPLog.debugValue(logTag, "LaunchMechanism: APIServiceManager: Init");
                // Runs only after the device config download succeeds, and before the
                // configuration fetch.
                APIServiceManager.init(CPApplication.getAppContext());
                CPLog.debugValue(logTag, "LaunchMechanism: Do ApplicationClientConfiguration.");
                initApplicationConfig(DispatcherActivity.this, new IAlternativeCallback() {
                    @Override
                    public void onPrimaryChoice() {
                        CPLog.debugValue(logTag, "LaunchInitMechanism: RegionRecognition: NotPass");
                        runOnUiThread(() -> showDeviceNotSupportedFrom(DispatcherActivity.this));
                    }

                    @Override
                    public void onSecondaryChoice() {
                        CPLog.debugValue(logTag, "LaunchMechanism: RegionRecognition: Pass");
                        runUpgradeCheckFrom(DispatcherActivity.this, new IActionNotify() {
                            @Override
                            public void onNotify() {
                                CPLog.debugValue(logTag, "LaunchMechanism: UpgradeMechanism: Pass");
                                CPLog.debugValue(logTag, "LaunchMechanism: Do AppConfigInitialization.");
                                // Submits the three init jobs to a pool of three threads.
                                // shutdown() lets them finish but does not wait, so
                                // acquireTokenFrom runs at once without waiting for any of them.
                                ExecutorService executorService = Executors.newFixedThreadPool(3);
                                try {
                                    executorService.execute(DispatcherActivity.this::initDeviceIdentity);
                                    executorService.execute(DispatcherActivity.this::initWebPage);
                                    executorService.execute(DispatcherActivity.this::initPromotionConfigs);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    executorService.shutdown();
                                }
                                CPLog.debugValue(logTag, "LaunchMechanism: Begin to acquire token.");
                                acquireTokenFrom(DispatcherActivity.this);
                            }
                        });
                    }
                });
            }

            @Override
            public void onDownloadError(int downloadPic, Exception e) {
                if (e instanceof ConfigNotAvailableException) {
                    CPLog.debugValue(logTag, "LaunchInitMechanism: DeviceConfig is not supported");
                    runOnUiThread(() -> showDeviceNotSupportedFrom(DispatcherActivity.this));
                } else {
                    CPLog.debugValue(logTag, "LaunchInitMechanism: Download DeviceConfig Failed.");
                    runOnUiThread(() -> showDeviceConfigErrorFrom(DispatcherActivity.this));
                }
            }
        });
    }

    /**
     * Completing the upgrade exits the app. Dismissing it or getting an error continues the launch
     * through actionNotify. With a null actionNotify, nothing further runs after a dismissal or an
     * error.
     */
    public final void runUpgradeCheck(IActionNotify actionNotify) {
        UpgradeCallback upgradeCallback = new UpgradeCallback() {

            @Override
            public void onUpgradeCompleted() {
                exitApp();
            }

            @Override
            public void onUpgradeDismissed() {
                //It means going to run the ZENTEVIA launch mechanism.
                if (actionNotify != null) {
                    actionNotify.onNotify();
                }
            }

            @Override
            public void onError(String errorCode, Exception e) {
                if (actionNotify != null) {
                    actionNotify.onNotify();
                }
            }

        };

        new UpgradeController(this, upgradeCallback).checkForUpgrade();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, closeActivity finishes only this activity, not the
        // whole app.
        super.onBackPressed();
        closeActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        CPLog.debugValue(logTag, "LifeCycle : onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity_empty_logo_page);
        View logoPage = findViewById(R.id.splash_logo_page);
        // The logo stays hidden until after the foreground check, so a launch that goes straight
        // to the main frame never shows it.
        logoPage.setVisibility(View.GONE);

        logVersionInfo();

        launchHelper = new LaunchHelper(this);
        // When this returns true, the activity closes before the receiver is registered or billing
        // starts. onDestroy still unregisters, which is why that call is wrapped in a catch.
        if (launchHelper.launchMainFrameIfForeground()) {
            closeActivity();
            return;
        }

        // Registered before the network check, so upgrade broadcasts sent during any later launch
        // step reach the receiver.
        registerUpgradeReceiver();
        //Initialize the payment cache
        PaymentCache.getInstance().initBilling(CPApplication.getInstance());
        logoPage.setVisibility(View.VISIBLE);

        // Check the network on a background thread
        // Registering for a result is allowed only while the activity is not yet STARTED, so the
        // launcher is registered here in onCreate and launched once the check finishes. Any
        // result from the alert closes the activity.
        ActivityResultLauncher<Intent> networkAlertLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), (v) ->
                onNetworkAlertResult(v)
        );
        // The reachability check runs on one background thread so onCreate does not block. Calling
        // shutdown right after execute still lets the queued job finish.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> {
            // An exception from the check leaves networkAvailable false, so the network alert is
            // shown.
            boolean reachable = false;
            try {
                reachable = NetworkUtils.isServerReachable();
            } catch (Exception e) {
                e.printStackTrace();
            }
            final boolean networkAvailable = reachable;
            runOnUiThread(() -> {
                // The check can finish after the user has left, so a destroyed activity stops here
                // instead of launching anything.
                if (PageLifeUtils.isActivityDestroyed(DispatcherActivity.this)) {
                    return;
                }
                if (!networkAvailable) {
                    CPLog.debugValue(logTag, "Network is not available!");
                    Intent alertIntent = new Intent(DispatcherActivity.this, NetworkAlertActivity.class);
                    alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    networkAlertLauncher.launch(alertIntent);
                } else {
                    initLaunchMechanism();
                    // Ad clicks are tracked only when the server is reachable, after the launch
                    // chain has been started.
                    trackLauncherAdClick(DispatcherActivity.this, getIntent());
                }
            });
        });
        executorService.shutdown();
    }

    @Override
    public void onDestroy() {
        // launchHelper is set in onCreate before any early return, so it exists here. Setting it
        // to null tells pending callbacks, through getLaunchHelper, to stop.
        super.onDestroy();
        launchHelper.release();
        launchHelper = null;
        unregisterUpgradeReceiver();
    }

    /**
     * Logs the previously recorded version and this build's fixed version code, then lets
     * RecordHelper compare and update its stored version.
     */
    public final void logVersionInfo() {
        CPLog.debugValue(logTag, "Previous Version Code: " + RecordHelper.getAppRecordVersion());
        CPLog.debugValue(logTag, "Current Version Code: 411");
        RecordHelper.checkRecordVersion();
    }

    /**
     * Sends an asynchronous partner notification. Only a successful response whose code equals "0"
     * (ignoring case) records the current time, which notifyPartnerIfNeeded later checks. A failed
     * call, an empty body or another code records nothing, so the next launch tries again. The
     * outer catch covers exceptions thrown while creating or enqueuing the call.
     */
    public final void notifyPartnerAppOn() {
        try {
            ServiceGenerator.createService(UserPartnerService.class).postNotifyPartner()
                    .enqueue(new Callback<NotifyPartnerResponse>() {

                        @Override
                        public void onResponse(Call<NotifyPartnerResponse> call, Response<NotifyPartnerResponse> response) {
                            if (response == null || !response.isSuccessful() || response.body() == null) {
                                return;
                            }

                            NotifyPartnerResponse orderIdentificationDetail = response.body();
                            if (orderIdentificationDetail != null && orderIdentificationDetail.getCode().equalsIgnoreCase("0")) {
                                CPLog.debugValue(logTag, "notifyPartnerTheAppIsOn success!");
                                RecordHelper.setFirstMediaNotifyAppLaunchPerDay(Calendar.getInstance().getTimeInMillis());
                            }
                        }

                        @Override
                        public void onFailure(Call<NotifyPartnerResponse> call, Throwable t) {
                            CPLog.debugValue(logTag, "notifyPartnerTheAppIsOn failed: " + t.getMessage());
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when a notification request was started, and false when the stored timestamp
     * already falls on today. Example: a stored time from yesterday evening is not today, so the
     * request is sent.
     */
    public final boolean notifyPartnerIfNeeded() {
        TimeZone timeZone = TimeZone.getDefault();
        String timezoneID = timeZone.getID();
        CPLog.debugValue(logTag, "hasTheAppNotifiedThePartnerToday => The timezone in this hardware is: " + timezoneID);
        //Do it again today?
        long originValue = RecordHelper.getFirstMediaNotifyAppLaunchPerDay();
        // DateUtils.isToday compares against the device's default time zone, which the log line
        // above reports.
        boolean isToday = DateUtils.isToday(originValue);
        if (isToday) {
            CPLog.debugValue(logTag, "hasTheAppNotifiedThePartnerToday, already called today! Give up this time!");
            return false;
        }
        notifyPartnerAppOn();
        return true;
    }

    /**
     * Returns true only for a non-null geo whose isoCode DeviceRecognizer supports. When a cached
     * geo exists with a different code, the profile cache and all records are cleared before the
     * new region is saved. Example: cached "AA", new supported "BB" means clear both, then set
     * region "BB" and store the geo.
     */
    public final boolean handleRegionInfo(GeoInfo geo) {
        if (geo != null) {
            boolean isRegionSupported = DeviceRecognizer.isGeoSupported(geo.isoCode);
            if (isRegionSupported) {
                CPLog.debugValue(logTag, "RegionRecognition: Region { " + geo.isoCode + " } is supported.");
                GeoInfo cachedGeo = RecordHelper.getGeoInfo();
                // With no cached geo, nothing is cleared. clearAll runs before setGeoInfo, so the
                // newly saved geo is not wiped.
                if (cachedGeo != null && !TextUtils.equals(cachedGeo.isoCode, geo.isoCode)) {
                    CPLog.debugValue(logTag, "RegionRecognition: Current geo{" + geo.isoCode + "} is different from cache, so clear relative records.");
                    ProfileCache.getInstance().clear();
                    RecordHelper.clearAll();
                }
                RegionIdentifier.setRegion(geo.isoCode);
                RecordHelper.setGeoInfo(geo);
                return true;
            }
            CPLog.debugValue(logTag, "RegionRecognition: Region { " + geo.isoCode + " } is not supported.");
        }
        return false;
    }

    /**
     * Handles three upgrade actions. A download broadcast dismisses the progress dialog and exits.
     * A process broadcast shows or updates the progress dialog with the percentage. An error
     * broadcast maps the code to a message and shows a dialog whose buttons exit. The loading
     * dialog is created once on the first progress broadcast and reused after that.
     */
    public final BroadcastReceiver upgradeReceiver = new BroadcastReceiver() {
        public PacManLoadingDialog loadingDialog = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            CPLog.debugValue(logTag, "onReceive action: " + action);
            if ("com.zentevia.asiaplay.tv.tool.upgradetool.notify.download".equals(action)) {
                CPLog.debugValue(logTag, "Upgrade download done.");
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                exitApp();
            } else if ("com.zentevia.asiaplay.tv.tool.upgradetool.notify.process".equals(action)) {
                // A missing "process" extra reads as 0.
                int process = intent.getIntExtra("process", 0);
                CPLog.debugValue(logTag, "Upgrade download process: " + process);
                if (loadingDialog == null) {
                    loadingDialog = PacManLoadingDialog.getInstance();
                }
                loadingDialog.setMessage(
                        String.format(getString(R.string.upgrade_pcman_dialog_download_wording), process),
                        true);
                loadingDialog.show(getSupportFragmentManager());
            } else if ("com.zentevia.asiaplay.tv.tool.upgradetool.notify.error".equals(action)) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                int downloadError = intent.getIntExtra("error", 0);
                String message = null;
                CPLog.debugValue(logTag, "Upgrade download error: " + downloadError);
                // Each listed code selects its own string, and unlisted codes, including the 0
                // default, get the generic unknown message. Code 1009 leaves message null, so no
                // dialog is shown and the app stays open after the progress dialog is dismissed.
                switch (downloadError) {
                    case 1008:
                        message = DispatcherActivity.this.getString(R.string.indihone_upgrade_downloadmanager_error_cannot_resume);
                        break;
                    case 1007:
                        message = DispatcherActivity.this.getString(R.string.indihome_upgrade_downloadmanager_error_device_not_found);
                        break;
                    case 1009:
                        break;
                    case 1001:
                        message = DispatcherActivity.this.getString(R.string.upgrade_downloadmanager_error_file_error);
                        break;
                    case 1004:
                        message = DispatcherActivity.this.getString(R.string.indihome_upgrade_downloadmanager_error_http_data_error);
                        break;
                    case 1006:
                        message = DispatcherActivity.this.getString(R.string.indihome_upgrade_downloadmanager_error_insufficient_space);
                        break;
                    case 1005:
                        message = DispatcherActivity.this.getString(R.string.indihome_upgrade_downloadmanager_error_too_many_redirects);
                        break;
                    case 1002:
                        message = DispatcherActivity.this.getString(R.string.indihome_upgrade_downloadmanager_error_unhandled_http_code);
                        break;
                    case 2000:
                        message = DispatcherActivity.this.getString(R.string.indihome_upgrade_downloadmanager_error_external_storage_not_mounted);
                        break;
                    case 2001:
                        message = DispatcherActivity.this.getString(R.string.upgrade_downloadmanager_error_external_storage_read_only);
                        break;
                    default:
                        message = DispatcherActivity.this.getString(R.string.indihome_upgrade_downloadmanager_error_unknown);
                        break;
                }
                if (!TextUtils.isEmpty(message)) {
                    Message2ButtonsDialog dialog = Message2ButtonsDialog.newInstance();
                    dialog.showWithButtons(getSupportFragmentManager(), true, "",
                            message,
                            "",
                            DispatcherActivity.this.getString(R.string.word_button_ok_but_confirm_on_zh),
                            new IPopupDialogWith2ButtonsListener() {

                                @Override
                                public void onPositiveClick() {
                                    exitApp();
                                }

                                @Override
                                public void onNegativeClick() {
                                    exitApp();
                                }

                                @Override
                                public void onDialogDismiss() {
                                    onPositiveClick();
                                }
                            });
                }
            }
        }
    };

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     * That happens when onCreate returned early, and the catch ignores it.
     */
    public final void unregisterUpgradeReceiver() {
        try {
            unregisterReceiver(upgradeReceiver);
        } catch (Exception ignore) {
        }
    }

    public final void registerUpgradeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zentevia.asiaplay.tv.tool.upgradetool.notify.download");
        intentFilter.addAction("com.zentevia.asiaplay.tv.tool.upgradetool.notify.process");
        intentFilter.addAction("com.zentevia.asiaplay.tv.tool.upgradetool.notify.error");
        registerReceiver(upgradeReceiver, intentFilter);
    }

    /**
     * A ConnectionTimeoutException shows the socket-timeout message, and its buttons and dismiss
     * call CPApplication.resetIfAllowed instead of exiting. Any other throwable, or null, goes to
     * ErrorHandler with the response body, and all its paths exit.
     */
    public final void showTokenErrorDialog(JSONObject responseBody, Throwable e) {
        if (e instanceof ConnectionTimeoutException) {
            String message = DispatcherActivity.this.getString(R.string.network_error_socket_timeout);
            Message2ButtonsDialog dialog = Message2ButtonsDialog.newInstance();
            dialog.showWithButtons(getSupportFragmentManager(), false, "",
                    message,
                    "",
                    getString(R.string.word_button_ok_but_confirm_on_zh),
                    new IPopupDialogWith2ButtonsListener() {

                        @Override
                        public void onPositiveClick() {
                            CPApplication.getInstance().resetIfAllowed();
                        }

                        @Override
                        public void onNegativeClick() {
                            CPApplication.getInstance().resetIfAllowed();
                        }

                        @Override
                        public void onDialogDismiss() {
                            onPositiveClick();
                        }
                    });
        } else {
            ErrorHandler.showErrorDialog(this, responseBody, true, new IPopupDialogWith2ButtonsListener() {
                        @Override
                        public void onPositiveClick() {
                            exitApp();
                        }

                        @Override
                        public void onNegativeClick() {
                            exitApp();
                        }

                        @Override
                        public void onDialogDismiss() {
                            onPositiveClick();
                        }
                    }
            );
        }
    }

    /**
     * Shown when the device config download fails for any reason other than
     * ConfigNotAvailableException. Every path exits the app.
     */
    public final void showDeviceConfigJsonError() {
        Message2ButtonsDialog dialog = Message2ButtonsDialog.newInstance();
        dialog.showWithButtons(getSupportFragmentManager(), false, "",
                getString(R.string.device_config_error_json_error),
                "",
                getString(R.string.word_button_close),
                new IPopupDialogWith2ButtonsListener() {

                    @Override
                    public void onPositiveClick() {
                        exitApp();
                    }

                    @Override
                    public void onNegativeClick() {
                        exitApp();
                    }

                    @Override
                    public void onDialogDismiss() {
                        onPositiveClick();
                    }
                });
    }

    /**
     * Runs on the three-thread pool in initLaunchMechanism; the returned ID is discarded.
     */
    private void initDeviceIdentity() {
        DeviceRecognizer.getAndroidId(CPApplication.getAppContext());
    }

    private void initWebPage() {
        ZenteViaWebPage.init();
    }

    /**
     * Passes a null listener, so no result from the download is observed here.
     */
    private void initPromotionConfigs() {
        GenericConfigUtils.downloadPromotionConfigs(null);
    }

    /**********************************************************
     * Method we need to extract out the activity instance for inner class
     *********************************************************/
    public static LaunchHelper getLaunchHelper(DispatcherActivity activity) {
        // Returns the field directly, so callers get null once onDestroy has run.
        return activity.launchHelper;
    }

    public static void initApplicationConfig(DispatcherActivity activity, IAlternativeCallback callback) {
        // Forwards to fetchAppConfiguration. Primary choice means the region failed, and secondary
        // means it passed.
        activity.fetchAppConfiguration(callback);
    }

    public static void runUpgradeCheckFrom(DispatcherActivity activity, IActionNotify actionNotify) {
        activity.runUpgradeCheck(actionNotify);
    }

    public static void closeActivityFrom(DispatcherActivity activity) {
        activity.closeActivity();
    }

    public static void exitAppFrom(DispatcherActivity activity) {
        activity.exitApp();
    }

    public static boolean notifyPartnerIfNeededFrom(DispatcherActivity activity) {
        return activity.notifyPartnerIfNeeded();
    }

    public static boolean handleRegionInfoFrom(DispatcherActivity activity, GeoInfo geo) {
        return activity.handleRegionInfo(geo);
    }

    public static void showDeviceConfigErrorFrom(DispatcherActivity activity) {
        activity.showDeviceConfigJsonError();
    }

    public static void showDeviceNotSupportedFrom(DispatcherActivity activity) {
        activity.showDeviceNotSupportedDialog();
    }

    public static void handleTokenErrorFrom(DispatcherActivity activity, JSONObject responseBody, String grantType) {
        activity.handleTokenError(responseBody, grantType);
    }

    public static void acquireTokenFrom(DispatcherActivity activity) {
        activity.acquireToken();
    }
    /*********************************************************/

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);

    }

    /**
     * Treats a skipped fetch and an error the same as a failed region check: both call
     * onPrimaryChoice, which leads to the unsupported-device dialog. On success the territory
     * becomes the geo isoCode and goes through handleRegionInfo. The client configurations are
     * stored only when the region passes, and acquireToken later reads them from RecordHelper.
     */
    public final void fetchAppConfiguration(IAlternativeCallback alternativeCallback) {
        ApplicationConfigHelper.fetchConfigurationAsync(
                this,
                new ApplicationConfigHelper.AppInitializationConfigurationCallback() {
                    @Override
                    public void onSkipped() {
                        if (alternativeCallback != null) {
                            alternativeCallback.onPrimaryChoice();
                        }
                    }

                    @Override
                    public void onError(GenericAPIError e) {
                        if (alternativeCallback != null) {
                            alternativeCallback.onPrimaryChoice();
                        }
                    }

                    @Override
                    public void onSuccess(AppInitializationConfiguration appInitializationConfiguration) {
                        GqlGeoInfo geoResponse = appInitializationConfiguration.clientConfigurations.geo;
                        CPLog.debugValue(logTag, "RegionRecognition: GetGeo Success.");
                        GeoInfo geo = new GeoInfo();
                        geo.isoCode = geoResponse.territory;
                        geo.publicIp = geoResponse.publicIp;
                        if (!handleRegionInfoFrom(DispatcherActivity.this, geo)) {
                            if (alternativeCallback != null) {
                                //RegionRecognition: NotPass
                                alternativeCallback.onPrimaryChoice();
                            }
                            return;
                        }
                        // Saved after handleRegionInfo, whose clearAll on a region change would
                        // otherwise have wiped them.
                        RecordHelper.setClientConfigurations(appInitializationConfiguration.clientConfigurations);
                        if (alternativeCallback != null) {
                            //RegionRecognition: Pass
                            alternativeCallback.onSecondaryChoice();
                        }
                    }
                });
    }

    public final void closeActivity() {
        // Finishes only this activity. Activities that launchHelper started stay running.
        this.finish();
    }

    public final void exitApp() {
        // finishAffinity finishes this activity and every activity below it in the back stack that
        // shares its affinity, which closes the app's screens.
        this.finishAffinity();
    }

    private void onNetworkAlertResult(final ActivityResult result) {
        closeActivity();
    }

}
