/*
 * Declares the Retrofit endpoints under /me for the signed-in account, plus string constants for
 * body keys and path segments. Each method only builds a Call, and nothing reaches the network
 * until the caller runs execute or enqueue. Every path starts with a slash, so Retrofit resolves
 * it against the host root of the base URL and drops any path the base URL has. Most replies are
 * wrapped in ApiResponse, and methods returning Call<Void> discard the response body.
 */
package com.zentevia.asiaplay.cloud.apiservice;

import com.zentevia.asiaplay.cloud.apiparam.SendMeTVPaymentSMSMessageParams;
import com.zentevia.asiaplay.cloud.apiparam.SendOtpParam;
import com.zentevia.asiaplay.cloud.apiparam.SendParentalControlParam;
import com.zentevia.asiaplay.cloud.apiparam.SetParentalControlParam;
import com.zentevia.asiaplay.cloud.apiparam.UpdateMeParam;
import com.zentevia.asiaplay.cloud.apiparam.UpdateMyPasswordParams;
import com.zentevia.asiaplay.cloud.apiparam.ValidateOtpParam;
import com.zentevia.asiaplay.cloud.apiparam.ValidateParentalControlParam;
import com.zentevia.asiaplay.cloud.model.ActivateDeviceCode;
import com.zentevia.asiaplay.cloud.model.ActivateOtpCode;
import com.zentevia.asiaplay.cloud.model.AddDeviceParams;
import com.zentevia.asiaplay.cloud.model.AllPartner;
import com.zentevia.asiaplay.cloud.model.ApiResponse;
import com.zentevia.asiaplay.cloud.model.Device;
import com.zentevia.asiaplay.cloud.model.DeviceIdResponse;
import com.zentevia.asiaplay.cloud.model.Me;
import com.zentevia.asiaplay.cloud.model.Notification;
import com.zentevia.asiaplay.cloud.model.ParentalControlOptValidateResponse;
import com.zentevia.asiaplay.cloud.model.Preference;
import com.zentevia.asiaplay.cloud.model.RatingData;
import com.zentevia.asiaplay.cloud.model.SendMeTVPaymentSMSMessageResult;
import com.zentevia.asiaplay.cloud.model.ValidateOptResult;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

@SuppressWarnings("unused")
public interface ProfileInfoApiService {
    interface PreferenceJsonParam {
        String KEY_PREFERENCE_TYPE = "preferenceType";

        String KEY_PREFERENCE_VALUE = "preferenceValue";
    }

    interface UserProfileDataParams {
        String NICKNAME = "nickName";

        String BILLINGADDRESS = "billingAddress";

        String GENDER = "gender";

        String BIRTHDAY = "birthday";

        String CELLPHONE = "cellPhone";

        String EMAIL = "email";
    }

    interface UpdateNotificationParams {
        String MESSAGEID = "messageId";

        String STATUS = "status";
    }

    interface ParentalControlParams {

        String PARENTAL_SET = "parentalSet";

        String PARENTAL_PIN = "parentalPin";

        String MOBILENUMBER = "mobileNumber";

        /**
         * Holds the same string, "activate_otp_code", as ACTIVATE_OPT_CODE in
         * ParentalControlResponseAttribute.
         */
        String ACTIVATE_OTP_CODE = "activate_otp_code";
    }

    interface ParentalControlResponseAttribute {
        String VALID = "valid";

        String ACTIVATE_OPT_CODE = "activate_otp_code";
    }

    interface DeviceResponseAttribute {
        String DEVICEID = "deviceId";
    }

    /**
     * Values for the smsType path segment of sendOptBySmsType and validateOptBySmsType; PASSWORD,
     * for example, gives /me/otp/password and /me/otp/password/validate.
     */
    interface SmsType {
        String PASSWORD = "password";

        String PAYMENT = "payment";

        String TV_PAYMENT = "tvPayment";

        String PARENTAL_CONTROL = "parentalControl";
    }

    /**
     * Same GET /me as getMe, but the string is sent as the Authorization header as given, so any
     * scheme prefix must already be in it; Retrofit leaves the header off when the token is null.
     */
    @GET("/me")
    Call<ApiResponse<Me>> getMeWithAccessToken(@Header("Authorization") String token);

    @GET("/me")
    Call<ApiResponse<Me>> getMe();

    @PUT("/me/password")
    Call<Void> updateMyPassword(@Body UpdateMyPasswordParams params);

    /**
     * Same PUT as the overload above with an explicit Authorization header; a null string omits
     * that header and makes it equal to the one-argument form.
     */
    @PUT("/me/password")
    Call<Void> updateMyPassword(@Header("Authorization") String accessTokenForClearCacheHack, @Body UpdateMyPasswordParams params);

    @PUT("/me")
    Call<Void> updateMe(@Body UpdateMeParam updateMeParam);

    @GET("/me/devices")
    Call<ApiResponse<List<Device>>> getAllDevice();

    //새 기기 추가
    @POST("/me/devices")
    Call<ApiResponse<DeviceIdResponse>> addDevice(@Body AddDeviceParams addDeviceParams);

