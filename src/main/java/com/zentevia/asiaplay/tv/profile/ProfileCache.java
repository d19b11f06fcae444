/*
 * Keeps one process-wide cache of the user's Me profile and current Order, refreshed from the
 * profile and payment APIs along three paths. retrieveMeProfileAndNotify uses an async request
 * with a listener, updateMeProfile does a blocking fetch on the executor and then sends a local
 * broadcast, and saveMeAndRetrieveOrder takes a profile from the caller. Each path stores through
 * cacheMe, can dispatch account events comparing against the previous profile, and then requests
 * the current order, which may post CurrentPlanChangeEvent. clear resets profile, order and
 * timestamp together.
 */
package com.zentevia.asiaplay.tv.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.apiservice.PaymentApiService;
import com.zentevia.asiaplay.cloud.apiservice.ProfileInfoApiService;
import com.zentevia.asiaplay.cloud.callback.CompatibleApiResponseCallback;
import com.zentevia.asiaplay.cloud.model.ApiResponse;
import com.zentevia.asiaplay.cloud.model.Me;
import com.zentevia.asiaplay.cloud.model.Order;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.events.CurrentPlanChangeEvent;
import com.zentevia.asiaplay.tv.utils.CrashlyticUtils;
import com.zentevia.asiaplay.tv.utils.RecordHelper;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Response;

public class ProfileCache {

