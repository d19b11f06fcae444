/*
 * Turns error bodies from JSON objects, strings or OkHttp bodies into GqlBaseErrors or APIError
 * through one shared Gson, then answers code questions across the three styles. Most public
 * methods are aliases that delegate to a single implementation. The private pair primaryCode and
 * primaryMessage decide which code wins: the top-level code, then the first coded GraphQL error,
 * then the OAuth error. toApiError and toGenericAPIError take both values from them, and
 * toErrorWarning takes only its message.
 */
package com.zentevia.asiaplay.cloud.utils;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zentevia.asiaplay.cloud.GenericAPIError;
import com.zentevia.asiaplay.cloud.error.ErrorWarning;
import com.zentevia.asiaplay.cloud.model.APIError;
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors;
import com.zentevia.asiaplay.cloud.model3.GqlEndPointError;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Reads the error bodies of the APIs and answers questions about them. Three styles arrive: REST
 * errors ({"code", "message", "info": {"response": partner error}}), OAuth errors ({"error",
 * "error_description"}) and GraphQL errors ({"errors": [{"code", "message", "arguments"}]}); all
 * parse into GqlBaseErrors, or APIError, which extends it.
 *
 * The parsers return null for a missing or unreadable body.
 */
public class APIErrorUtils {
    /**
     * The extras key under which toErrorWarning writes the partner code; whoever reads the
     * ErrorWarning extras must use the same string.
     */
    private static final String BUNDLE_PARTNER_ERROR_CODE = "BUNDLE_PARTNER_ERROR_CODE";

