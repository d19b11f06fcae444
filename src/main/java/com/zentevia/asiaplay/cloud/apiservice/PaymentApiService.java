/*
 * Retrofit endpoints for payments and promotions: order creation, order lookup and history, price
 * plans, promotion code validation and redemption, saved-card and binding payments, and invoice
 * carriers. Several endpoints are declared more than once with different query arguments or result
 * types, so the caller picks the overload whose parameters and parsed model it needs. Methods that
 * return ResponseBody leave parsing to the caller. Every method only builds a Call, and nothing is
 * sent until it is executed or enqueued.
 */
package com.zentevia.asiaplay.cloud.apiservice;

import com.zentevia.asiaplay.cloud.apiparam.PayBySavedCardParam;
import com.zentevia.asiaplay.cloud.apiparam.PayWithBindingParam;
import com.zentevia.asiaplay.cloud.apiparam.PaymentInitializeFoxconnOrderParams;
import com.zentevia.asiaplay.cloud.apiparam.PaymentInitializeOrderParams;
import com.zentevia.asiaplay.cloud.apiparam.PromotionCodeParam;
import com.zentevia.asiaplay.cloud.apiparam.UpdateInvoiceParams;
import com.zentevia.asiaplay.cloud.apiparam.ZeroOderParam;
import com.zentevia.asiaplay.cloud.model.ApiResponse;
import com.zentevia.asiaplay.cloud.model.BindingPaymentMethod;
import com.zentevia.asiaplay.cloud.model.InvoiceCarrier;
import com.zentevia.asiaplay.cloud.model.Order;
import com.zentevia.asiaplay.cloud.model.PaymentCalculatePriceResult;
import com.zentevia.asiaplay.cloud.model.PaymentInitializeFoxconnOrderResult;
import com.zentevia.asiaplay.cloud.model.PaymentInitializeOrderResult;
import com.zentevia.asiaplay.cloud.model.PaymentSvodPlan;
import com.zentevia.asiaplay.cloud.model.PlanScenario;
import com.zentevia.asiaplay.cloud.model.PricePlansInfo;
import com.zentevia.asiaplay.cloud.model.PromoCodeRedeemResponse;
import com.zentevia.asiaplay.cloud.model.PromoCodeValidationResult;
import com.zentevia.asiaplay.cloud.model.PromotionRedeemInfo;
import com.zentevia.asiaplay.cloud.model.RedeemPromoCodeParam;
import com.zentevia.asiaplay.cloud.model.RedeemVideoResult;
import com.zentevia.asiaplay.cloud.model.RedeemVideosInfo;
import com.zentevia.asiaplay.cloud.model.STVodPricePlansItem;
import com.zentevia.asiaplay.cloud.model.TicketInfo;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PaymentApiService {
    /**
     * Key name for the card binding id, for callers that build a raw cancel-binding body
     * themselves.
     */
    interface CancelBindingCardParam {
        String USER_CARD_BINDING_ID = "userCardBindingId";
    }

    @POST("/payment")
    Call<ApiResponse<PaymentInitializeOrderResult>> initializeOrder(@Body PaymentInitializeOrderParams param);

    @POST("/payment/foxconn/paymentInit")
    Call<ApiResponse<PaymentInitializeFoxconnOrderResult>> initializeFoxconnOrder(@Body PaymentInitializeFoxconnOrderParams param);

    /**
     * Uses the same URL as getOrdersHistoryList, but returns the raw body, while the other parses
     * it into a list of Order inside the envelope.
     */
    @GET("/me/payment/orders/history")
    Call<ResponseBody> getOrdersHistory();

    @GET("/me/payment/orders/history")
    Call<ApiResponse<List<Order>>> getOrdersHistoryList();

    @GET("/me/payment/orders/current")
    Call<ApiResponse<List<Order>>> getMyCurrentOrder();

    /**
     * The argument is sent verbatim as this request's Authorization header, so the caller supplies
     * the full header value, including any scheme prefix it needs.
     */
    @GET("/me/payment/orders/current")
    Call<ApiResponse<List<Order>>> getMyCurrentOrderWithAccessToken(@Header("Authorization") String bearerToken);

    @GET("/payment/getOrderResult/{orderId}")
    Call<ApiResponse<Order>> getOrderResult(@Path("orderId") String orderId);

    @GET("/me/payment/orders/{orderId}")
    Call<ApiResponse<Order>> getMyValidOrder(@Path("orderId") String orderId);

    @POST("/me/payment/cancelBinding")
    Call<Void> removeSavedCreditCard(@Body RequestBody param);

    /**
     * Four overloads call /payment/priceplans and differ only in their query parameters. A null
     * argument leaves that parameter out, so getPricePlans(null, null) requests the same URL as
     * the no-argument form.
     */
    @GET("/payment/priceplans")
    Call<ApiResponse<PricePlansInfo>> getPricePlans();

    @GET("/payment/priceplans")
    Call<ApiResponse<PricePlansInfo>> getPricePlans(@Query("videoId") String videoId,
                                                    @Query("videotype") String videoType);

    @GET("/payment/priceplans")
    Call<ApiResponse<PricePlansInfo>> getPricePlansWithUserId(@Query("userId") String userId,
                                                              @Query("videoId") String videoId);

    @GET("/payment/priceplans")
    Call<ApiResponse<PricePlansInfo>> getPricePlansWithPlanType(@Query("videoId") String videoId,
                                                                @Query("planType") String planType);

    /**
     * Calls the same endpoint as getSvodPlan, but parses the result into STVodPricePlansItem
     * instead of PaymentSvodPlan.
     */
    @GET("/payment/svodPlan/{planId}")
    Call<ApiResponse<STVodPricePlansItem>> getSvodPlan2(@Path("planId") String planId);

    @GET("/payment/svodPlan/{planId}")
    Call<ApiResponse<PaymentSvodPlan>> getSvodPlan(@Path("planId") String planId);

    /**
     * With a null promotionCode only orderId is sent, for example orderId=42. With a code X, the
     * query becomes orderId=42&promotionCode=X.
     */
    @GET("/payment/calculatePrice")
    Call<ApiResponse<PaymentCalculatePriceResult>> calculatePrice(@Query("orderId") String orderId,
                                                                  @Query("promotionCode") String promotionCode);

    @POST("/payment/redeem/{videoId}")
    Call<ApiResponse<RedeemVideoResult>> redeemByVideoId(@Path("videoId") String videoId);

    @POST("/promotion/redeemPromoCode/{promotionCode}")
    Call<ApiResponse<PromoCodeRedeemResponse>> redeemPromoCode(@Path("promotionCode") String promotionCode,
                                                                 @Body RedeemPromoCodeParam param);

    @GET("/promotion/redeemInfo/{promotionCode}")
    Call<ApiResponse<PromotionRedeemInfo>> getPromotionRedeemInfo(@Path("promotionCode") String promotionCode);


    /**
     * offset and limit are primitives, so they are always sent, while a null redeemListType is
     * left out of the query.
     */
    @GET("/promotion/redeemVideosInfo/{redeemListId}")
    Call<ApiResponse<RedeemVideosInfo>> getPromotionRedeemVideoList(@Path("redeemListId") String redeemListId
            ,@Query("redeemListType") String redeemListType
            ,@Query("offset") int offset
            ,@Query("limit") int limit);


    /**
     * Both validation methods share this URL. The second query names what the code is checked
     * against: a subscription plan id here, and a video id in the Tvod variant.
     */
    @GET("/payment/validatePromotionCode")
    Call<ApiResponse<PromoCodeValidationResult>>  validatePromotionCodeForSvod(@Query("promotionCode") String code
            , @Query("svodPricePlanId") String svodPricePlanId);

    @GET("/payment/validatePromotionCode")
    Call<ApiResponse<PromoCodeValidationResult>>  validatePromotionCodeForTvod(@Query("promotionCode") String code
            , @Query("videoId") String videoId);


    @GET("/me/payment/ticket/current/hotpick")
    Call<ApiResponse<List<TicketInfo>>> getMyHotPickTicketDetails();

    /**
     * Sends the promotion code body to the order's path and returns the raw body unparsed.
     */
    @PUT("/payment/{orderId}")
    Call<ResponseBody> updateOrderByPromotionCode(@Path("orderId") String orderId, @Body PromotionCodeParam param);

    @GET("/payment/credit/allpay/getUserBindingList")
    Call<ApiResponse<List<BindingPaymentMethod>>> getUserBindingList();

    @GET("/me/payment/invoice/getInvoiceCarrier")
    Call<ApiResponse<InvoiceCarrier>> getInvoiceCarrier();

    /**
     * Both overloads share this URL. One takes a body the caller built itself; the other
     * serializes UpdateInvoiceParams through the configured converter.
     */
    @PUT("/me/payment/invoice/updateInvoiceCarrier")
    Call<Void> updateInvoiceCarrier(@Body RequestBody param);

    @PUT("/me/payment/invoice/updateInvoiceCarrier")
    Call<Void> updateInvoiceCarrier(@Body UpdateInvoiceParams param);

    @POST("/me/payment/invoice")
    Call<ResponseBody> addInvoiceCarrier(@Body UpdateInvoiceParams param);

    /**
     * Resolves to the same URL as checkOrderExistInHistory and returns a Boolean inside the
     * envelope.
     */
    @GET("/me/payment/orders/history/{planId}")
    Call<ApiResponse<Boolean>> checkOrderExistInHosory(@Path("planId") String planId);

    @GET("/payment/getPlanScenario")
    Call<ApiResponse<PlanScenario>> getPlanScenario();

    /**
     * A null videoId or videoType drops that parameter, so the request can match the no-argument
     * form.
     */
    @GET("/payment/getPlanScenario")
    Call<ApiResponse<PlanScenario>> getPlanScenario(@Query("videoId") String videoId,
                                                    @Query("videotype") String videoType);

    @GET("/me/payment/orders/history/{planId}")
    Call<ApiResponse<Boolean>> checkOrderExistInHistory(@Path("planId") String planId);

    @PUT("/payment/cancelAutoRenewOrder/{orderId}")
    Call<Void> cancelAutoRenewOrder(@Path("orderId") String orderId);

    /**
     * The saved-card and binding payment calls return the raw body, so the caller parses the
     * result itself.
     */
    @POST("/payment/adyen/payBySavedCard")
    Call<ResponseBody> adyenPayBySavedCard(@Body PayBySavedCardParam param);

    @POST("/payment/credit/allpay/payWithBinding")
    Call<ResponseBody> allpayPayWithBinding(@Body PayWithBindingParam param);

    /**
     * orderId goes in the path and ZeroOderParam in the body, and the response body is returned
     * unparsed.
     */
    @POST("/payment/zeroOrder/{orderId}")
    Call<ResponseBody> zeroOrder(@Path("orderId") String orderId, @Body ZeroOderParam param);
}
