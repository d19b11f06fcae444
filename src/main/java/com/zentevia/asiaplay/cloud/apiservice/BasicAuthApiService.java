/*
 * Retrofit endpoints for startup data: app configuration, partner status, geo location and site
 * information, each wrapped in ApiResponse.
 */
package com.zentevia.asiaplay.cloud.apiservice;

import com.zentevia.asiaplay.cloud.model.ApiResponse;
import com.zentevia.asiaplay.cloud.model.AppInitializedConfig;
import com.zentevia.asiaplay.cloud.model.GeoInfo;
import com.zentevia.asiaplay.cloud.model.Site;
import com.zentevia.asiaplay.cloud.model.partner.PartnerConfigUseageStatus;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface
BasicAuthApiService {
    /**
     * Partner names for the path segment of getPartnerConfigsUseageStatus; as interface fields
     * they are implicitly public static final.
     */
    String CONFIGS_PARTNER_STATUS_NORDERIA = "norderia";
    String CONFIGS_PARTNER_STATUS_FIRSTMEDIA = "firstMedia";

    /**
     * Both configuration calls are deprecated; this older one uses POST with no body, and the
     * newer one uses GET on /configs/configurations.
     */
    @Deprecated
    @POST("/configs")
    Call<ApiResponse<AppInitializedConfig>> getAppInitializedConfig();

    @Deprecated
    @GET("/configs/configurations")
    Call<ApiResponse<AppInitializedConfig>> getAppInitializedConfigurations();

    /**
     * The partner string becomes a path segment, e.g. "norderia" gives /configs/norderia/status.
     */
    @GET("/configs/{partner}/status")
    Call<ApiResponse<PartnerConfigUseageStatus>> getPartnerConfigsUseageStatus(@Path("partner") String partner);

    @GET("/geo")
    Call<ApiResponse<GeoInfo>> getGeo();

    @GET("/sites")
    Call<ApiResponse<Site>> getSites();
}
