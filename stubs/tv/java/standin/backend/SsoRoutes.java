/*
 * Backend stand-in: the account server's routes of log in, sign up, mobile binding and log out
 * as the app's Retrofit services define them (cloud/apiservice OAuthApiService,
 * AccountApiService, ProfileInfoApiService, PartnerApiService) and the SSO code calls them
 * (tv/token, tv/sso, tv/utils/OtpApiHelper): the OAuth token grants (guest, password, refresh,
 * device_token for the Facebook activation code, XL Home serial number, IndiHome number, FirstMedia
 * smart card), sign up with a code sent to the number, the forgotten password, binding a mobile
 * number with a password sent to it, the welcome and validation e-mails and the IndiHome box report.
 *
 * Accounts are the catalogue's users (sign-up adds to them). A partner id signs in when the
 * catalogue's partnerSubscribers lists it, and the first time makes the account it stays linked to
 * (partnerAccounts). Facebook activation codes are the catalogue's deviceCodes, one use each: the
 * portal gives one after a Facebook log-in on another screen (Backend.deviceCode(accountId), or
 * ./run-tv --set 'deviceCodes=[{"code":"...","accountId":"..."}]'). Codes sent by SMS are made here
 * and good for ten minutes; the real service texts them to the phone, here the last one sent to a
 * number is Backend.lastOtp(number) (and the log shows the message). The answers carry the code as
 * the app reads it (outside production it fills the code field with it). Error codes are the ones
 * the app tests: 110004 (wrong code), 110005 (the number has an account), 110020 (the number is
 * bound to another account), HTTP 404 (no account for a forgotten password), invalid_grant.
 */
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static standin.backend.Backend.SERVICE;

final class SsoRoutes {
    private static final long CODE_MILLIS = 10 * 60 * 1000L;
    /** Partner grant type -> {form field with the partner's id, account type it signs up}. */
    private static final Map<String, String[]> PARTNERS = Map.of(
            "xlhome_serial_number", new String[]{"partner_user_id", "xlhome"},
            "indihome_number", new String[]{"indihome_number", "indihome"},
            "firstmedia_smartcard", new String[]{"fmSmartCardNo", "firstmedia"});

    private final Backend backend;
    private final Catalogue catalogue;
    private final SecureRandom random = new SecureRandom();
    /** Codes sent by SMS that are in force, by what they are for and the number. */
    private final Map<String, Code> codes = new ConcurrentHashMap<>();
    private final Map<String, String> lastSent = new ConcurrentHashMap<>();

    private static final class Code {
        final String value;
        final long expiresAtMillis = System.currentTimeMillis() + CODE_MILLIS;

        Code(String value) {
            this.value = value;
        }
    }

    private interface SessionHandler {
        Reply handle(Catalogue.Session session) throws Exception;
    }

    SsoRoutes(Backend backend) {
        this.backend = backend;
        this.catalogue = backend.catalogue();
    }

