/*
 * Declares Retrofit calls for parental-control PIN validation, update and lookup, plus sending and
 * checking an SMS token, all posting to a membership GraphQL path. None has an Rx variant, so each
 * returns a Call that must be executed or enqueued. The nested keys name the fields callers place
 * in the body.
 */
package com.zentevia.asiaplay.cloud.apiservice3;

import com.zentevia.asiaplay.cloud.apiparam.GqlBodyParam;
import com.zentevia.asiaplay.cloud.model3.GqlBaseResponse;
import com.zentevia.asiaplay.cloud.model3.GqlParentalControlOutput;
import com.zentevia.asiaplay.cloud.model3.GqlSmsTokenOutput;
import com.zentevia.asiaplay.cloud.model3.GqlUpdateParentalControlOutput;
import com.zentevia.asiaplay.cloud.model3.GqlValidateParentalControlOutput;
import com.zentevia.asiaplay.cloud.model3.GqlValidateSmsTokenOutput;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GqlParentalControlApiService {
    public static final String MEMBERSHIP_PARENTAL_CONTROL_URL = "/membership/v3/graphql";

    @POST(MEMBERSHIP_PARENTAL_CONTROL_URL)
    Call<GqlBaseResponse<GqlValidateParentalControlOutput>> validateParentalControlPinCode(
            @Body GqlBodyParam param);

    @POST(MEMBERSHIP_PARENTAL_CONTROL_URL)
    Call<GqlBaseResponse<GqlUpdateParentalControlOutput>> updateParentalControl(
            @Body GqlBodyParam param);

    @POST(MEMBERSHIP_PARENTAL_CONTROL_URL)
    Call<GqlBaseResponse<GqlParentalControlOutput>> getParentalControl(
            @Body GqlBodyParam param);

    @POST(MEMBERSHIP_PARENTAL_CONTROL_URL)
    Call<GqlBaseResponse<GqlSmsTokenOutput>> sendSmsToken(
            @Body GqlBodyParam param);

    @POST(MEMBERSHIP_PARENTAL_CONTROL_URL)
    Call<GqlBaseResponse<GqlValidateSmsTokenOutput>> validateSmsToken(
            @Body GqlBodyParam param);

    /**
     * Key names for request bodies. oldPinCode and newPinCode are separate keys from pinCode, as
     * cellPhone and token are from each other. The nested name matches ProgramApiParams in other
     * services, so qualify it with the outer interface.
     */
    interface ProgramApiParams {
        public static final String PIN_CODE = "pinCode";
        public static final String OLD_PIN_CODE = "oldPinCode";
        public static final String NEW_PIN_CODE = "newPinCode";
        public static final String ACTION = "action";
        public static final String TYPE = "type";
        public static final String CELL_PHONE = "cellPhone";
        public static final String TOKEN = "token";
    }
}
