/*
 * Retrofit declarations for the OAuth server: a version probe, token grants, a token check and
 * token revocation. Every grant posts form-encoded fields to /oauth/token and parses an
 * AccessToken. The grant type goes either in a grant_type field, using the constants below, or is
 * fixed in the URL query string. The other fields carry the credential that grant needs.
 */
package com.zentevia.asiaplay.cloud.apiservice;

import com.zentevia.asiaplay.cloud.model.AccessToken;
import com.zentevia.asiaplay.cloud.model.ApiResponse;
import com.zentevia.asiaplay.cloud.model.CheckTokenValue;
import com.zentevia.asiaplay.cloud.model.OAuthAPIVersion;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface OAuthApiService {
    /**
     * Form field names and grant_type values. PASSWORD names a form field, while
     * GRANT_TYPE_PASSWORD is a grant value; the text is the same but they are used in different
     * places.
     */
    String GRANT_TYPE = "grant_type";
    String USERNAME = "username";
    String PASSWORD = "password";
    String GRANT_TYPE_PASSWORD = "password";
    String GRANT_TYPE_FACEBOOK = "social_facebook";
    String GRANT_TYPE_DEVICE_TOKEN = "device_token";
    String GRANT_TYPE_REFRESH_TOKEN = "refresh_token";
    String GRANT_TYPE_SHORTTIME_TOKEN = "shorttime_token";
    String GRANT_TYPE_CREDENTIAL = "client_credentials";

    @GET("/version")
    Call<ApiResponse<OAuthAPIVersion>> getVersion();

    /**
     * Posts only grant_type, so the caller picks the grant and no credential field is sent.
     */
    @FormUrlEncoded
    @POST("/oauth/token")
    Call<AccessToken> getGuestToken(@Field(OAuthApiService.GRANT_TYPE) String grantType);

    @FormUrlEncoded
    @POST("/oauth/token")
    Call<AccessToken> getDeviceToken(@Field(OAuthApiService.GRANT_TYPE) String grantType,
                                     @Field("device_code") String deviceToken);

    @FormUrlEncoded
    @POST("/oauth/token")
    Call<AccessToken> getFacebookToken(@Field(OAuthApiService.GRANT_TYPE) String grantType,
                                       @Field("access_token") String facebookToken);

    /**
     * Sends the same request as the two-field overload plus an ASIAPLAY-SHARE-CODE header.
     * Retrofit skips a null header, so calling this with a null code sends the same request as the
     * other overload.
     */
    @FormUrlEncoded
    @POST("/oauth/token")
    Call<AccessToken> getFacebookToken(@Header("ASIAPLAY-SHARE-CODE") String code,
                                       @Field(OAuthApiService.GRANT_TYPE) String grantType,
                                       @Field("access_token") String facebookToken);

    @FormUrlEncoded
    @POST("/oauth/token")
    Call<AccessToken> getPasswordToken(@Field(OAuthApiService.GRANT_TYPE) String grantType,
                                       @Field(OAuthApiService.USERNAME) String username,
                                       @Field(OAuthApiService.PASSWORD) String password);

    @FormUrlEncoded
    @POST("/oauth/token")
    Call<AccessToken> getShortTimeToken(@Field(OAuthApiService.GRANT_TYPE) String grantType,
                                       @Field("access_token") String accessToken);

    /**
     * The GRANT_TYPE_REFRESH_TOKEN constant serves here as the field name, so the body is
     * grant_type=<grantType>&refresh_token=<refreshToken>.
     */
    @FormUrlEncoded
    @POST("/oauth/token")
    Call<AccessToken> refreshToken(@Field(OAuthApiService.GRANT_TYPE) String grantType,
                                   @Field(OAuthApiService.GRANT_TYPE_REFRESH_TOKEN) String refreshToken);

    @FormUrlEncoded
    @POST("/oauth/check_token")
    Call<CheckTokenValue> checkToken(@Field("token") String accessToken);

    /**
     * Void discards any response body, so success is judged from the HTTP status alone.
     */
    @FormUrlEncoded
    @POST("/oauth/revoke_token")
    Call<Void> revokeAccessToken(@Field("token") String accessToken);

    /**
     * Unlike the three-argument overload, this one puts grant_type=password in the URL query, so
     * the form body holds only the username and password fields.
     */
    @FormUrlEncoded
    @POST("/oauth/token?grant_type=password")
    Call<AccessToken> getPasswordToken(@Field(OAuthApiService.USERNAME) String subNo,
                                       @Field(OAuthApiService.PASSWORD) String transId);

    /**
     * Each fixed-grant method from here on puts grant_type in the URL and posts only its own
     * fields. Retrofit drops any field whose argument is null, so the server then receives the
     * grant without it.
     */
    @FormUrlEncoded
    @POST("/oauth/token?grant_type=firstmedia_smartcard")
    Call<AccessToken> getFirstMediaTokenBySmartCardNumber(@Field("fmSmartCardNo") String smartCardNumber,
                                                          @Field("device_id") String deviceId);


    @FormUrlEncoded
    @POST("/oauth/token?grant_type=indihome_number")
    Call<AccessToken> getIndiHomeTokenByIndiHomeNumber(@Field("indihome_number") String indiHomeNumber,
                                                       @Field("device_id") String deviceId);

    @FormUrlEncoded
    @POST("/oauth/token?grant_type=indihome_ip")
    Call<AccessToken> getIndiHomeTokenBySession(@Field("session_id") String sessionId,
                                                @Field("ip") String ip);

    @FormUrlEncoded
    @POST("/oauth/token?grant_type=xlhome_serial_number")
    Call<AccessToken> getXLTokenBySerialNumber(@Field("partner_user_id") String serialNumber);

    @FormUrlEncoded
    @POST("/oauth/token?grant_type=foxconn_device")
    Call<AccessToken> getFoxconnGTToken(@Field("user_id") String userId,
                                        @Field("access_token") String accessToken,
                                        @Field("cell_phone") String cellPhone,
                                        @Field("device_id") String deviceId);

    /**
     * Sends grant_type as a field, like the generic grants, together with facId, packageName and
     * macAddress.
     */
    @FormUrlEncoded
    @POST("/oauth/token")
    Call<AccessToken> getTopMsoAccessToken(@Field(OAuthApiService.GRANT_TYPE) String grantType,
                                           @Field("facId") String facId,
                                           @Field("packageName") String packageName,
                                           @Field("macAddress") String macAddress);
}
