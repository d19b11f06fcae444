/*
 * Backend stand-in: the web pages and the parental control settings of My account: the
 * about, terms of use and privacy policy pages of the web CMS (catalogue webPages), and parental
 * control as ParentalControlApiHelper and SMSTokenApiHelper call it on the membership GraphQL
 * endpoint: the status, turning it on and off, resetting the PIN with the old one, and setting it after a code sent by SMS to a mobile
 * number (the forgotten-PIN path; the first PIN is set without one). The PIN check itself is PlayRoutes' (ValidateParentalControlPinCode).
 *
 * Settings stay at the catalogue's parentalControl.<accountId> as {status, pinCode}; an account
 * without them has status NONE. A PIN is 4 digits. Error codes are the ones the helpers map:
 * user-preference-0007 (PIN wrong or not 4 digits), sms-0001 (not a mobile number), sms-0002
 * (code wrong or expired). The real service texts the code to the phone; here it is logged and
 * kept as the phone's last code (run-tv's sms step), and the answer carries it as the app reads it (outside production it fills the code field with it).
 */
package standin.backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class AccountRoutes {
    private static final long CODE_MILLIS = 10 * 60 * 1000L;
    /** WebCMS.DEFAULT_WEB_CMS_URL's host. */
    private static final String WEB_CMS_HOST = "www\\.zentevia\\.com";

    private final Backend backend;
    private final Catalogue catalogue;
    private final SecureRandom random = new SecureRandom();
    /** SMS codes in force by account and number: {code, expiry millis}. */
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();

    AccountRoutes(Backend backend) {
        this.backend = backend;
        this.catalogue = backend.catalogue();
    }

    void install() {
        // WebCMS: the about, terms of use and privacy policy pages the account screens show in a
        // web view, from the catalogue's webPages.
        backend.route("GET", WEB_CMS_HOST, "/{page}", r -> {
            JsonObject page = catalogue.object("webPages.pages." + r.pathVar("page"));
            if (!page.has("title")) {
                return new Reply(404, "text/html; charset=utf-8", "<html><body>Not found</body></html>".getBytes(StandardCharsets.UTF_8));
            }
            String html = "<html><head><title>" + page.get("title").getAsString() + "</title></head><body><h1>"
                    + page.get("title").getAsString() + "</h1><p>" + page.get("text").getAsString() + "</p></body></html>";
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
        backend.graphql("GetParentalControl", "parentalControl", (r, v) -> {
            JsonObject o = new JsonObject();
            o.addProperty("status", status(settings(requireAccount(r))));
            return o;
        });
        backend.graphql("UpdateParentalControl", "updateParentalControl", (r, v) -> update(requireAccount(r), object(v, "input")));
        backend.graphql("SendSmsToken", "sendSmsToken", (r, v) -> {
            String account = requireAccount(r);
            String number = string(object(v, "input"), "cellPhone");
            if (number == null || !number.matches("0\\d{8,13}")) {
                throw new Backend.GqlError(400, "sms-0001", "The mobile number is not valid");
            }
            String code = String.format("%04d", random.nextInt(10000));
            codes.put(account + " " + number, new String[]{code, Long.toString(System.currentTimeMillis() + CODE_MILLIS)});
            backend.note("SMS to " + number + ": your parental control code is " + code);
            backend.texted(number, code);
            JsonObject o = result("SUCCESSFUL", "The code was sent");
            o.addProperty("token", code);
            o.addProperty("expiryPeriod", "PT10M");
            o.addProperty("retryPeriod", "PT1M");
            return o;
        });
        backend.graphql("ValidateSmsToken", "validateSmsToken", (r, v) -> {
            JsonObject input = object(v, "input");
            String token = string(input, "token");
            boolean valid = holds(requireAccount(r), string(input, "cellPhone"), token);
            JsonObject o = result(valid ? "SUCCESSFUL" : "FAILED", valid ? "The code is correct" : "The code is not correct");
            o.addProperty("token", valid ? token : null);
            return o;
        });
    }

    private JsonObject update(String account, JsonObject input) throws Backend.GqlError {
        synchronized (catalogue) {
            JsonObject settings = settings(account);
            String action = string(input, "action");
            String status = status(settings);
            String newPin = string(input, "newPinCode");
            if ("TURN_ON".equals(action) || "TURN_OFF".equals(action) || "RESET".equals(action)) {
                if ("NONE".equals(status)) {
                    throw new Backend.GqlError(400, "user-preference-0006", "Parental control is not set up");
                }
                if (!"TURN_ON".equals(action) && !settings.get("pinCode").getAsString().equals(string(input, "oldPinCode"))) {
                    throw new Backend.GqlError(400, "user-preference-0007", "The PIN code is not correct");
                }
                if ("RESET".equals(action)) {
                    settings.addProperty("pinCode", pin(newPin));
                } else {
                    settings.addProperty("status", "TURN_ON".equals(action) ? "ENABLED" : "DISABLED");
                }
            } else if ("SET".equals(action)) {
                String number = string(input, "cellPhone");
                String token = string(input, "token");
                String pin = pin(newPin);
                // A first PIN needs no code; replacing one needs the code sent by SMS.
                if (!"NONE".equals(status) && !holds(account, number, token)) {
                    throw new Backend.GqlError(400, "sms-0002", "The code is not correct or has expired");
                }
                codes.remove(account + " " + number);
                settings.addProperty("pinCode", pin);
                settings.addProperty("status", "ENABLED");
            } else {
                throw new Backend.GqlError(400, "core-0400", "Unknown action " + action);
            }
            catalogue.set("parentalControl." + account, Reply.GSON.toJson(settings));
            return result(settings.get("status").getAsString(), "Parental control updated");
        }
    }

    private static String pin(String pin) throws Backend.GqlError {
        if (pin == null || !pin.matches("\\d{4}")) {
            throw new Backend.GqlError(400, "user-preference-0007", "The PIN code must be 4 digits");
        }
        return pin;
    }

    private boolean holds(String account, String number, String token) {
        String[] code = codes.get(account + " " + number);
        return code != null && code[0].equals(token) && Long.parseLong(code[1]) > System.currentTimeMillis();
    }

    private JsonObject settings(String account) {
        return catalogue.object("parentalControl." + account).deepCopy();
    }

    private static String status(JsonObject settings) {
        return settings.has("pinCode") && settings.has("status") ? settings.get("status").getAsString() : "NONE";
    }

    private static JsonObject result(String status, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("description", description);
        return o;
    }

    private String requireAccount(Request r) throws Backend.GqlError {
        Catalogue.Session s = catalogue.session(r.bearerToken());
        if (s == null || s.isGuest()) {
            throw new Backend.GqlError(401, "UNAUTHORIZED", "Log in first");
        }
        return s.accountId;
    }

    private static JsonObject object(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
