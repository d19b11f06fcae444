/*
 * Checks how APIErrorUtils reads server error bodies. parseErrorBody plus toGenericAPIError yields
 * a code and message from three body shapes, and a body that is not JSON gives null and then an
 * error with null fields. The GraphQL helpers search every entry of the errors array, and partner
 * error codes end up in ErrorWarning extras.
 */
package com.zentevia.asiaplay.cloud.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zentevia.asiaplay.cloud.GenericAPIError;
import com.zentevia.asiaplay.cloud.error.ErrorWarning;
import com.zentevia.asiaplay.cloud.model.APIError;
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class APIErrorUtilsTest {

    @Test
    public void errorBodyBecomesGenericErrorWithItsCodeAndMessage() {
        // GraphQL shape: code and message come from the entry in the errors array, alongside a
        // null data.
        GenericAPIError gql = APIErrorUtils.toGenericAPIError(APIErrorUtils.parseErrorBody(
                "{\"errors\":[{\"code\":\"core-0100\",\"message\":\"skip\"}],\"data\":null}"));
        assertEquals("core-0100", gql.code);
        assertEquals("skip", gql.message);

        // REST shape: code and message sit at the top level.
        GenericAPIError rest = APIErrorUtils.toGenericAPIError(APIErrorUtils.parseErrorBody(
                "{\"code\":\"850005\",\"message\":\"not found\"}"));
        assertEquals("850005", rest.code);
        assertEquals("not found", rest.message);

        // OAuth shape: "error" becomes the code and "error_description" the message.
        GenericAPIError oauth = APIErrorUtils.toGenericAPIError(APIErrorUtils.parseErrorBody(
                "{\"error\":\"invalid_token\",\"error_description\":\"expired\"}"));
        assertEquals("invalid_token", oauth.code);
        assertEquals("expired", oauth.message);
    }

    @Test
    public void malformedBodyGivesTheErrorWithoutCodeOrMessage() {
        assertNull(APIErrorUtils.parseErrorBody("<html>502 Bad Gateway</html>"));
        // toGenericAPIError accepts the null from parseErrorBody and still returns an object.
        GenericAPIError error = APIErrorUtils.toGenericAPIError(APIErrorUtils.parseErrorBody("<html>502 Bad Gateway</html>"));
        assertNull(error.code);
        assertNull(error.message);
    }

    @Test
    public void codesAreFoundInEveryGraphQlErrorAndWarningsCarryThePartnerCode() throws Exception {
        GqlBaseErrors errors = APIErrorUtils.parseErrors(
                "{\"errors\":[{\"code\":\"device-0004\",\"message\":\"a\"},{\"code\":\"sms-0002\",\"message\":\"wait\"}]}");
        // True when any listed code appears in any entry. sms-0002 is the second entry, while
        // device-0003 matches none.
        assertTrue(APIErrorUtils.hasErrorCode(errors, "device-0003", "sms-0002"));
        assertFalse(APIErrorUtils.hasErrorCode(errors, "sms-0001"));
        assertEquals("wait", APIErrorUtils.getErrorWarning(errors, "sms-0002").message);
        // toApiError takes its code from the first entry, device-0004.
        assertEquals("device-0004", APIErrorUtils.toApiError(errors).getErrorCode());

        // The partner code sits at info.response.error_code and is copied under
        // BUNDLE_PARTNER_ERROR_CODE in the warning's extras.
        APIError partner = APIErrorUtils.parseApiError(new JSONObject(
                "{\"code\":\"850001\",\"message\":\"m\",\"info\":{\"response\":{\"error_code\":\"P1\"}}}"));
        ErrorWarning warning = APIErrorUtils.toErrorWarning(partner);
        assertEquals("850001", warning.code);
        assertEquals("P1", warning.extras.getString("BUNDLE_PARTNER_ERROR_CODE"));
        // With no info object the extra is an empty string, not null.
        assertEquals("", APIErrorUtils.toErrorWarning(APIErrorUtils.parseApiError(new JSONObject("{\"code\":\"850002\"}")))
                .extras.getString("BUNDLE_PARTNER_ERROR_CODE"));
    }
}
