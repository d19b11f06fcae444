/*
 * Both calls answer their listener with a fixed result: checkPreferenceQuestion always reports
 * that no question is needed, and startPreferenceQuestion always reports that nothing was
 * answered. The check still goes through ProfileCache and answers from both its success and its
 * failure callback. The caller therefore gets its answer only after that profile lookup ends.
 */
package com.zentevia.asiaplay.tv.utils;

import com.zentevia.asiaplay.cloud.model.Me;
import com.zentevia.asiaplay.tv.profile.ProfileCache;

import org.json.JSONObject;

/**
 * The viewing-preference questionnaire that other platforms put to a newly signed-in user. This
 * app has no questionnaire screen, so no user is ever asked: the check reads the signed-in user's
 * profile (cached, with the account events of the change, for the screens that follow, e.g. the
 * menu and the mobile binding check) and answers "no questions"; a started questionnaire completes
 * unanswered at once.
 */
public class ProfilePreferenceHelper {

    public interface IPreferenceQuestionCheckedListener {
        void onChecked(boolean needUserToAnswerQuestion);
    }

    public interface IPreferenceCompletedListener {
        void onCompleted(boolean isAnswered);
    }

    /**
     * A null listener is allowed: the profile lookup still runs, and its result is then dropped.
     */
    public static void checkPreferenceQuestion(IPreferenceQuestionCheckedListener listener) {
        ProfileCache.getInstance().retrieveMeProfileAndNotify(new ProfileCache.MeProfileRetrieveListener() {
            @Override
            public void onMeRetrieved(Me newMe, boolean isLogInState, boolean isAccountChanged) {
                if (listener != null) {
                    listener.onChecked(false);
                }
            }

            @Override
            public void onFailure(String errorTag, JSONObject errorBody, Throwable throwable) {
                if (listener != null) {
                    listener.onChecked(false);
                }
            }
        }, true);
    }

    /**
     * @param afterSignIn whether the questionnaire follows a sign-in
     * @param skippable   whether the user may skip it
     */
    public static void startPreferenceQuestion(boolean afterSignIn, boolean skippable, IPreferenceCompletedListener listener) {
        // Answers at once on the caller's thread; afterSignIn and skippable do not change the
        // outcome.
        if (listener != null) {
            listener.onCompleted(false);
        }
    }
}