    /**
     * Skips APIError.throwable: it is set by the app and never sent, and Gson cannot read into a
     * Throwable's private fields on every runtime.
     */
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes field) {
            // Matching by declared type skips every Throwable-typed field of any parsed class, not
            // only APIError.throwable, so such fields always stay null after parsing.
            return Throwable.class.isAssignableFrom(field.getDeclaredClass());
        }

        @Override
        public boolean shouldSkipClass(Class<?> type) {
            return false;
        }
    }).create();

    // ---- parsing ----

    public static APIError parseError(JSONObject json) {
        // Gson is given the object's text form, so the JSONObject is serialised and parsed again;
        // a null object or unreadable content gives null.
        return json == null ? null : fromJson(json.toString(), APIError.class);
    }

    /**
     * parse, parseAPIError, parseApiError and the JSONObject toApiError all delegate to
     * parseError, so they behave identically and a change there covers all four.
     */
    public static APIError parse(JSONObject json) {
        return parseError(json);
    }

    public static APIError parseAPIError(JSONObject json) {
        return parseError(json);
    }

    public static APIError parseApiError(JSONObject json) {
        return parseError(json);
    }

    public static APIError toApiError(JSONObject json) {
        return parseError(json);
    }

    /**
     * Three overloads share the name parseErrors, taking String, JSONObject and GqlBaseErrors, so
     * a bare null argument does not compile and callers must pass a typed value.
     */
    public static GqlBaseErrors parseErrors(String body) {
        // Gson builds a plain GqlBaseErrors here, so toApiError on the result takes the copying
        // path instead of returning it unchanged.
        return body == null ? null : fromJson(body, GqlBaseErrors.class);
    }

    public static GqlBaseErrors parseErrorBody(String body) {
        return parseErrors(body);
    }

    public static GqlBaseErrors parseErrors(JSONObject json) {
        return json == null ? null : parseErrors(json.toString());
    }

    /**
     * Reads and closes the body.
     */
    public static GqlBaseErrors parseError(ResponseBody body) {
        if (body == null) {
            return null;
        }
        try {
            // string() reads the whole body into memory; an IOException while reading gives null.
            return parseErrors(body.string());
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on every path, including a read failure, so the body and its connection are
            // released. A ResponseBody can be consumed only once, so callers must not read it
            // again.
            body.close();
        }
    }

    private static <T> T fromJson(String body, Class<T> type) {
        try {
            return GSON.fromJson(body, type);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    // ---- conversions ----

    /**
     * The errors as an APIError whose code and message are those of the first error that has a
     * code (see getErrorCode). An APIError is returned as it is.
     */
    public static APIError toApiError(GqlBaseErrors errors) {
        // The same instance comes back, not a copy, so changes to the result also change the
        // argument.
        if (errors instanceof APIError) {
            return (APIError) errors;
        }
        APIError apiError = new APIError();
        if (errors != null) {
            // Example: no top-level code with errors [{code: null}, {code: "A", message: "m"}]
            // gives code "A" and message "m".
            apiError.code = primaryCode(errors);
            apiError.message = primaryMessage(errors);
            apiError.deviceId = errors.deviceId;
            apiError.deviceName = errors.deviceName;
            apiError.info = errors.info;
            apiError.error = errors.error;
            apiError.error_description = errors.error_description;
            // The list itself is assigned, so the new APIError and the input share it.
            apiError.errors = errors.errors;
        }
        return apiError;
    }

    public static APIError toAPIError(GqlBaseErrors errors) {
        return toApiError(errors);
    }

    public static APIError fromGqlErrors(GqlBaseErrors errors) {
        return toApiError(errors);
    }

    public static APIError parseGqlError(GqlBaseErrors errors) {
        return toApiError(errors);
    }

    public static APIError parseGqlErrors(GqlBaseErrors errors) {
        return toApiError(errors);
    }

    public static APIError parseErrors(GqlBaseErrors errors) {
        return toApiError(errors);
    }

    public static APIError parse(GqlBaseErrors errors) {
        return toApiError(errors);
    }

    /**
     * Null errors (an unreadable body) give an error with neither code nor message.
     */
    public static GenericAPIError toGenericAPIError(GqlBaseErrors errors) {
        if (errors == null) {
            // Never returns null, so callers can read the result without a check.
            return new GenericAPIError(null, null);
        }
        return new GenericAPIError(primaryCode(errors), primaryMessage(errors));
    }

    /**
     * The code and message of the error, with the partner's own error code (empty when the error
     * carries none) under BUNDLE_PARTNER_ERROR_CODE in the extras.
     */
    public static ErrorWarning toErrorWarning(APIError error) {
        if (error == null) {
            return null;
        }
        Bundle extras = new Bundle();
        // Starts empty, so the key is present in the extras even when the error has no partner
        // response.
        String partnerCode = "";
        if (error.info != null && error.info.partnerErrorresponse != null) {
            partnerCode = error.info.partnerErrorresponse.getErrorCode();
        }
        extras.putString(BUNDLE_PARTNER_ERROR_CODE, partnerCode);
        // The code comes from APIError.getErrorCode, while the message comes from primaryMessage.
        return new ErrorWarning(getErrorCode(error), primaryMessage(error), extras);
    }

    /**
     * The warning for the first error with the given code, or null when none has it.
     */
    public static ErrorWarning getErrorWarning(GqlBaseErrors errors, String code) {
        if (errors == null || code == null) {
            return null;
        }
        // The top-level code is checked before the list; both warnings built here carry null
        // extras, unlike toErrorWarning.
        if (code.equals(errors.code)) {
            return new ErrorWarning(errors.code, errors.message, null);
        }
        GqlEndPointError error = findError(errors, code);
        return error == null ? null : new ErrorWarning(error.code, error.message, null);
    }

    // ---- codes and messages ----

    /**
     * The REST code, or the OAuth error when there is no code; null for a null error.
     */
    public static String getErrorCode(APIError error) {
        return error == null ? null : error.getErrorCode();
    }

    public static String getOAuthError(APIError error) {
        return error == null ? null : error.error;
    }

    public static String getOAuthErrorDescription(APIError error) {
        return error == null ? null : error.error_description;
    }

    /**
     * True when the error's code, or the code of any of its GraphQL errors, is one of the codes.
     */
    public static boolean hasErrorCode(GqlBaseErrors errors, String... codes) {
        if (errors == null || codes == null) {
            return false;
        }
        // Null entries in codes are skipped, and an empty array returns false.
        for (String code : codes) {
            if (code == null) {
                continue;
            }
            // The OAuth error counts only when the top-level code is empty. Example: {"error":
            // "invalid_grant"} matches "invalid_grant", but once "code": "E1" is present only "E1"
            // or a listed code matches.
            if (code.equals(errors.code) || (TextUtils.isEmpty(errors.code) && code.equals(errors.error))
                    || findError(errors, code) != null) {
                return true;
            }
        }
        return false;
    }

    public static boolean matchesErrorCode(APIError error, String code) {
        return hasErrorCode(error, code);
    }

    public static boolean isErrorCode(APIError error, String code) {
        return hasErrorCode(error, code);
    }

    public static boolean matchesAnyErrorCode(APIError error, String... codes) {
        return hasErrorCode(error, codes);
    }

    /**
     * The first GraphQL error with the given code, or null.
     */
    public static GqlEndPointError findError(GqlBaseErrors errors, String code) {
        if (errors == null || errors.errors == null || code == null) {
            return null;
        }
        for (GqlEndPointError error : errors.errors) {
            // Null entries are skipped, and list order decides which error wins when two share a
            // code.
            if (error != null && code.equals(error.code)) {
                return error;
            }
        }
        return null;
    }

    public static GqlEndPointError getError(GqlBaseErrors errors, String code) {
        return findError(errors, code);
    }

    /**
     * The code of each GraphQL error in order, or the single top-level code when there is no list.
     */
    public static String[] getErrorCodes(GqlBaseErrors errors) {
        List<String> codes = new ArrayList<>();
        // errors is dereferenced without a check, so it must not be null; handleError checks
        // before calling.
        if (errors.errors != null && !errors.errors.isEmpty()) {
            for (GqlEndPointError error : errors.errors) {
                // A null entry keeps a null slot, so the indexes line up with getErrorMessages.
                codes.add(error == null ? null : error.code);
            }
        } else if (errors.code != null) {
            codes.add(errors.code);
        }
        return codes.toArray(new String[0]);
    }

    /**
     * The message of each GraphQL error in order, or the single top-level message when there is
     * no list.
     */
    public static String[] getErrorMessages(GqlBaseErrors errors) {
        List<String> messages = new ArrayList<>();
        // Same walk as getErrorCodes, so for a list the two arrays have equal length and matching
        // order.
        if (errors.errors != null && !errors.errors.isEmpty()) {
            for (GqlEndPointError error : errors.errors) {
                messages.add(error == null ? null : error.message);
            }
        } else if (errors.message != null) {
            messages.add(errors.message);
        }
        return messages.toArray(new String[0]);
    }

    /**
     * The shared handling of errors a repository could not act on: each is logged.
     */
    public static void handleError(GqlBaseErrors errors) {
        if (errors == null) {
            return;
        }
        String[] codes = getErrorCodes(errors);
        String[] messages = getErrorMessages(errors);
        // Only codes drive the loop, and the fallbacks can give arrays of different lengths. For
        // example, code "X" with no message yields codes ["X"] and messages [], logged as "API
        // error X: null"; a message without a code is not logged.
        for (int i = 0; i < codes.length; i++) {
            Log.w("CPLog API_TAG", "API error " + codes[i] + ": " + (i < messages.length ? messages[i] : null));
        }
    }

    /**
     * The top-level code, else the first GraphQL error code, else the OAuth error.
     */
    private static String primaryCode(GqlBaseErrors errors) {
        // TextUtils.isEmpty treats an empty code like a missing one and moves on to the list.
        if (!TextUtils.isEmpty(errors.code)) {
            return errors.code;
        }
        if (errors.errors != null) {
            for (GqlEndPointError error : errors.errors) {
                if (error != null && !TextUtils.isEmpty(error.code)) {
                    return error.code;
                }
            }
        }
        return errors.error;
    }

    /**
     * The message that goes with primaryCode.
     */
    private static String primaryMessage(GqlBaseErrors errors) {
        // Repeats primaryCode's checks in the same order, so the message belongs to the code
        // primaryCode chooses; keep the two in step when editing.
        if (!TextUtils.isEmpty(errors.code)) {
            return errors.message;
        }
        if (errors.errors != null) {
            for (GqlEndPointError error : errors.errors) {
                if (error != null && !TextUtils.isEmpty(error.code)) {
                    return error.message;
                }
            }
        }
        // Example: {"error": "invalid_token", "error_description": "expired"} gives message
        // "expired". With no OAuth error, the top-level message is returned even though its code
        // was empty.
        return errors.error != null ? errors.error_description : errors.message;
    }
}
