/*
 * Each call fetches a JSON A/B test file and parses it straight into ABTestModel, with no
 * ApiResponse wrapper. The paths start with a slash, so they resolve against the host of the base
 * URL.
 */
package com.zentevia.asiaplay.cloud.apiservice;

import com.zentevia.asiaplay.cloud.model.expmodel.ABTestModel;

import retrofit2.Call;
import retrofit2.http.GET;

public interface
ABTestService {
    @GET("/android/test_android_ab_test_config.json")
    Call<ABTestModel> downloadABTestConfigFileTest();

    @GET("/android/android_ab_test_config.json")
    Call<ABTestModel> downloadABTestConfigFile();

    @GET("/stb/stb_ab_test_config.json")
    Call<ABTestModel> downloadSTBABTestConfigFile();


    @GET("/stb/stb_ab_test_config_uat.json")
    Call<ABTestModel> downloadSTBABTestConfigFileFromUAT();
}
