/*
 * Retrofit endpoints for partner account services: HamiPass reads and state changes, IndiHome
 * set-top box and mobile activation, a CSR request by mobile number, and a Foxconn cancel-plan URL
 * lookup. The calls that return Void report success only through the HTTP status. getHamiUserInfo,
 * activateHamiPass and deactivateHamiPass return the raw body for the caller to parse.
 */
package com.zentevia.asiaplay.cloud.apiservice;

import com.zentevia.asiaplay.cloud.apiparam.IndihomeActivationParam;
import com.zentevia.asiaplay.cloud.apiparam.IndihomeActivationTokenParam;
import com.zentevia.asiaplay.cloud.apiparam.IndihomeSTBInfoParam;
import com.zentevia.asiaplay.cloud.model.ApiResponse;
import com.zentevia.asiaplay.cloud.model.FoxconnGTCancelPlanUrlResult;
import com.zentevia.asiaplay.cloud.model.IndiHomeMobileActivationTokenResult;
import com.zentevia.asiaplay.cloud.model.UserCellPhone;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface PartnerApiService {
    /**
     * Field names a caller can use when building the raw RequestBody for activateHamiPass; the
     * caller also picks that body's content type.
     */
    interface ActivateHamiPassParams{
        String SUBTYPE = "subType";
        String SUBNO = "subNo";
        String TRANSID = "transId";
        String SAC = "sac";
    }

    @GET("/partners/hamipass")
    Call<ResponseBody> getHamiUserInfo();

    @POST("/partners/hamipass/activate")
    Call<ResponseBody> activateHamiPass(@Body RequestBody param);

    /**
     * The credit, flag and count values in these three calls go in the URL path rather than a
     * body, so each must be non-null, because Retrofit rejects a null path value when it builds
     * the request.
     */
    @PUT("/partners/hamipass/hamiPassCredit/{passCredit}")
    Call<Void> updateHamiPassCredit(@Path("passCredit") String passCredit);

    @PUT("/partners/hamipass/inactiveFlag/{flag}")
    Call<Void> updateHamiPassInactiveFlag(@Path("flag") String flag);

    @POST("/partners/hamipass/accumulate/{accumulate}")
    Call<Void> increaseHamiPassCount(@Path("accumulate") String count);

    @POST("/partners/hamipass/deactivate")
    Call<ResponseBody> deactivateHamiPass();

    @POST("/partners/indihome/stb")
    Call<Void> setIndiHomeSTB(@Body IndihomeSTBInfoParam param);

    /**
     * indiHomeId fills the path, and IndihomeActivationTokenParam is serialized as the body
     * through the configured converter.
     */
    @POST("/partners/indihome/{indiHomeId}/activationToken")
    Call<ApiResponse<IndiHomeMobileActivationTokenResult>> setMobileNumberBindingWithIndiHomeId(@Path("indiHomeId") String indiHomeId, @Body IndihomeActivationTokenParam indihomeActivationTokenParam);


    @POST("/partners/indihome/{indiHomeId}/activation")
    Call<Void> verifyMobilePasswordWithIndiHomeId(@Path("indiHomeId") String indiHomeId, @Body IndihomeActivationParam indihomeActivationParam);

    @PUT("/partners/indihome/csr/{mobile}")
    Call<ApiResponse<Boolean>> sendIndiHomeCSRWithMobile(@Path("mobile") String mobile);


    @POST(" /partners/hamipass/cht/users/activities")
    Call<Void> postHamiUserActivities(@Body UserCellPhone param);

    @GET("/payment/foxconn/cancel")
    Call<ApiResponse<FoxconnGTCancelPlanUrlResult>> getFoxconnGTCancelPlanUrl();
}
