/*
 * A single Retrofit GET that reads the member-get-member promotion codes as a list inside the
 * ApiResponse envelope.
 */
package com.zentevia.asiaplay.cloud.apiservice;

import com.zentevia.asiaplay.cloud.model.ApiResponse;
import com.zentevia.asiaplay.cloud.model.MGMPromotionCode;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface MemberGetMemberService {
    @GET("/mgm/promotionCodes")
    Call<ApiResponse<List<MGMPromotionCode>>> getMGMRewardPromoCodes();

}
