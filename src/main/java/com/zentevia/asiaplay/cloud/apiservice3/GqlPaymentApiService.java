/*
 * Declares Retrofit calls to the payment GraphQL path for price calculation, price plans and
 * scenarios, orders and summaries, order creation and activation, and purchase restore. Create,
 * activate, plan list and single plan also have Rx Single variants, which need an RxJava 3 call
 * adapter registered on the Retrofit instance. Unlike the other services here, it declares no
 * nested argument-key interface.
 */
package com.zentevia.asiaplay.cloud.apiservice3;

import com.zentevia.asiaplay.cloud.apiparam.GqlBodyParam;
import com.zentevia.asiaplay.cloud.model3.GqlBaseResponse;
import com.zentevia.asiaplay.cloud.model3.GqlCalculatedPriceOutput;
import com.zentevia.asiaplay.cloud.model3.GqlCreateOrderOutput;
import com.zentevia.asiaplay.cloud.model3.GqlOrder;
import com.zentevia.asiaplay.cloud.model3.GqlOrderSummary;
import com.zentevia.asiaplay.cloud.model3.GqlPricePlan;
import com.zentevia.asiaplay.cloud.model3.GqlPricePlanScenario;
import com.zentevia.asiaplay.cloud.model3.GqlRestorePurchaseOutput;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GqlPaymentApiService {
    public static final String PAYMENT_URL = "/payment/v3/graphql";

    @POST(PAYMENT_URL)
    Call<GqlBaseResponse<GqlCalculatedPriceOutput>> calculatePrice(@Body GqlBodyParam param);

    @POST(PAYMENT_URL)
    Call<GqlBaseResponse<GqlPricePlanScenario>> getPricePlanScenario(@Body GqlBodyParam param);

    /**
     * The list and single-plan lookups share the path and differ only in the decoded type, so the
     * body must ask for a matching shape.
     */
    @POST(PAYMENT_URL)
    Call<GqlBaseResponse<List<GqlPricePlan>>> getPricePlanList(@Body GqlBodyParam param);

    @POST(PAYMENT_URL)
    Call<GqlBaseResponse<GqlPricePlan>> getPricePlan(@Body GqlBodyParam param);

    @POST(PAYMENT_URL)
    Call<GqlBaseResponse<GqlOrder>> getOrder(@Body GqlBodyParam param);

    @POST(PAYMENT_URL)
    Call<GqlBaseResponse<GqlOrderSummary>> getGqlOrdersSummary(@Body GqlBodyParam param);

    @POST(PAYMENT_URL)
    Call<GqlBaseResponse<GqlCreateOrderOutput>> createOrder(@Body GqlBodyParam param);

    @POST(PAYMENT_URL)
    Single<GqlBaseResponse<GqlCreateOrderOutput>> createOrderRx(@Body GqlBodyParam param);

    /**
     * Activation decodes into GqlActivateOrderOutput, the Parcelable type in this package that
     * holds the order id and the payment web view redirect URL.
     */
    @POST(PAYMENT_URL)
    Call<GqlBaseResponse<GqlActivateOrderOutput>> activateOrder(@Body GqlBodyParam param);

    @POST(PAYMENT_URL)
    Single<GqlBaseResponse<GqlActivateOrderOutput>> activateOrderRx(@Body GqlBodyParam param);

    /**
     * Restore decodes a list of outputs rather than a single object.
     */
    @POST(PAYMENT_URL)
    Call<GqlBaseResponse<List<GqlRestorePurchaseOutput>>> restorePurchases(@Body GqlBodyParam param);

    @POST(PAYMENT_URL)
    Single<GqlBaseResponse<List<GqlPricePlan>>> getPricePlanListRx(@Body GqlBodyParam param);

    @POST(PAYMENT_URL)
    Single<GqlBaseResponse<GqlPricePlan>> getPricePlanRx(@Body GqlBodyParam param);
}
