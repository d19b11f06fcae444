/*
 * Backend stand-in: the routes of the app's start, as DispatcherActivity calls them in
 * order: server probe (/version), device config file, client configurations (GraphQL, with the
 * geo block and a partner box's own sign-in option), upgrade file (and the APK it names), promotion
 * configs, check/revoke token (the token grants are SsoRoutes'), /me, the current order and the
 * hot-pick tickets. Paths and field names follow the app's Retrofit services and models
 * (cloud/apiservice*, tv/device, tv/upgrade, tv/model, cloud/model*).
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

import static standin.backend.Backend.CONFIG_HOST;
import static standin.backend.Backend.DEVICE_CONFIG_HOST;
import static standin.backend.Backend.SERVICE;
import static standin.backend.Backend.UPGRADE_HOST;

final class StartRoutes {
    private final Backend backend;
    private final Catalogue catalogue;

    StartRoutes(Backend backend) {
        this.backend = backend;
        this.catalogue = backend.catalogue();
    }

    void install() {
        // Server probe (NetworkUtils.isServerReachable) and OAuthApiService.getVersion.
        backend.route("GET", SERVICE, "/version", r -> Reply.api(catalogue.object("server")));

        // DeviceRecognizer.downloadConfig: the device config file, production or UAT.
        backend.route("GET", DEVICE_CONFIG_HOST, "/stb/configs/{file}", r ->
                r.pathVar("file").matches("device_config(_uat)?\\.json")
                        ? Reply.json(200, catalogue.object("deviceConfig"))
                        : Reply.apiError(404, "404", "No such file"));

        // UpgradeController.checkForUpgrade: {"datas":[{productType, details:[UpgradeDetail]}]}.
        backend.route("GET", UPGRADE_HOST, "/stb/{file}", r -> {
            String file = r.pathVar("file");
            if (!file.matches("upgrade(_uat)?\\.json")) {
                return Reply.apiError(404, "404", "No such file");
            }
            JsonObject upgrade = new JsonObject();
            upgrade.addProperty("productType", file.contains("_uat") ? "android tv test" : "android tv");
            upgrade.add("details", upgradeDetails(r));
            JsonArray datas = new JsonArray();
            datas.add(upgrade);
            JsonObject body = new JsonObject();
            body.add("datas", datas);
            return Reply.json(200, body);
        });
        // The package an UpgradeDetail.appUrl names (what UpgradeService downloads).
        backend.route("GET", UPGRADE_HOST, "/stb/apk/{file}", r -> {
            for (String which : new String[]{"current", "upcoming"}) {
                if (r.pathVar("file").equals(apkName(catalogue.object("release." + which)))) {
                    // Unlike a real upgrade server, which serves an installable Android package
                    // here, this route answers with a short UTF-8 text under the package content
                    // type, so anything that tries to parse or install the download will fail.
                    return new Reply(200, "application/vnd.android.package-archive",
                            Backend.utf8("stand-in package " + r.pathVar("file")));
                }
            }
            return Reply.apiError(404, "404", "No such package");
        });

        // GenericConfigUtils.downloadPromotionConfigs: ApiResponse<PromotionConfigs>.
        backend.route("GET", CONFIG_HOST, "/stb/{file}", r -> {
            if (!r.pathVar("file").matches("promotion_config(_uat)?\\.json")) {
                return Reply.apiError(404, "404", "No such file");
            }
            JsonObject configs = new JsonObject();
            configs.add("promotion_configs", catalogue.array("promotionConfigs"));
            return Reply.api(configs);
        });

        // MiscAPIHelper.getClientConfigurations2: GqlClientConfigurations with the caller's geo; on
        // a partner's box (ASIAPLAY-DEVICE-TYPE, the device config's api_header) the log-in and
        // sign-up pages also offer the partner's sign-in.
        backend.graphql("GetClientConfigurations", "clientConfigurations", (r, variables) -> {
            JsonObject configurations = catalogue.object("clientConfigurations");
            JsonObject partnerOption = catalogue.object("partnerLoginOptions." + r.header("ASIAPLAY-DEVICE-TYPE"));
            if (partnerOption.size() > 0) {
                for (String page : new String[]{"loginPage", "signupPage"}) {
                    configurations.getAsJsonObject(page).getAsJsonArray("options").add(partnerOption);
                }
            }
            JsonObject geo = new JsonObject();
            geo.addProperty("territory", catalogue.string("region.territory"));
            geo.addProperty("publicIp", r.remoteAddress);
            configurations.add("geo", geo);
            return configurations;
        });

        backend.route("POST", SERVICE, "/oauth/check_token", r -> {
            if (!r.hasClientCredentials()) {
                return unauthorizedClient();
            }
            Catalogue.Session s = catalogue.session(r.param("token"));
            if (s == null) {
                return Reply.oauthError(400, "invalid_token", "Token was not recognised");
            }
            JsonObject user = s.isGuest() ? null : catalogue.user(s.accountId);
            JsonObject value = new JsonObject();
            value.addProperty("user_name", user == null ? null : user.get("cellPhone").getAsString());
            value.addProperty("territory", catalogue.string("region.territory"));
            value.addProperty("grant_type", s.grantType);
            value.addProperty("accountId", s.accountId);
            value.addProperty("accountStatus", s.isGuest() ? null : accountStatus(s.accountId));
            return Reply.json(200, value);
        });
        backend.route("POST", SERVICE, "/oauth/revoke_token", r -> {
            catalogue.revoke(r.param("token"));
            return new Reply(200, "application/json", new byte[0]);
        });

        // ProfileInfoApiService.getMe: ApiResponse<Me> for an account's token.
        backend.route("GET", SERVICE, "/me", r -> {
            Catalogue.Session s = catalogue.session(r.bearerToken());
            if (s == null) {
                return Reply.oauthError(401, "invalid_token", "Invalid access token");
            }
            if (s.isGuest()) {
                return Reply.apiError(403, "core-0403", "A guest token has no profile");
            }
            return Reply.api(me(catalogue.user(s.accountId)));
        });

        // PaymentApiService.getMyCurrentOrder: ApiResponse<List<Order>>, the orders in force.
        backend.route("GET", SERVICE, "/me/payment/orders/current", r -> {
            Catalogue.Session s = catalogue.session(r.bearerToken());
            if (s == null) {
                return Reply.oauthError(401, "invalid_token", "Invalid access token");
            }
            if (s.isGuest()) {
                return Reply.apiError(403, "core-0403", "A guest token has no orders");
            }
            JsonArray orders = new JsonArray();
            for (JsonObject o : catalogue.currentOrders(s.accountId)) {
                JsonObject copy = o.deepCopy();
                copy.remove("accountId");
                orders.add(copy);
            }
            return Reply.api(orders);
        });

        // PaymentApiService.getMyHotPickTicketDetails (the analytics identify at start): the
        // account's hot-pick tickets in force; no plan of the catalogue is a hot-pick ticket.
        backend.route("GET", SERVICE, "/me/payment/ticket/current/hotpick", r -> {
            Catalogue.Session s = catalogue.session(r.bearerToken());
            if (s == null) {
                return Reply.oauthError(401, "invalid_token", "Invalid access token");
            }
            if (s.isGuest()) {
                return Reply.apiError(403, "core-0403", "A guest token has no tickets");
            }
            return Reply.api(new JsonArray());
        });
    }

    static Reply unauthorizedClient() {
        return Reply.oauthError(401, "unauthorized", "Full authentication is required to access this resource");
    }

    /** Me: the user's catalogue record less the password, with the status its orders give. */
    private JsonObject me(JsonObject user) {
        JsonObject me = user.deepCopy();
        me.remove("password");
        me.addProperty("accountStatus", accountStatus(user.get("accountId").getAsString()));
        return me;
    }

    private String accountStatus(String accountId) {
        return catalogue.currentOrders(accountId).isEmpty() ? "basic" : "premium";
    }

    /** One UpgradeDetail per device group the device config knows (and the common group). */
    private JsonArray upgradeDetails(Request r) {
        boolean forced = catalogue.flag("release.forcedUpgrade");
        JsonObject latest = catalogue.object(forced ? "release.upcoming" : "release.current");
        JsonObject minimum = catalogue.object(forced ? "release.upcoming" : "release.minimum");
        Set<String> groups = new LinkedHashSet<>();
        groups.add("ZENTEVIA_Common");
        for (JsonElement e : catalogue.array("deviceConfig.partner_models")) {
            groups.add(e.getAsJsonObject().get("group").getAsString());
        }
        JsonArray details = new JsonArray();
        for (String group : groups) {
            JsonObject d = new JsonObject();
            d.addProperty("group", group);
            d.addProperty("versionName", latest.get("versionName").getAsString());
            d.addProperty("versionCode", latest.get("versionCode").getAsString());
            d.addProperty("forceVersionName", minimum.get("versionName").getAsString());
            d.addProperty("forceVersionCode", minimum.get("versionCode").getAsString());
            d.addProperty("appUrl", "https://" + r.host + "/stb/apk/" + apkName(latest));
            d.add("targets", new JsonArray());
            details.add(d);
        }
        return details;
    }

    private static String apkName(JsonObject release) {
        return "asiaplay-tv-" + release.get("versionName").getAsString() + ".apk";
    }
}
