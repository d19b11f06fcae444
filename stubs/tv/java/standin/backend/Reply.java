/*
 * Backend stand-in: one answer of the stand-in server (see Backend), in the envelopes the app's
 * models read: ApiResponse {code, message, data}, OAuth errors {error, error_description} and
 * GraphQL {data} / {errors}.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Reply {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final int status;
    public final String contentType;
    public final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8", Backend.utf8(GSON.toJson(body)));
    }

    /** A successful ApiResponse: {"code":"0","message":"Success","data":...}. */
    public static Reply api(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("message", "Success");
        o.add("data", data);
        return json(200, o);
    }

    /** A failed ApiResponse with an HTTP error status. */
    public static Reply apiError(int status, String code, String message) {
        return apiError(status, code, message, null);
    }

    /** A failed ApiResponse with its "info" object (e.g. {"clientLimit": 2}), or null for none. */
    public static Reply apiError(int status, String code, String message, JsonObject info) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (info != null) {
            o.add("info", info);
        }
        return json(status, o);
    }

    /** An OAuth error as the token endpoints send it. */
    public static Reply oauthError(int status, String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return json(status, o);
    }

    /** A GraphQL error: {"errors":[{"code","message"}], "code", "message"}. */
    public static Reply gqlError(int status, String code, String message) {
        return gqlError(status, code, message, null);
    }

    /** A GraphQL error whose entry carries its arguments (null for none). */
    public static Reply gqlError(int status, String code, String message, JsonObject arguments) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        if (arguments != null) {
            e.add("arguments", arguments);
        }
        JsonArray errors = new JsonArray();
        errors.add(e);
        JsonObject o = new JsonObject();
        o.add("errors", errors);
        o.addProperty("code", code);
        o.addProperty("message", message);
        return json(status, o);
    }
}