    void install() {
        backend.route("POST", SERVICE, "/oauth/token", this::token);

        // Sign up (MobileSignUp*State): a code to the number, checked, then the account made with it.
        backend.route("POST", SERVICE, "/accounts/activationToken", r -> withSession(r, false, s -> {
            String cellPhone = field(r, "cellPhone");
            if (userByPhone(cellPhone) != null) {
                return Reply.apiError(400, "110005", "The mobile number already has an account");
            }
            return Reply.api(one("activationToken", send("activation " + cellPhone, cellPhone, "activation code")));
        }));
        backend.route("POST", SERVICE, "/accounts/activationToken/validate", r -> withSession(r, false, s ->
                Reply.api(valid(holds("activation " + field(r, "cellPhone"), field(r, "activationToken"))))));
        backend.route("POST", SERVICE, "/accounts", r -> withSession(r, false, s -> signUp(r.json())));

        // Forgotten password (MobileLoginForgot*State): a code to the account's number, then the new password.
        backend.route("POST", SERVICE, "/accounts/forgetPasswordToken", r -> withSession(r, false, s -> {
            String cellPhone = field(r, "cellPhone");
            if (userByPhone(cellPhone) == null) {
                return Reply.apiError(404, "account-0404", "No account has this mobile number");
            }
            return Reply.api(one("forgetPasswordToken", send("password " + cellPhone, cellPhone, "verification code")));
        }));
        backend.route("POST", SERVICE, "/accounts/forgetPasswordToken/validate", r -> withSession(r, false, s ->
                Reply.api(valid(holds("password " + field(r, "cellPhone"), field(r, "forgetPasswordToken"))))));
        backend.route("POST", SERVICE, "/accounts/forgetPassword", r -> withSession(r, false, s -> {
            String cellPhone = field(r, "cellPhone");
            String newPassword = field(r, "newPassword");
            if (newPassword == null || newPassword.isEmpty()) {
                return Reply.apiError(400, "account-0400", "A new password is needed");
            }
            if (!spend("password " + cellPhone, field(r, "forgetPasswordToken"))) {
                return Reply.apiError(400, "110004", "Invalid verification code");
            }
            catalogue.update("users", "cellPhone", cellPhone, u -> u.addProperty("password", newPassword));
            return empty();
        }));

        // Mobile binding (OtpApiHelper): a password to the number; checking it binds the number to
        // the account, and an account without a password logs in with it from then on.
        backend.route("POST", SERVICE, "/me/otp/password", r -> withSession(r, true, s -> {
            String number = field(r, "mobileNumber");
            if (number == null || number.isEmpty()) {
                return Reply.apiError(400, "account-0400", "A mobile number is needed");
            }
            if (boundElsewhere(number, s.accountId)) {
                return Reply.apiError(400, "110020", "The mobile number is bound to another account");
            }
            return Reply.api(one("activate_otp_code", send("binding " + s.accountId + " " + number, number, "password")));
        }));
        backend.route("POST", SERVICE, "/me/otp/password/validate", r -> withSession(r, true, s -> {
            String number = field(r, "mobileNumber");
            String code = field(r, "activate_otp_code");
            if (!holds("binding " + s.accountId + " " + number, code)) {
                return Reply.api(valid(false));
            }
            if (boundElsewhere(number, s.accountId)) {
                return Reply.apiError(400, "110020", "The mobile number is bound to another account");
            }
            spend("binding " + s.accountId + " " + number, code);
            catalogue.update("users", "accountId", s.accountId, u -> {
                u.addProperty("cellPhone", number);
                if (string(u, "password").isEmpty()) {
                    u.addProperty("password", code);
                }
            });
            return Reply.api(valid(true));
        }));

        // SSOAccountHelper after sign-up: the welcome and the e-mail validation messages.
        for (String kind : new String[]{"welcome", "validationToken"}) {
            backend.route("POST", SERVICE, "/me/email/" + kind, r -> withSession(r, true, s -> {
                String email = string(catalogue.user(s.accountId), "email");
                if (email.isEmpty()) {
                    return Reply.apiError(400, "account-0400", "The account has no e-mail address");
                }
                backend.note("e-mail to " + email + ": " + (kind.equals("welcome") ? "welcome" : "validate your address"));
                return empty();
            }));
        }

        // The user's phone for runs (TvSession's sms step): the last code texted to the number.
        backend.route("GET", "standin", "/sms/{number}", r -> {
            String code = lastOtp(r.pathVar("number"));
            return code == null ? Reply.apiError(404, "404", "No SMS to this number")
                    : new Reply(200, "text/plain; charset=utf-8", Backend.utf8(code));
        });

        // IndiHomeTokenAdministrator after the IndiHome grant: the box the IndiHome number signed in on
        // (sent as the grant answers, before the app keeps the new token: a guest token is taken too).
        backend.route("POST", SERVICE, "/partners/indihome/stb", r -> withSession(r, false, s -> {
            String indiHomeId = field(r, "indiHomeId");
            String deviceId = field(r, "deviceId");
            JsonObject link = partnerLink("indihome_number", indiHomeId);
            if (link == null || (!s.isGuest() && !s.accountId.equals(string(link, "accountId"))) || deviceId == null) {
                return Reply.apiError(400, "partner-0400", "The IndiHome number belongs to another account");
            }
            catalogue.update("partnerAccounts", "partnerUserId", indiHomeId, l -> l.addProperty("deviceId", deviceId));
            return empty();
        }));
    }

