/*
 * Fetches the profile returned by getMe, the current orders and the single-rental tickets from
 * remote API services, and reads the parental control setting, posting each result into a
 * MutableLiveData the caller supplies. Each remote method enqueues an asynchronous call and
 * returns that same LiveData at once, before any value arrives. A success posts the response body,
 * and a failure logs the error and posts null, so observers cannot tell a failed request from a
 * null body. The profile path alone has a side effect: a non-null profile is also saved into
 * ProfileCache before it is posted.
 */
package com.zentevia.asiaplay.tv.repository;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.apiservice.MemberGetMemberService;
import com.zentevia.asiaplay.cloud.apiservice.PaymentApiService;
import com.zentevia.asiaplay.cloud.apiservice.ProfileInfoApiService;
import com.zentevia.asiaplay.cloud.apiservice.UserPartnerService;
import com.zentevia.asiaplay.cloud.callback.CompatibleApiResponseCallback;
import com.zentevia.asiaplay.cloud.model.Me;
import com.zentevia.asiaplay.cloud.model.Order;
import com.zentevia.asiaplay.cloud.model.TicketInfo;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.model.ParentalControlConfig;
import com.zentevia.asiaplay.tv.profile.ProfileCache;
import com.zentevia.asiaplay.tv.utils.ParentalControlHelper;

import java.util.List;

import org.json.JSONObject;

public class ProfileRepository implements DataRepository {
    private final static String TAG = ProfileRepository.class.getSimpleName();
    /**
     * The service clients are built once in the constructor and reused by every request made
     * through this instance; paymentApiService serves both the order list request and the ticket
     * list request.
     */
    private ProfileInfoApiService profileInfoApiService;
    private PaymentApiService paymentApiService;
    private MemberGetMemberService memberGetMemberService;
    private UserPartnerService userPartnerService;

    public ProfileRepository() {
        profileInfoApiService = ServiceGenerator.createService(ProfileInfoApiService.class);
        paymentApiService = ServiceGenerator.createService(PaymentApiService.class);
        memberGetMemberService = ServiceGenerator.createService(MemberGetMemberService.class);
        userPartnerService = ServiceGenerator.createService(UserPartnerService.class);
    }

    @Override
    public void onCleared() {

    }

    /**
     * Returns result itself, not a new LiveData, so callers may observe either the argument or the
     * return value; the value arrives later, posted from the callback.
     */
    public MutableLiveData<Me> requireMeProfile(final MutableLiveData<Me> result) {
        profileInfoApiService.getMe().enqueue(new CompatibleApiResponseCallback<Me>() {
            @Override
            public void onSuccess(Me meProfile) {
                CPLog.debugValue(TAG, "requireMeProfile onSuccess");
                // A null profile is not written to ProfileCache, so the cached profile stays as it
                // was, but null is still posted to the observers.
                if (meProfile != null) {
                    ProfileCache.getInstance().saveMe(meProfile);
                }
                // postValue hands the value over to the main thread, so this callback may run on
                // any thread; if several values are posted before the main thread runs, observers
                // see only the last one.
                result.postValue(meProfile);
            }

            @Override
            public void onError(int statusCode, JSONObject errorResponse, String errorResponseString, Throwable throwable) {
                CPLog.debugValue(TAG, "requireMeProfile"
                        + " Failed."
                        + ", statusCode: " + statusCode
                        + ", error: " + (errorResponse != null ? errorResponse.toString() : errorResponse)
                        + ", errorMessage: " + errorResponseString
                        + ", Throwable: " + (throwable != null ? throwable.getMessage() : throwable));
                // Failure is reported as null, the same value a null success body would post.
                result.postValue(null);
            }
        });

        return result;
    }

    /**
     * Returns nothing; the config is posted into result whenever ParentalControlHelper invokes the
     * lambda, and the activity is used only as an argument to that helper.
     */
    public void requireParentalControlConfig(FragmentActivity activity, final MutableLiveData<ParentalControlConfig> result) {
        ParentalControlHelper.getParentalControlSetting(activity, (parentalControlConfig) ->
                postParentalControlConfig(result, parentalControlConfig));
    }

    private static void postParentalControlConfig(final MutableLiveData<ParentalControlConfig> result, ParentalControlConfig parentalControlConfig) {
        result.postValue(parentalControlConfig);
    }

    /**
     * Posts the response list unchanged, whether null or empty, and posts null on failure; result
     * is returned before the request completes.
     */
    public MutableLiveData<List<Order>> requireCurrentOrderList(final MutableLiveData<List<Order>> result) {
        paymentApiService.getMyCurrentOrder().enqueue(new CompatibleApiResponseCallback<List<Order>>() {
            @Override
            public void onSuccess(List<Order> currentOrderList) {
                CPLog.debugValue(TAG, "requireCurrentOrderList onSuccess");
                result.postValue(currentOrderList);
            }

            @Override
            public void onError(int statusCode, JSONObject errorResponse, String errorResponseString, Throwable throwable) {
                CPLog.debugValue(TAG, "requireCurrentOrderList"
                        + " Failed."
                        + ", statusCode: " + statusCode
                        + ", error: " + (errorResponse != null ? errorResponse.toString() : errorResponse)
                        + ", errorMessage: " + errorResponseString
                        + ", Throwable: " + (throwable != null ? throwable.getMessage() : throwable));

                result.postValue(null);
            }
        });

        return result;
    }

    /**
     * Follows the same pattern as the order list but reads getMyHotPickTicketDetails on the same
     * payment client; a null or empty body is posted as it is.
     */
    public MutableLiveData<List<TicketInfo>> requireSingleRentalTicketList(final MutableLiveData<List<TicketInfo>> result) {
        paymentApiService.getMyHotPickTicketDetails().enqueue(new CompatibleApiResponseCallback<List<TicketInfo>>() {
            @Override
            public void onSuccess(List<TicketInfo> ticketDetailList) {
                CPLog.debugValue(TAG, "requireSingleRentalTicketList onSuccess");
                result.postValue(ticketDetailList);
            }

            @Override
            public void onError(int statusCode, JSONObject errorResponse, String errorResponseString, Throwable throwable) {
                CPLog.debugValue(TAG, "requireSingleRentalTicketList"
                        + " Failed."
                        + ", statusCode: " + statusCode
                        + ", error: " + (errorResponse != null ? errorResponse.toString() : errorResponse)
                        + ", errorMessage: " + errorResponseString
                        + ", Throwable: " + (throwable != null ? throwable.getMessage() : throwable));

                result.postValue(null);
            }
        });

        return result;
    }
}
