/*
 * Retrofit endpoints for the user's partners: one lists all of them, one lists them by partner
 * name, and one posts a partner notification with an empty body.
 */
package com.zentevia.asiaplay.cloud.apiservice;

import com.zentevia.asiaplay.cloud.model.ApiResponse;
import com.zentevia.asiaplay.cloud.model.NotifyPartnerResponse;
import com.zentevia.asiaplay.cloud.model.UserPartner;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

@SuppressWarnings("unused")
public interface UserPartnerService {

    @GET("/me/allPartners")
    Call<ApiResponse<List<UserPartner>>> getAllUserPartners();

    @POST("/me/activities/notifyPartner")
    Call<NotifyPartnerResponse> postNotifyPartner();


    /**
     * partnerName is URL-encoded into the last path segment, and the reply is still a list.
     */
    @GET("/me/allPartners/{partnerName}")
    Call<ApiResponse<List<UserPartner>>> getUserPartner(@Path("partnerName") String partnerName);
}