    /** The last code sent by SMS to the number, or null. */
    String lastOtp(String number) {
        return lastSent.get(number);
    }

    /** A code another route texted to the number (what the sms step reads off the phone). */
    void texted(String number, String code) {
        lastSent.put(number, code);
    }

    /** A new one-use Facebook activation code for the account. */
    String issueDeviceCode(String accountId) {
        if (catalogue.user(accountId) == null) {
            throw new IllegalArgumentException("No account " + accountId);
        }
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            code.append(letters.charAt(random.nextInt(letters.length())));
        }
        JsonObject item = new JsonObject();
        item.addProperty("code", code.toString());
        item.addProperty("accountId", accountId);
        catalogue.append("deviceCodes", item);
        return code.toString();
    }

    /** POST /oauth/token: grant_type from the form or the query (e.g. ?grant_type=password). */
    private Reply token(Request r) {
        if (!r.hasClientCredentials()) {
            return StartRoutes.unauthorizedClient();
        }
        String grantType = r.param("grant_type");
        String accountId;
        if ("client_credentials".equals(grantType)) {
            if (!catalogue.flag("oauth.guestAccess")) {
                return Reply.oauthError(401, "unauthorized_client", "Guest access is closed");
            }
            accountId = null;
        } else if ("password".equals(grantType)) {
            JsonObject user = userByPhone(r.param("username"));
            String password = string(user, "password");
            if (user == null || password.isEmpty() || !password.equals(r.param("password"))) {
                return Reply.oauthError(400, "invalid_grant", "Bad credentials");
            }
            accountId = string(user, "accountId");
        } else if ("refresh_token".equals(grantType)) {
            Catalogue.Session old = catalogue.spendRefreshToken(r.param("refresh_token"));
            if (old == null) {
                return Reply.oauthError(400, "invalid_grant", "Invalid refresh token");
            }
            grantType = old.grantType;
            accountId = old.accountId;
        } else if ("device_token".equals(grantType)) {
            JsonObject code = catalogue.find("deviceCodes", "code", r.param("device_code"));
            if (code == null || code.has("spent")
                    || !catalogue.update("deviceCodes", "code", string(code, "code"), c -> c.addProperty("spent", true))) {
                return Reply.oauthError(400, "invalid_grant", "Invalid activation code");
            }
            accountId = string(code, "accountId");
        } else if (PARTNERS.containsKey(grantType)) {
            accountId = partnerAccount(grantType, r.param(PARTNERS.get(grantType)[0]));
            if (accountId == null) {
                return Reply.oauthError(400, "invalid_grant", "Not a subscriber: " + r.param(PARTNERS.get(grantType)[0]));
            }
        } else {
            return Reply.oauthError(400, "unsupported_grant_type", "Unsupported grant type: " + grantType);
        }
        Catalogue.Session session = catalogue.issue(grantType, accountId);
        JsonObject token = new JsonObject();
        token.addProperty("access_token", session.accessToken);
        token.addProperty("token_type", "bearer");
        if (session.refreshToken != null) {
            token.addProperty("refresh_token", session.refreshToken);
        }
        token.addProperty("expires_in", (session.expiresAtMillis - System.currentTimeMillis() + 999) / 1000);
        token.addProperty("scope", session.isGuest() ? "guest" : "member");
        return Reply.json(200, token);
    }

    /** POST /accounts: CreateAccountParams with the code sent to the number; ApiResponse {accountId}. */
    private synchronized Reply signUp(JsonObject body) {
        String cellPhone = string(body, "cellPhone");
        String password = string(body, "password");
        if (cellPhone.isEmpty() || password.isEmpty()) {
            return Reply.apiError(400, "account-0400", "A mobile number and a password are needed");
        }
        if (userByPhone(cellPhone) != null) {
            return Reply.apiError(400, "110005", "The mobile number already has an account");
        }
        if (!spend("activation " + cellPhone, string(body, "activationToken"))) {
            return Reply.apiError(400, "110004", "Invalid activation code");
        }
        JsonObject user = newAccount("asiaplay", cellPhone, password);
        for (String f : new String[]{"nickName", "email", "birthday", "billingAddress"}) {
            user.addProperty(f, string(body, f));
        }
        user.addProperty("gender", string(body, "gender"));
        catalogue.append("users", user);
        return Reply.api(one("accountId", string(user, "accountId")));
    }

    /** The account a partner id signs in to, made at its first sign-in; null when the partner doesn't know the id. */
    private synchronized String partnerAccount(String grantType, String partnerUserId) {
        if (partnerUserId == null || !catalogue.array("partnerSubscribers." + grantType).contains(new JsonPrimitive(partnerUserId))) {
            return null;
        }
        JsonObject link = partnerLink(grantType, partnerUserId);
        if (link != null) {
            return string(link, "accountId");
        }
        JsonObject user = newAccount(PARTNERS.get(grantType)[1], "", "");
        catalogue.append("users", user);
        link = new JsonObject();
        link.addProperty("grantType", grantType);
        link.addProperty("partnerUserId", partnerUserId);
        link.addProperty("accountId", string(user, "accountId"));
        catalogue.append("partnerAccounts", link);
        return string(user, "accountId");
    }

    private JsonObject partnerLink(String grantType, String partnerUserId) {
        for (JsonElement e : catalogue.array("partnerAccounts")) {
            JsonObject link = e.getAsJsonObject();
            if (string(link, "grantType").equals(grantType) && string(link, "partnerUserId").equals(partnerUserId)) {
                return link;
            }
        }
        return null;
    }

    /** A new account record in the form of the catalogue's users (the fields Me reads), with the next id. */
    private JsonObject newAccount(String accountType, String cellPhone, String password) {
        long last = 0;
        for (JsonElement e : catalogue.array("users")) {
            last = Math.max(last, Long.parseLong(string(e.getAsJsonObject(), "accountId")));
        }
        String accountId = String.valueOf(last + 1);
        JsonObject user = new JsonObject();
        user.addProperty("accountId", accountId);
        user.addProperty("cellPhone", cellPhone);
        user.addProperty("password", password);
        user.addProperty("nickName", "");
        user.addProperty("email", "");
        user.addProperty("birthday", "");
        user.addProperty("gender", "");
        user.addProperty("accountType", accountType);
        user.addProperty("territory", catalogue.string("region.territory"));
        user.addProperty("billingAddress", "");
        user.addProperty("billingId", "B-" + accountId);
        user.addProperty("emailValid", false);
        user.addProperty("newUser", true);
        user.addProperty("createdDate", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        return user;
    }

    /** Makes a six-digit code for {@code key} and texts it to the number; returns it. */
    private String send(String key, String number, String what) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(key, new Code(code));
        lastSent.put(number, code);
        backend.note("SMS to " + number + ": your " + what + " is " + code);
        return code;
    }

    private boolean holds(String key, String value) {
        Code code = codes.get(key);
        return code != null && code.expiresAtMillis > System.currentTimeMillis() && code.value.equals(value);
    }

    /** Uses up the code when it holds. */
    private boolean spend(String key, String value) {
        return holds(key, value) && codes.remove(key) != null;
    }

    private JsonObject userByPhone(String cellPhone) {
        return cellPhone == null || cellPhone.isEmpty() ? null : catalogue.find("users", "cellPhone", cellPhone);
    }

    private boolean boundElsewhere(String number, String accountId) {
        JsonObject other = userByPhone(number);
        return other != null && !accountId.equals(string(other, "accountId"));
    }

    /** Runs {@code then} for a valid bearer token; {@code account} refuses a guest's. */
    private Reply withSession(Request r, boolean account, SessionHandler then) throws Exception {
        Catalogue.Session s = catalogue.session(r.bearerToken());
        if (s == null) {
            return Reply.oauthError(401, "invalid_token", "Invalid access token");
        }
        if (account && s.isGuest()) {
            return Reply.apiError(403, "core-0403", "A guest token has no account");
        }
        return then.handle(s);
    }

    private static String field(Request r, String name) {
        JsonElement e = r.json().get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject one(String name, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(name, value);
        return o;
    }

    private static JsonObject valid(boolean valid) {
        JsonObject o = new JsonObject();
        o.addProperty("valid", valid);
        return o;
    }

    private static Reply empty() {
        return new Reply(200, "application/json", new byte[0]);
    }
}
