/*
 * Retrofit endpoints for signing up and recovering a password; request bodies go through the JSON
 * converter and results come wrapped in ApiResponse. Activation has a token request and a validate
 * call, and recovery has a matching pair plus a reset call that takes a ResetPasswordTokenParams.
 */
package com.zentevia.asiaplay.cloud.apiservice;

import com.zentevia.asiaplay.cloud.apiparam.CreateAccountParams;
import com.zentevia.asiaplay.cloud.apiparam.ObtainActivationTokenParams;
import com.zentevia.asiaplay.cloud.apiparam.ObtainForgetPasswordTokenByCellPhoneParams;
import com.zentevia.asiaplay.cloud.apiparam.ResetPasswordTokenParams;
import com.zentevia.asiaplay.cloud.apiparam.ValidateActivationTokenParams;
import com.zentevia.asiaplay.cloud.apiparam.ValidateForgotTokenParams;
import com.zentevia.asiaplay.cloud.model.AccountTypeResult;
import com.zentevia.asiaplay.cloud.model.ActivationToken;
import com.zentevia.asiaplay.cloud.model.ApiResponse;
import com.zentevia.asiaplay.cloud.model.CreateAccountResult;
import com.zentevia.asiaplay.cloud.model.ForgetPasswordActivationToken;
import com.zentevia.asiaplay.cloud.model.ValidActivationTokenResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AccountApiService {
    /**
     * The phone number fills one path segment, and Retrofit percent-encodes it, so a value
     * containing a slash does not split the path.
     */
    @GET("/accounts/type/{cellPhone}")
    Call<ApiResponse<AccountTypeResult>> getAccountTypeByCellPhone(@Path("cellPhone") String cellPhone);

    @POST("/accounts")
    Call<ApiResponse<CreateAccountResult>> createAccount(@Body CreateAccountParams requestBody);

    /**
     * Same endpoint as the one-argument createAccount, but it also sends the code in the
     * ASIAPLAY-SHARE-CODE header; Retrofit leaves the header out when the value is null.
     */
    @POST("/accounts")
    Call<ApiResponse<CreateAccountResult>> createAccount(@Header("ASIAPLAY-SHARE-CODE") String code ,@Body CreateAccountParams requestBody);

    @POST("/accounts/activationToken")
    Call<ApiResponse<ActivationToken>> obtainActivationToken(@Body ObtainActivationTokenParams requestBody);

    @POST("/accounts/activationToken/validate")
    Call<ApiResponse<ValidActivationTokenResult>> validActivationToken(@Body ValidateActivationTokenParams requestBody);

    /**
     * Validates the forgot-password token and returns the same ValidActivationTokenResult type as
     * activation validation.
     */
    @POST("/accounts/forgetPasswordToken/validate")
    Call<ApiResponse<ValidActivationTokenResult>> validForgetPasswordActivationToken(@Body ValidateForgotTokenParams requestBody);

    @POST("/accounts/forgetPasswordToken")
    Call<ApiResponse<ForgetPasswordActivationToken>> obtainForgetPasswordTokenByCellPhone(@Body ObtainForgetPasswordTokenByCellPhoneParams requestBody);

    /**
     * Declared as Call<Void>, so the response body is discarded and success can only be judged
     * from the HTTP status.
     */
    @POST("/accounts/forgetPassword")
    Call<Void> resetPasswordByForgotPasswordActivationToken(@Body ResetPasswordTokenParams requestBody);
}
