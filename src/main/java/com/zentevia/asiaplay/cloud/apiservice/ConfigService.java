/*
 * Fetches the promotion configuration file, either the production copy or the _uat copy, and
 * parses each into ApiResponse<PromotionConfigs>.
 */
package com.zentevia.asiaplay.cloud.apiservice;

import com.zentevia.asiaplay.cloud.model.ApiResponse;
import com.zentevia.asiaplay.cloud.model.configmodel.PromotionConfigs;

import retrofit2.Call;
import retrofit2.http.GET;

public interface
ConfigService {

    @GET("/stb/promotion_config.json")
    Call<ApiResponse<PromotionConfigs>> downloadPromotionConfigFile();

    @GET("/stb/promotion_config_uat.json")
    Call<ApiResponse<PromotionConfigs>> downloadPromotionConfigFileFromUAT();
}
