/*
 * Runs the account-creation step of the mobile sign-on flow. executeState checks that five context
 * values are non-empty, copies them into a Bundle and calls goForward. goForward looks up the next
 * state, checks the same values again one by one, and sends an account-creation request built from
 * them. On a successful response it records the returned account id, then fetches a token through
 * a MobileTokenAdministrator. Depending on which token callback fires, it either reports an error
 * to the state listener or enables auto-login and moves the context to the next state.
 */
package com.zentevia.asiaplay.tv.sso.mobile;

import android.os.Bundle;
import android.text.TextUtils;

import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.apiparam.CreateAccountParams;
import com.zentevia.asiaplay.cloud.apiservice.AccountApiService;
import com.zentevia.asiaplay.cloud.callback.CompatibleApiResponseCallback;
import com.zentevia.asiaplay.cloud.model.CreateAccountResult;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.operator.MobileOperatorUniqueIdGainer;
import com.zentevia.asiaplay.tv.sso.SSOProcedureState;
import com.zentevia.asiaplay.tv.sso.SSOState;
import com.zentevia.asiaplay.tv.token.AccessTokenAccessor;
import com.zentevia.asiaplay.tv.token.MobileTokenAdministrator;
import com.zentevia.asiaplay.tv.token.TokenAdministrator;
import com.zentevia.asiaplay.tv.utils.ErrorHandler;
import com.zentevia.asiaplay.tv.utils.RecordHelper;

import org.json.JSONObject;

public class MobileSignUpProceedingState extends SSOProcedureState<MobileSSOContext> {
    /**
     * Identifies this state to the context for selectState, getNextState and every onStateError
     * report below.
     */
    public Class<? extends SSOState> getStateClass() {
        return MobileSignUpProceedingState.class;
    }

    public MobileSignUpProceedingState(MobileSSOContext context) {
        super(context);
    }

    @Override
    public void executeState() {
        CPLog.logComponent(getClass(), "executeStateProcess");

        // The selection happens before any check, so this state is selected even when validation
        // fails and the listener receives an error.
        context.selectState(getStateClass());
        // If any of the five values is null or empty, the listener gets one generic code and no
        // request is sent; goForward repeats these checks individually with a separate code for
        // each.
        if (TextUtils.isEmpty(context.getAccessToken()) ||
                TextUtils.isEmpty(context.getCountryCode()) ||
                TextUtils.isEmpty(context.getMobileNumber()) ||
                TextUtils.isEmpty(context.getPassword()) ||
                TextUtils.isEmpty(context.getVerificationCode())) {
            context.getStateListener().onStateError(getStateClass(), "INVALID_MOBILE_AND_PASSWORD", null, null);
        } else {
            // Each key gets the getter beside it, e.g. "mobile_number" holds getAccessToken();
            // goForward never reads this Bundle and reads the context again instead.
            Bundle arguments = new Bundle();
            arguments.putString("mobile_number", context.getAccessToken());
            arguments.putString("password", context.getCountryCode());
            arguments.putString("verification_token", context.getMobileNumber());
            arguments.putString("nickname", context.getPassword());
            arguments.putString("email", context.getVerificationCode());

            goForward(arguments);
        }
    }

