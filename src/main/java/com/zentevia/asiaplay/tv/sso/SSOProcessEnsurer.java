/*
 * Runs post-sign-in checks. It asks whether the user must answer preference questions and requests
 * device registration. If questions are needed it starts the question flow and calls onEnsured
 * when that flow completes; otherwise it calls onEnsured at once.
 */
package com.zentevia.asiaplay.tv.sso;

import androidx.fragment.app.FragmentActivity;

import com.zentevia.asiaplay.tv.device.UserDeviceService;
import com.zentevia.asiaplay.tv.utils.ProfilePreferenceHelper;

public class SSOProcessEnsurer {

    public static void ensureSignedIn(final FragmentActivity activity, final ISingleSignOnEnsurerCallback callback) {
        // check user feed question and get the result
        ProfilePreferenceHelper.checkPreferenceQuestion(new ProfilePreferenceHelper.IPreferenceQuestionCheckedListener() {
            @Override
            public void onChecked(boolean needUserToAnswerQuestion) {
                // Device registration is requested whenever the check returns, before the question
                // decision and on both branches.
                UserDeviceService.registerDeviceIfNeeded(activity);
                if (needUserToAnswerQuestion) {
                    ProfilePreferenceHelper.startPreferenceQuestion(true, true, new ProfilePreferenceHelper.IPreferenceCompletedListener() {
                        @Override
                        public void onCompleted(boolean isAnswered) {
                            if (callback != null) {
                                callback.onEnsured();
                            }
                        }
                    });
                } else {
                    if (callback != null) {
                        callback.onEnsured();
                    }
                }
            }
        });
    }

    public interface ISingleSignOnEnsurerCallback {
        void onEnsured();
    }
}
