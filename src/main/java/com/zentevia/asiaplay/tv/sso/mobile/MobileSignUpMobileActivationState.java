/*
 * Starts sign-up by asking the account service for an activation token for a phone number. The
 * number must first match the region's cell-number pattern, and only a matching number triggers
 * the request. On success the number and the returned token are both saved in the context before
 * the flow moves to the verification step. Entry has two paths: normally it asks the UI for a
 * number, but after a resend request it reuses the saved number and submits it without user input.
 */
package com.zentevia.asiaplay.tv.sso.mobile;

import android.os.Bundle;
import android.text.TextUtils;

import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.apiparam.ObtainActivationTokenParams;
import com.zentevia.asiaplay.cloud.apiservice.AccountApiService;
import com.zentevia.asiaplay.cloud.callback.CompatibleApiResponseCallback;
import com.zentevia.asiaplay.cloud.model.ActivationToken;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.region.RegionIdentifier;
import com.zentevia.asiaplay.tv.sso.SSOProcedureState;
import com.zentevia.asiaplay.tv.sso.SSOState;
import com.zentevia.asiaplay.tv.utils.ErrorHandler;

import org.json.JSONObject;

public class MobileSignUpMobileActivationState extends SSOProcedureState<MobileSSOContext> {

    public MobileSignUpMobileActivationState(MobileSSOContext context) {
        super(context);
    }

    public Class<? extends SSOState> getStateClass() {
        return MobileSignUpMobileActivationState.class;
    }

    @Override
    public void executeState() {
        CPLog.logComponent(getClass(), "executeStateProcess");
        context.selectState(getStateClass());
        // isFinished is set by MobileSignUpActivationVerificationState when the user asks for a
        // new code. If a number is also saved, this skips the UI and calls goForward, so the
        // stored number leads straight to a fresh obtainActivationToken request.
        if (context.isFinished() && !TextUtils.isEmpty(context.getAccessToken())) {
            Bundle bundle = new Bundle();
            bundle.putString("mobile_number", context.getAccessToken());
            goForward(bundle);
        } else {
            // A null bundle is passed because there is nothing to prefill; the number has to
            // arrive with the next goForward call.
            context.getStateListener().onStateSucceeded(getStateClass(), null);
        }
    }

    @Override
    public void goForward(Bundle param) {
        CPLog.logComponent(getClass(), "goForwardState");
        final SSOState nextState = context.getNextState(this.getStateClass());
        if (nextState != null) {
            String mobileNumber = null;
            if(param != null) {
                mobileNumber = param.getString("mobile_number", null);
            }

            if (TextUtils.isEmpty(mobileNumber)) {
                context.getStateListener().onStateError(getStateClass(), "NOT_FOUND_MOBILE_NUMBER", null, null);
                return;
            }

            // The pattern comes from RegionIdentifier, so which numbers pass depends on that
            // class.
            if(RegionIdentifier.createCellFilter().matches2(mobileNumber)) {
                // Final copy for use inside the callback.
                final String phoneNum = mobileNumber;
                ServiceGenerator.createService(AccountApiService.class).obtainActivationToken(new ObtainActivationTokenParams(mobileNumber))
                        .enqueue(new CompatibleApiResponseCallback<ActivationToken>() {
                    @Override
                    public void onSuccess(ActivationToken response) {
                        // A null body still counts as a failure and is reported as
                        // INVALID_VERIFICATION_TOKEN.
                        if (response != null) {
                            // The phone number goes into the access-token field and the activation
                            // token into the mobile-number field.
                            // MobileSignUpActivationVerificationState reads them back through
                            // those same getters.
                            CPLog.logComponent(MobileSignUpMobileActivationState.class, "obtainActivationToken success.");
                            ((MobileSSOContext) context).setAccessToken(phoneNum);
                            ((MobileSSOContext) context).setMobileNumber(response.getActivationToken());
                            ((MobileSSOContext) context).transitionTo(nextState);
                        } else {
                            CPLog.logComponent(MobileSignUpMobileActivationState.class, "obtainActivationToken failed.");
                            ((MobileSSOContext) context).getStateListener().onStateError(
                                getStateClass(), "INVALID_VERIFICATION_TOKEN", null, null);
                        }
                    }

                    @Override
                    public void onError(int errorCode, JSONObject errorData, String errorMessage, Throwable throwable) {
                        CPLog.logComponent(MobileSignUpMobileActivationState.class, "obtainActivationToken failed. " + errorMessage);
                        // Only the server error code 110005 in errorData is mapped to
                        // DUPLICATE_ACCOUNT; every other failure is reported as
                        // INVALID_MOBILE_NUMBER.
                        if(ErrorHandler.hasErrorCode(errorData, "110005")){
                            ((MobileSSOContext) context).getStateListener().onStateError(
                                    getStateClass(), "DUPLICATE_ACCOUNT", errorMessage, errorData);
                        }else{
                            ((MobileSSOContext) context).getStateListener().onStateError(
                                    getStateClass(), "INVALID_MOBILE_NUMBER", errorMessage, errorData);
                        }
                    }
                });
            } else {
                context.getStateListener().onStateError(
                        getStateClass(), "INVALID_MOBILE_NUMBER", null, null);
            }

        } else {
            CPLog.logComponent(getClass(), "goForwardState failed, nextState == null");
            context.getStateListener().onStateError(
                    getStateClass(), "NOT_FOUND_AVAILABLE_STATE", null, null);
        }
    }
}
