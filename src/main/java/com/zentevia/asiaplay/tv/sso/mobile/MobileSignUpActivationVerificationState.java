/*
 * Checks the SMS activation code in the sign-up flow. On entry it hands the UI the phone number
 * kept in the context through getAccessToken and, outside production, also the token stored by the
 * mobile activation step. Moving forward either sends the user back to that step for a fresh
 * token, or validates the entered code with the account service; on success it stores the code and
 * moves to the next step. Each failure reaches the state listener as a fixed error code rather
 * than being thrown.
 */
package com.zentevia.asiaplay.tv.sso.mobile;

import android.os.Bundle;
import android.text.TextUtils;

import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.apiparam.ValidateActivationTokenParams;
import com.zentevia.asiaplay.cloud.apiservice.AccountApiService;
import com.zentevia.asiaplay.cloud.callback.CompatibleApiResponseCallback;
import com.zentevia.asiaplay.cloud.model.ValidActivationTokenResult;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.develop.DevelopController;
import com.zentevia.asiaplay.tv.sso.SSOProcedureState;
import com.zentevia.asiaplay.tv.sso.SSOState;

import org.json.JSONObject;

public class MobileSignUpActivationVerificationState extends SSOProcedureState<MobileSSOContext> {
    public MobileSignUpActivationVerificationState(MobileSSOContext context) {
        super(context);
    }

    public Class<? extends SSOState> getStateClass() {
        return MobileSignUpActivationVerificationState.class;
    }

    @Override
    public void executeState() {
        CPLog.logComponent(getClass(), "executeStateProcess");
        context.selectState(getStateClass());

        Bundle bundle = new Bundle();
        bundle.putString("mobile_number", context.getAccessToken());
        if(!DevelopController.isProdEnvironment()) {
            // getMobileNumber holds the activation token saved by
            // MobileSignUpMobileActivationState, so non-production builds pass it under this key.
            bundle.putString("verification_token", context.getMobileNumber());
        }
        context.getStateListener().onStateSucceeded(getStateClass(), bundle);
    }

    @Override
    public void goForward(Bundle params) {
        CPLog.logComponent(getClass(), "goForwardState");
        final SSOState nextState = context.getNextState(this.getStateClass());
        if (nextState != null) {

            // Checked before anything else because both the resend path and the validation call
            // need the stored phone number.
            if (TextUtils.isEmpty(context.getAccessToken())) {
                context.getStateListener().onStateError(getStateClass(), "NOT_FOUND_MOBILE_NUMBER", null, null);
                return;
            }

            boolean resendNeeded = false;
            String verificationToken = null;
            if (params != null) {
                // The resend flag wins over any code sent in the same bundle. With null params
                // there is neither a resend nor a code, which ends in
                // NOT_FOUND_VERIFICATION_TOKEN.
                resendNeeded = params.getBoolean("sso_mobile_resend_verification", false);
                verificationToken = params.getString("verification_token", null);
            }

            if (resendNeeded) {
                // Resending goes back to the mobile number state, which requests a new token
                context.setFinished(true);
                goBackwardState();
            } else {
                if (TextUtils.isEmpty(verificationToken)) {
                    context.getStateListener().onStateError(getStateClass(), "NOT_FOUND_VERIFICATION_TOKEN", null, null);
                    return;
                }

                // A final copy is needed for the anonymous callback, because verificationToken is
                // reassigned above.
                final String token = verificationToken;
                // The call is asynchronous: goForward returns at once, and the outcome reaches the
                // listener only from one of the callbacks below.
                ServiceGenerator.createService(AccountApiService.class)
                        .validActivationToken(new ValidateActivationTokenParams(verificationToken, context.getAccessToken()))
                        .enqueue(new CompatibleApiResponseCallback<ValidActivationTokenResult>() {
                    @Override
                    public void onSuccess(ValidActivationTokenResult response) {
                        // A null body and a body whose isValid is false are both treated as a
                        // wrong code.
                        if (response != null && response.isValid()) {
                            CPLog.logComponent(MobileSignUpActivationVerificationState.class, "validActivationToken isValid");
                            ((MobileSSOContext) context).setMobileNumber(token);
                            ((MobileSSOContext) context).transitionTo(nextState);

                        } else {
                            CPLog.logComponent(MobileSignUpActivationVerificationState.class, "validActivationToken isInvalid");
                            ((MobileSSOContext) context).getStateListener().onStateError(
                                    getStateClass(), "INVALID_VERIFICATION_TOKEN", null, null);
                        }
                    }

                    @Override
                    public void onError(int errorCode, JSONObject errorData, String errorMessage, Throwable throwable) {
                        // Request failures reuse INVALID_VERIFICATION_TOKEN but, unlike the branch
                        // above, also forward the server's message and error data.
                        CPLog.logComponent(MobileSignUpActivationVerificationState.class, "validActivationToken failed. " + errorMessage);
                        ((MobileSSOContext) context).getStateListener().onStateError(
                                getStateClass(), "INVALID_VERIFICATION_TOKEN", errorMessage, errorData);
                    }
                });
            }

        } else {
            CPLog.logComponent(getClass(), "goForwardState failed, nextState == null");
            context.getStateListener().onStateError(getStateClass(), "NOT_FOUND_AVAILABLE_STATE", null, null);
        }
    }

    /**
     * Steps back to whatever getPreviousState returns for this step. If there is no earlier step,
     * it reports NOT_FOUND_AVAILABLE_STATE.
     */
    public void goBackwardState() {
        CPLog.logComponent(getClass(), "goBackwardState");
        SSOState previousState = context.getPreviousState(getStateClass());
        if (previousState != null) {
            CPLog.logComponent(getClass(), "goBackwardState, previousState: " + previousState.getClass().getSimpleName());
            context.transitionTo(previousState);
        } else {
            CPLog.logComponent(getClass(), "goBackwardState failed, previousState == null");
            context.getStateListener().onStateError(
                    getStateClass(), "NOT_FOUND_AVAILABLE_STATE", null, null);
        }
    }
}
