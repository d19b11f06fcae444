/*
 * Declares the Retrofit calls for an IndiHome order flow: four POSTs that each send an
 * OrderIdWithOtpParam as the request body through the configured converter, and one parameterless
 * GET that reads a config status. Every method only builds a Call, and nothing is sent until the
 * caller executes or enqueues it.
 */
package com.zentevia.asiaplay.cloud.apiservice;

import com.zentevia.asiaplay.cloud.apiparam.OrderIdWithOtpParam;
import com.zentevia.asiaplay.cloud.model.ApiResponse;
import com.zentevia.asiaplay.cloud.model.ConfirmIndiHomeOrderResult;
import com.zentevia.asiaplay.cloud.model.IndiHomePaymentDirectChargeResult;
import com.zentevia.asiaplay.cloud.model.IndiHomeRemoveOTPStatusResponse;
import com.zentevia.asiaplay.cloud.model.InitIndiHomeOrderResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface IndiHomePaymentApiService {

    /**
     * Uses the same result type as initIndiHomeOrder, so one parsing path serves both a resend and
     * a first order.
     */
    @POST("/partners/indihome/resentOTP")
    Call<ApiResponse<InitIndiHomeOrderResult>> indiHomeResentOTP(@Body OrderIdWithOtpParam param);

    @POST("/partners/indihome/initOrder")
    Call<ApiResponse<InitIndiHomeOrderResult>> initIndiHomeOrder(@Body OrderIdWithOtpParam param);

    @POST("/partners/indihome/confirmOrder")
    Call<ApiResponse<ConfirmIndiHomeOrderResult>> confirmIndiHomeOrder(@Body OrderIdWithOtpParam param);

    @POST("/partners/indihome/directCharge")
    Call<ApiResponse<IndiHomePaymentDirectChargeResult>> indiHomePaymentDirectCharge(@Body OrderIdWithOtpParam param);

    @GET("/configs/checkStatus/IndihomeRemoveOTP")
    Call<ApiResponse<IndiHomeRemoveOTPStatusResponse>> checkIndihomeRemoveOTPStatus();

}