    /**
     * The deviceId is URL-encoded into the path, and a null deviceId makes Retrofit throw
     * IllegalArgumentException instead of sending anything.
     */
    @PUT("/me/devices/{deviceId}")
    Call<Void> updateDeviceByDeviceId(@Path("deviceId") String deviceId, @Body AddDeviceParams addDeviceParams);

    //deviceId로 device 삭제
    @DELETE("/me/devices/{deviceId}")
    Call<Void> deleteDevice(@Path("deviceId") String deviceId);

    @GET("/me/preferences")
    Call<ApiResponse<List<Preference>>> getPreference();

    /**
     * The body is a raw RequestBody, so no converter builds it and the caller supplies both bytes
     * and media type; the unparsed ResponseBody must be closed by the caller.
     */
    @POST("/me/preferences")
    Call<ResponseBody> addPreference(@Body RequestBody preferenceJsonParam);

    //preferenceId로 해당 preference를 지움.
    @DELETE("/me/preferences/{preferenceId}")
    Call<Void> deletePreference(@Path("preferenceId") String preferenceId);

    //preferenceId에 해당하는 preference 정보 가져오기
    @GET("/me/preferences/{preferenceId}")
    Call<ApiResponse<Preference>> getPreferenceByPreferenceId(@Path("preferenceId") String preferenceId);

    @Deprecated
    @GET("/me/notifications")
    Call<ApiResponse<List<Notification>>> getNotification(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * Retrofit omits a query parameter whose value is null, so a null status sends the same
     * request as the two-argument overload.
     */
    @Deprecated
    @GET("/me/notifications")
    Call<ApiResponse<List<Notification>>> getNotification(@Query(value = "status") String status, @Query("offset") int offset, @Query("limit") int limit);

    @Deprecated
    @PUT("/me/notifications")
    Call<Void> updateNotification(@Body RequestBody updateNotificationParams);

    @GET("/me/parental")
    Call<ApiResponse<List<Preference>>> getParentalControlPin();

    @POST("/me/parental")
    Call<Void> setParentalControlPin(@Body SetParentalControlParam setParentalControlParam);

    /**
     * 依smsType建立OTP Code.
     * smsType is from the list : {@link SmsType}.
     */
    @POST("/me/otp/{smsType}")
    Call<ApiResponse<ActivateOtpCode>> sendOptBySmsType(@Path("smsType") String smsType, @Body SendOtpParam param);

    /**
     * 將建立的OPT內容作確認
     */
    @POST("/me/otp/{smsType}/validate")
    Call<ApiResponse<ValidateOptResult>> validateOptBySmsType(@Path("smsType") String smsType, @Body ValidateOtpParam param);


    /**
     * Posts to the path that sendOptBySmsType builds for SmsType.PARENTAL_CONTROL, but with
     * SendParentalControlParam as the body; the validate method below pairs with
     * validateOptBySmsType in the same way but returns ParentalControlOptValidateResponse.
     */
    @Deprecated
    @POST("/me/otp/parentalControl")
    Call<ApiResponse<ActivateOtpCode>> sendOptForParentalControl(@Body SendParentalControlParam param);

    @Deprecated
    @POST("/me/otp/parentalControl/validate")
    Call<ApiResponse<ParentalControlOptValidateResponse>> validateOptFromParentalControl(@Body ValidateParentalControlParam param);

    /**
     * The reply maps directly onto SendMeTVPaymentSMSMessageResult, with no ApiResponse wrapper.
     */
    @POST("/me/sms/tvPayment")
    Call<SendMeTVPaymentSMSMessageResult> sendMeTVPaymentSMSMessage(@Body SendMeTVPaymentSMSMessageParams params);

    @GET("/me/allPartners")
    Call<ApiResponse<List<AllPartner>>> retrieveAllPartners();

    @PUT("/me/preferences/{preferenceId}")
    Call<Void> updatePreferenceByPreferenceId(@Path("preferenceId") String preferenceId, @Body RequestBody preferenceJsonParam);

    @GET("/me/activateDeviceCode")
    Call<ApiResponse<ActivateDeviceCode>> getDeviceActivationCode();

    @PUT("/me/preferences/{preferenceId}/count")
    Call<Void> increasePreferenceCount(@Path("preferenceId") String preferenceId);

    @GET("/me/videos/score")
    Call<ApiResponse<List<RatingData>>> getMyAllScore();

    /**
     * score goes in the query of a POST with an empty body; ("v1", "4") posts to
     * /me/videos/score/v1?score=4.
     */
    @POST("/me/videos/score/{videoId}")
    Call<Void> addScoreByVideoId(@Path("videoId") String videoId, @Query("score") String score);

    /**
     * Retrofit applies this Content-Type to the RequestBody in place of the type it was created
     * with, so the caller only supplies the JSON bytes.
     */
    @Headers("Content-Type: application/json")
    @POST("/me/videos/surveys")
    Call<Void> createSurveyResult(@Body RequestBody surveyResultJsonString);

    @POST("/me/email/welcome")
    Call<Void> postWelcomeEmail();

    @POST("/me/email/validationToken")
    Call<Void> triggerMeEmailValidationToken();
}
