/*
 * Both calls post to the same payment confirmation URL for an order. One parses the reply into
 * ApiResponse<ConfirmFirstMediaOrderResult>, and the other returns Call<Void> and discards the
 * body.
 */
package com.zentevia.asiaplay.cloud.apiservice;

import com.zentevia.asiaplay.cloud.model.ApiResponse;
import com.zentevia.asiaplay.cloud.model.ConfirmFirstMediaOrderResult;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface
        FirstMediaApiService {
    @POST("/payment/firstMedia/paymentConfirm/{orderId}")
    Call<ApiResponse<ConfirmFirstMediaOrderResult>> confirmFirstMediaPaymentOrder(@Path("orderId") String orderId);

    @POST("/payment/firstMedia/paymentConfirm/{orderId}")
    Call<Void> confirmFirstMediaOrder(@Path("orderId") String orderId);
}
