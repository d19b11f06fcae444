/*
 * Holds the binding-prompt decision in static state. getGrantBinding returns a binding only when
 * the login state, the cached profile, the cached client configurations and the stored grant type
 * all line up. clearGrantBinding records the current account so that later getGrantBinding calls
 * return null for it. showBindingScreen counts every prompt through RecordHelper and uses that
 * count to decide when the screen stops offering a skip. clearedAccountId is a plain static field,
 * so the mark lasts only as long as the process.
 */
package com.zentevia.asiaplay.tv.bindingmobile;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.zentevia.asiaplay.cloud.model.Me;
import com.zentevia.asiaplay.cloud.model3.GqlClientConfigurations;
import com.zentevia.asiaplay.cloud.model3.GqlGrantBinding;
import com.zentevia.asiaplay.cloud.model3.GqlLoginOption;
import com.zentevia.asiaplay.cloud.model3.type.GrantBindingType;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils;
import com.zentevia.asiaplay.tv.activity.BindingMobileActivity;
import com.zentevia.asiaplay.tv.profile.ProfileCache;
import com.zentevia.asiaplay.tv.sso.SSOModule;
import com.zentevia.asiaplay.tv.utils.RecordHelper;

/**
 * Decides when a logged-in user is asked to bind a mobile number, and opens the binding screen.
 * The client configurations' login option of the user's grant type carries the grant binding.
 */
public class BindingMobileHelper {
    public static final String TAG = BindingMobileHelper.class.getSimpleName();

    // The account whose grant binding was already taken; it is not asked again while the app runs.
    public static String clearedAccountId;

    /**
     * @return the cell phone grant binding of the login option the user logged in with, while the
     * account has no mobile number; null for guests, bound accounts and a binding already taken
     */
    public static GqlGrantBinding getGrantBinding() {
        if (!SSOModule.isLoggedIn()) {
            return null;
        }
        Me me = ProfileCache.getInstance().getMe();
        // TextUtils.equals treats two nulls as equal. While clearedAccountId is still null, a
        // profile with a null accountId is therefore treated as already cleared.
        if (me == null || !TextUtils.isEmpty(me.cellPhone) || TextUtils.equals(clearedAccountId, me.accountId)) {
            return null;
        }
        GqlClientConfigurations configurations = RecordHelper.getClientConfigurations();
        if (configurations == null || configurations.loginDetails == null || configurations.loginDetails.options == null) {
            return null;
        }
        String grantType = RecordHelper.getGrantType();
        // Only the first option whose grant type matches is used. If that option has no binding,
        // or a binding of another type, the method returns null without trying later options.
        for (GqlLoginOption option : configurations.loginDetails.options) {
            if (TextUtils.equals(option.grantType, grantType)) {
                GqlGrantBinding binding = option.binding;
                return binding != null && binding.type == GrantBindingType.CELL_PHONE ? binding : null;
            }
        }
        return null;
    }

    /**
     * Marks the current account's grant binding as taken.
     */
    public static void clearGrantBinding() {
        Me me = ProfileCache.getInstance().getMe();
        // With no cached profile this stores null, so no account with an id stays marked.
        clearedAccountId = me != null ? me.accountId : null;
    }

    /**
     * Opens the binding screen. The user may skip it until asked blockThreshold times (a threshold
     * of 0 never blocks); from then on the number has to be bound.
     */
    public static void showBindingScreen(int blockThreshold, String condition, Activity activity) {
        // Returns early without raising the count when the activity is already gone.
        if (PageLifeUtils.isActivityDestroyed(activity)) {
            return;
        }
        // The count is raised and saved before the screen opens, so it counts prompts shown, not
        // prompts answered. With blockThreshold 3, prompts 1 and 2 can be skipped, and prompt 3
        // and every later one block.
        int requestCount = RecordHelper.getMobileBindingRequestCount() + 1;
        RecordHelper.setMobileBindingRequestCount(requestCount);
        boolean blocking = blockThreshold > 0 && requestCount >= blockThreshold;
        CPLog.debugValue(TAG, "showBindingScreen condition: " + condition + ", request: " + requestCount + ", blocking: " + blocking);

        Intent intent = new Intent(activity, BindingMobileActivity.class);
        intent.putExtra("BLOCKING", blocking);
        activity.startActivity(intent);
    }

    /**
     * Asks for the binding in place of another action (leaving the app); the binding is taken, so
     * the action goes ahead the next time.
     */
    public static void showBindingDialog(int blockThreshold, String condition, Activity activity) {
        // The mark is set before the screen is counted and opened. It therefore holds even when
        // the activity is already gone and nothing is shown.
        clearGrantBinding();
        showBindingScreen(blockThreshold, condition, activity);
    }
}
