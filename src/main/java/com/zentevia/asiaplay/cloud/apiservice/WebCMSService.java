/*
 * Retrofit endpoints for CMS content: the coming-soon list, the tab package list by membership and
 * territory, and the greeting ad. The nested interfaces hold string constants for language,
 * territory and membership codes.
 */
package com.zentevia.asiaplay.cloud.apiservice;

import com.zentevia.asiaplay.cloud.model.ComingSoonResponse;
import com.zentevia.asiaplay.cloud.model.TabManagerResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

@SuppressWarnings("unused")
public interface WebCMSService {
    interface Language {
        String EN = "en";

        String zh_CN = "zh-CN";

        String ZH_TW = "zh-TW";

        String ZH_SG = "zh-SG";
        String IN_ID = "in-ID";
    }

    interface Territory {
        String HK = "HK";

        String TW = "TW";

        String SG = "SG";

        String ID = "ID";
    }

    interface TabManagerMemberShip {
        //這是非會員的選項
        String GUEST = "default";

        String BASIC = "basic";

        String PREMIUM = "premium";

        String VIP = "vip";
    }

    @GET("/webcms/comingsoon/v2")
    Call<ComingSoonResponse> getComingSoonProgramList();


    /**
     * membership fills the path and territory goes in the query, so (TabManagerMemberShip.GUEST,
     * Territory.TW) requests /webcms/packages/default?territory=TW.
     */
    @GET("/webcms/packages/{membership}")
    Call<TabManagerResponse> getTabManagerList(@Path("membership") String membership, @Query("territory") String territory);

    /**
     * The raw ResponseBody has to be read and closed by the caller, and a null territory or
     * language is left out of the query.
     */
    @GET("/webcms/greetingad/v2")
    Call<ResponseBody> getGreetingAdUrl(@Query("territory") String territory, @Query("language") String language);

}