    public static final String TAG = ProfileCache.class.getSimpleName();
    /**
     * Set to a non-null value here only by cacheMe and reset by clear.
     */
    public Me me = null;
    /**
     * Holds the first entry of the latest getMyCurrentOrder list; it is null when that list is
     * empty or null, or when the request fails.
     */
    public Order currentOrder = null;
    /**
     * Wall-clock milliseconds of the last cacheMe, and 0 before the first cache or after clear.
     */
    public long lastUpdateTime = 0;
    /**
     * Runs updateMeProfile's blocking fetches, so up to three refreshes can be in flight at once.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(3);

    public abstract static class ProfileRetrieveAdapter<T> {
        public void onSuccess(T t) {
        }

        /**
         * Subclasses must implement onFailure; onSuccess defaults to doing nothing.
         */
        public abstract void onFailure(String errorTag, JSONObject errorBody, Throwable throwable);
    }

    public static class ProfileCacheHolder {
        /**
         * Created when the holder class is first initialised, which the JVM does lazily and once.
         */
        public static final ProfileCache INSTANCE = new ProfileCache();

        public static ProfileCache getInstance() {
            return INSTANCE;
        }
    }

    public static ProfileCache getInstance() {
        return ProfileCacheHolder.getInstance();
    }

    public ProfileCache() {
    }

    public void clear() {
        me = null;
        currentOrder = null;
        lastUpdateTime = 0;
    }

    /**
     * Makes a synchronous network call, so it must run off the Android main thread. It returns
     * null on IOException, a non-2xx response or an empty body.
     */
    public final Me fetchMeFromServer() {
        ProfileInfoApiService apiService = ServiceGenerator.createService(ProfileInfoApiService.class);
        Response<ApiResponse<Me>> response = null;
        Me me = null;
        try {
            response = apiService.getMe().execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (response != null) {
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    me = response.body().data;
                }
            }
        }
        return me;
    }

    public Me getCachedMe(boolean updateAfterGet) {
        try {
            // The return value is taken before the finally block runs, so the caller gets the
            // profile as it stood, and the refresh is only queued on the executor.
            return me;
        } finally {
            if (updateAfterGet) {
                updateMeProfile(true);
            }
        }
    }

    public Me getMe() {
        return getCachedMe(false);
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public boolean hasPaidAccount() {
        return ProfileAccountHelper.isPaidAccount(me);
    }

    public boolean hasTrialAccount() {
        return ProfileAccountHelper.isTrialAccount(me);
    }

    public boolean hasFreeAccount() {
        return ProfileAccountHelper.isFreeAccount(me);
    }

    public abstract static class MeProfileRetrieveListener extends ProfileRetrieveAdapter<Me> {
        public void onMeRetrieved(Me newMe, boolean isLogInState, boolean isAccountChanged) {
            // The default forwards to onSuccess, so a listener may override either method.
            onSuccess(newMe);
        }
    }

    public void retrieveMeProfile(final MeProfileRetrieveListener listener) {
        CPLog.debugValue(TAG, "retrieveMeProfile");
        retrieveMeProfileAndNotify(listener, false);
    }

    public void retrieveMeProfileAndNotify(final MeProfileRetrieveListener listener, final boolean notifyDataChanged) {
        CPLog.debugValue(TAG, "retrieveMeProfile " + notifyDataChanged);
        ServiceGenerator.createService(ProfileInfoApiService.class).getMe().enqueue(new CompatibleApiResponseCallback<Me>() {
            @Override
            public void onSuccess(Me me) {
                // Reads the previous profile before cacheMe overwrites it, so the login and change
                // checks compare old against new.
                Me originMe = ProfileCache.this.me;
                if (me != null) {
                    cacheMe(me);
                    // Counts as a login when no profile was cached or the accountId differs. For
                    // example, null to "a" gives true, and "a" to "a" gives false.
                    boolean isLogInState = originMe == null ? true : !TextUtils.equals(originMe.accountId, me.accountId);
                    boolean isAccountChanged = ProfileAccountHelper.hasAccountChanged(originMe, me);
                    if (notifyDataChanged) {
                        ProfileAccountHelper.dispatchAccountEvents(originMe, me);
                    }
                    if (listener != null) {
                        listener.onMeRetrieved(me, isLogInState, isAccountChanged);
                    }
                    // The order request starts only after a non-null profile has been cached.
                    retrieveLastCurrentOrder(notifyDataChanged);
                } else {
                    if (listener != null) {
                        // A null payload is reported as a failure with tag "MeCache" and neither
                        // an error body nor a throwable.
                        listener.onFailure("MeCache", null, null);
                    }
                }
            }

            @Override
            public void onError(int i, JSONObject jsonObject, String error, Throwable t) {
                if (listener != null) {
                    listener.onFailure("MeCache", jsonObject, t);
                }
            }
        });
    }

    /**
     * A null profile is ignored so the previous one stays. The RecordHelper copies are written
     * only once Hawk storage is built, while the crash-reporting user id is set regardless.
     */
    public final void cacheMe(Me curMe) {
        if (!isMeNull(curMe)) {
            this.me = curMe;
            this.lastUpdateTime = System.currentTimeMillis();
            if (Hawk.isBuilt()) {
                RecordHelper.setAccountType(curMe.accountType);
                RecordHelper.setAccountStatus(curMe.accountStatus);
                RecordHelper.setAccountId(curMe.accountId);
            }
            CrashlyticUtils.setUserId(curMe.accountId);
        }
    }

    public boolean isMeNull(Me curMe) {
        return curMe == null;
    }

    //后台更新，完成后发送广播
    public synchronized void updateMeProfile(final boolean dispatchAccountEventChange) {
        CPLog.debugValue(TAG, "updateMeProfile " + dispatchAccountEventChange);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Both the old snapshot and the event dispatch happen on the executor thread, not
                // on the caller's thread.
                Me oldMe = me;
                Me newMe = fetchMeFromServer();
                if (newMe != null) {
                    cacheMe(newMe);
                }
                if (dispatchAccountEventChange) {
                    // Runs even when the fetch returned null, in which case dispatchAccountEvents
                    // posts nothing.
                    ProfileAccountHelper.dispatchAccountEvents(oldMe, newMe);
                }
                if (newMe != null) {
                    // The order request is posted to the main looper, and the broadcast carries
                    // the new profile as a Parcelable under EXTRA_USER_ME_PROFILE.
                    new Handler(Looper.getMainLooper()).post(() -> retrieveLastCurrentOrder(dispatchAccountEventChange));
                    Intent intent = new Intent("ACTION_USER_ME_PROFILE_UPDATED");
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("EXTRA_USER_ME_PROFILE", newMe);
                    intent.putExtras(bundle);
                    LocalBroadcastManager.getInstance(CPApplication.getAppContext()).sendBroadcast(intent);
                }
            }
        });
    }

    public synchronized void saveMe(Me me) {
        saveMeAndRetrieveOrder(me, false);
    }

    /**
     * Follows the same sequence as updateMeProfile's worker, but on the caller's thread, with a
     * caller-supplied profile and no broadcast.
     */
    public final synchronized void saveMeAndRetrieveOrder(Me me, boolean dispatchAccountEventChange) {
        Me oldMe = this.me;
        if (me != null) {
            cacheMe(me);
        }

        if (dispatchAccountEventChange) {
            ProfileAccountHelper.dispatchAccountEvents(oldMe, me);
        }

        if (me != null) {
            retrieveLastCurrentOrder(dispatchAccountEventChange);
        }
    }

    public final void retrieveLastCurrentOrder(boolean dispatchAccountEventChange) {
        CPLog.debugValue(TAG, "retrieveLastCurrentOrder " + dispatchAccountEventChange);
        PaymentApiService apiService = ServiceGenerator.createService(PaymentApiService.class);
        apiService.getMyCurrentOrder().enqueue(new CompatibleApiResponseCallback<List<Order>>() {
            @Override
            public void onSuccess(List<Order> orders) {
                Order order = null;
                if (orders != null) {
                    if (orders.size() > 0) {
                        order = orders.get(0);
                    }
                }
                // A plan change counts only when both the previous and the new order exist and
                // their svodPricePlanId values differ. For example, "p1" to "p2" posts the event
                // if dispatch is on, while null to "p1" does not.
                boolean isChanged = ProfileCache.this.currentOrder != null && order != null &&
                        !TextUtils.equals(order.svodPricePlanId, ProfileCache.this.currentOrder.svodPricePlanId);
                ProfileCache.this.currentOrder = order;
                if (dispatchAccountEventChange && isChanged) {
                    EventBus.getDefault().post(new CurrentPlanChangeEvent());
                }
            }

            @Override
            public void onError(int errorCode, JSONObject errorBody, String message, Throwable t) {
                // A failed request clears the order instead of keeping the previous plan.
                ProfileCache.this.currentOrder = null;
            }
        });
    }
}
