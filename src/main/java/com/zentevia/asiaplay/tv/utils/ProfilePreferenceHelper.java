package com.zentevia.asiaplay.tv.utils;

/**
 * The viewing-preference questionnaire that other platforms put to a newly signed-in user. This
 * app has no questionnaire screen, so no user is ever asked: the check answers "no questions" and
 * a started questionnaire completes unanswered at once.
 */
public class ProfilePreferenceHelper {

    public interface IPreferenceQuestionCheckedListener {
        void onChecked(boolean needUserToAnswerQuestion);
    }

    public interface IPreferenceCompletedListener {
        void onCompleted(boolean isAnswered);
    }

    public static void checkPreferenceQuestion(IPreferenceQuestionCheckedListener listener) {
        if (listener != null) {
            listener.onChecked(false);
        }
    }

    /**
     * @param afterSignIn whether the questionnaire follows a sign-in
     * @param skippable   whether the user may skip it
     */
    public static void startPreferenceQuestion(boolean afterSignIn, boolean skippable, IPreferenceCompletedListener listener) {
        if (listener != null) {
            listener.onCompleted(false);
        }
    }
}