    @Override
    public void goForward(Bundle arguments) {
        CPLog.logComponent(getClass(), "goForwardState");

        // The next state is resolved before any network call, so a missing successor fails at once
        // without creating an account; the final reference is captured by the token callbacks.
        final SSOState nextState = context.getNextState(getStateClass());
        if (nextState == null) {
            CPLog.logComponent(getClass(), "goForwardState failed, nextState == null");

            context.getStateListener().onStateError(getStateClass(), "NOT_FOUND_AVAILABLE_STATE", null, null);
            return;
        }

        // The checks run in a fixed order and each returns on failure, so only the first missing
        // value is reported; with both getCountryCode() and getPassword() empty, the listener gets
        // "NOT_FOUND_PASSWORD" only.
        if (TextUtils.isEmpty(context.getAccessToken())) {
            context.getStateListener().onStateError(getStateClass(), "NOT_FOUND_MOBILE_NUMBER", null, null);
            return;
        }

        if (TextUtils.isEmpty(context.getCountryCode())) {
            context.getStateListener().onStateError(getStateClass(), "NOT_FOUND_PASSWORD", null, null);
            return;
        }

        if (TextUtils.isEmpty(context.getMobileNumber())) {
            context.getStateListener().onStateError(getStateClass(), "NOT_FOUND_VERIFICATION_TOKEN", null, null);
            return;
        }

        if (TextUtils.isEmpty(context.getPassword())) {
            context.getStateListener().onStateError(getStateClass(), "NOT_FOUND_NICKNAME", null, null);
            return;
        }

        if (TextUtils.isEmpty(context.getVerificationCode())) {
            context.getStateListener().onStateError(getStateClass(), "NOT_FOUND_EMAIL", null, null);
            return;
        }

        // The Builder takes getMobileNumber(), getAccessToken() and getCountryCode() positionally,
        // with getPassword() as the name and getVerificationCode() as the email.
        CreateAccountParams params = new CreateAccountParams.Builder(context.getMobileNumber(),
                context.getAccessToken(), context.getCountryCode())
                .name(context.getPassword()).email(context.getVerificationCode()).build();

        // enqueue makes the request asynchronous, so goForward returns before either callback
        // runs, and the callbacks read the context as it is when they fire.
        ServiceGenerator.createService(AccountApiService.class).createAccount(params)
                .enqueue(new CompatibleApiResponseCallback<CreateAccountResult>() {
                    @Override
                    public void onSuccess(CreateAccountResult result) {
                        // A successful response with a null body reports the same generic code as
                        // the validation failure in executeState.
                        if (result == null) {
                            context.getStateListener().onStateError(getStateClass(), "INVALID_MOBILE_AND_PASSWORD", null, null);
                            return;
                        }

                        final String account = context.getAccessToken();

                        CPLog.logComponent(MobileSignUpProceedingState.class, "createAccount success, account: " + account);

                        //Record account id and mobile number
                        RecordHelper.setAccountId(result.getAccountId());
                        // The recorded phone value is getAccessToken(), the same value used in the
                        // log lines and passed as the token credentials below.
                        RecordHelper.setCellPhone(context.getAccessToken());

                        // onSuccess and onFailure both report "INVALID_MOBILE_AND_PASSWORD".
                        // onLoginRequired, onTokenReceived and onError each set auto-login and
                        // transition to nextState; MobileSignUpResultState later reads that flag.
                        final MobileTokenAdministrator decorator = new MobileTokenAdministrator(new TokenAdministrator.TokenCallBack() {
                            @Override
                            public void onSuccess(JSONObject data) {
                                final String account = context.getAccessToken();

                                CPLog.logComponent(MobileSignUpProceedingState.class, "signUp with mobile: " + account
                                        + " failed.");

                                context.getStateListener().onStateError(getStateClass(), "INVALID_MOBILE_AND_PASSWORD", null, null);
                            }

                            @Override
                            public void onFailure(JSONObject data) {
                                final String account = context.getAccessToken();

                                CPLog.logComponent(MobileSignUpProceedingState.class, "signUp with mobile: " + account
                                        + " failed.");

                                context.getStateListener().onStateError(getStateClass(), "INVALID_MOBILE_AND_PASSWORD", null, null);
                            }

                            @Override
                            public void onLoginRequired() {
                                final String account = context.getAccessToken();

                                CPLog.logComponent(MobileSignUpProceedingState.class, "signUp with mobile: " + account
                                        + " success.");

                                context.setAutoLogin(true);
                                context.transitionTo(nextState);
                            }

                            @Override
                            public void onTokenReceived(String newToken, String wbc) {
                                final String account = context.getAccessToken();

                                CPLog.logComponent(MobileSignUpProceedingState.class, "signUp with mobile: " + account
                                        + " success.");

                                context.setAutoLogin(true);
                                context.transitionTo(nextState);
                            }

                            @Override
                            public void onError(String message) {
                                final String account = context.getAccessToken();

                                CPLog.logComponent(MobileSignUpProceedingState.class, "signUp with mobile: " + account
                                        + " success.");

                                context.setAutoLogin(true);
                                context.transitionTo(nextState);
                            }
                        });

                        // Flags are set only when both the sign-in options and their login details
                        // exist; otherwise the administrator is used without setFlags. The second
                        // flag passed here is always false.
                        if (context.getSignInOptions() != null && context.getSignInOptions().loginDetails != null) {
                            decorator.setFlags(context.getSignInOptions().loginDetails.silentSupported, false);
                        }

                        // The gainer is given getAccessToken() and getCountryCode() as credentials
                        // before fetchToken hands it to the administrator, along with an accessor
                        // built on the application context.
                        MobileOperatorUniqueIdGainer mobileOperatorUniqueIdGainer = new MobileOperatorUniqueIdGainer();
                        mobileOperatorUniqueIdGainer.setCredentials(context.getAccessToken(), context.getCountryCode());

                        decorator.fetchToken(mobileOperatorUniqueIdGainer, AccessTokenAccessor.create(CPApplication.getAppContext()));
                    }

                    @Override
                    public void onError(int errorCode, JSONObject data, String message, Throwable throwable) {
                        CPLog.logComponent(MobileSignUpProceedingState.class, "createAccount failed, " + message);

                        // Only error code "110004" in the response data maps to
                        // "INVALID_VERIFICATION_TOKEN"; every other failure reports the generic
                        // code.
                        if (ErrorHandler.hasErrorCode(data, "110004")) {
                            context.getStateListener().onStateError(getStateClass(), "INVALID_VERIFICATION_TOKEN", null, null);
                            return;
                        }

                        context.getStateListener().onStateError(getStateClass(), "INVALID_MOBILE_AND_PASSWORD", null, null);
                    }
                });
    }
}
