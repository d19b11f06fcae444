/*
 * Backend stand-in: the payment routes as the payment flows call them (tv/payment3: the
 * open-market, IndiHome and FirstMedia states and helpers, PaymentSMSQRCodeFragment,
 * GqlPaymentRepository): price plans, price, orders (create, read, activate, restore, history),
 * cancelling an order's renewal, the short link of a QR/SMS payment, the IndiHome OTP and direct-charge steps, the FirstMedia
 * charge, the saved-card and zero-price charges and the payment SMS. Plans come from the
 * catalogue's "plans", with the methods "payment.methods" offers to the caller's kind of login.
 *
 * An order stays unpaid until its payment step really completes: the user's phone paying through
 * the short link (Backend.payOnPhone, called by a test), or a charge to the operator's bill or the
 * saved card (after an OTP equal to the one the stand-in sent, Backend.lastPaymentOtp, where the
 * method asks for one). No bill or card is charged here: such a charge is accepted but leaves the
 * order unpaid unless a test calls Backend.setChargesPay. Google Play receipts can't be checked here,
 * so activation and restore refuse them. An unpaid order past
 * payment.orderSeconds has failed. A paid order is added to the catalogue's "orders", where /me,
 * the current orders and the play scenario read it. Field names follow cloud/model3 (GqlPricePlan,
 * GqlOrder ...) and the REST results in cloud/model; error codes are the ones the helpers map.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static standin.backend.Backend.SERVICE;

/**
 * Keeps unpaid orders in memory under generated ids and adds an order to the catalogue's "orders"
 * only when pay runs, which sets its start and its end from the plan's days. An order's status is
 * worked out when it is read: status() turns a CREATED order past expiresMillis into FAILED, and
 * payable() refuses a paid order (409) or an expired one (410) before any payment step runs. Plans
 * are filtered by the login's grant type, the requested program, availability and labels, and
 * payment methods by grant type, with one-click methods listed only when the account has saved
 * cards. An OTP step stores a six-digit code on the order under the order's lock, checks the code
 * against its expiry and clears it after one use. A bill or card charge pays only when chargesPay
 * is set, receipt activation and restore always fail, and payOnPhone pays the order whose short
 * link appears in a given text.
 */
final class PaymentRoutes {
    private static final String GUEST = "client_credentials";
    private static final List<String> DEFAULT_LABELS = List.of("INTRO", "POPUP", "SVOD");

    private final Backend backend;
    private final Catalogue catalogue;
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final Map<String, String> otps = new ConcurrentHashMap<>();
    private final Map<String, String> smses = new ConcurrentHashMap<>();
    private final Map<String, String> links = new ConcurrentHashMap<>();
    private volatile String lastLink;
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger serial = new AtomicInteger();

    /** An order: what was bought, how, and where its payment stands. */
    private static final class Order {
        String id;
        String number;
        String accountId;
        String grantType;
        JsonObject plan;
        JsonObject method;
        String programId;
        String promotionCode;
        long expiresMillis;
        String status = "CREATED";
        String otp;
        String otpNumber;
        long otpExpiresMillis;
        Instant start;
        Instant end;
    }

    /** Refuses a REST request with the reply it gets. */
    private static final class Refusal extends Exception {
        final transient Reply reply;

        Refusal(Reply reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }

    private interface RestHandler {
        Reply handle(Request r) throws Refusal;
    }

    PaymentRoutes(Backend backend) {
        this.backend = backend;
        this.catalogue = backend.catalogue();
    }

    void install() {
        // OMPaymentPlanState / IndiHome / FirstMedia plan states: the plans, or one plan, on offer.
        backend.graphql("GetPricePlans", "pricePlans", this::pricePlans);
        backend.graphql("GetPricePlan", "pricePlan", (r, v) -> {
            Login login = login(r);
            JsonObject plan = offeredPlan(login, string(v, "id"));
            if (plan == null) {
                throw new Backend.GqlError(404, "NOT_FOUND", "No price plan " + string(v, "id"));
            }
            return gqlPlan(plan, login, false);
        });
        // The method states: the price of a plan (with a method).
        backend.graphql("CalculatePrice", "calculatedPrice", (r, v) -> {
            JsonObject input = object(v, "input");
            Login login = login(r);
            String key = string(input, "pricePlanKey") != null ? string(input, "pricePlanKey") : string(input, "planId");
            JsonObject plan = offeredPlan(login, key);
            if (plan == null) {
                throw new Backend.GqlError(404, "NOT_FOUND", "No price plan " + key);
            }
            String method = string(input, "paymentMethodId") != null ? string(input, "paymentMethodId") : string(input, "methodCode");
            if (method != null && findMethod(login, method) == null) {
                throw new Backend.GqlError(400, "PAYMENT_METHOD_NOT_AVAILABLE", "No payment method " + method);
            }
            JsonObject o = new JsonObject();
            o.add("originalPrice", price(plan));
            o.add("calculatedPrice", price(plan));
            o.add("promotionName", JsonNull.INSTANCE);
            o.add("promotionDescription", JsonNull.INSTANCE);
            return o;
        });
        // BasePaymentAdvancedHelper.createOrder2: a new unpaid order.
        backend.graphql("CreateOrder", "createOrder", (r, v) -> {
            JsonObject input = object(v, "input");
            Order order = newOrder(r, string(input, "pricePlanKey"), string(input, "paymentMethodId"),
                    string(input, "programId"), string(input, "promotionCode"), null);
            JsonObject o = new JsonObject();
            o.addProperty("id", order.id);
            o.add("paymentWebViewRedirectURL", JsonNull.INSTANCE);
            return o;
        });
        // BasePaymentAdvancedHelper.getOrder2 (confirmation states, QR polling by session id).
        backend.graphql("GetOrder", "order", (r, v) -> gqlOrder(ownOrder(requireAccount(r), string(v, "id"))));
        // PaymentApiHelper.activateOrder: a Google Play receipt for an order.
        backend.graphql("ActivateOrder", "activateOrder", (r, v) -> {
            ownOrder(requireAccount(r), string(object(v, "input"), "orderId"));
            throw new Backend.GqlError(400, "RECEIPT_NOT_VERIFIED", "The Google Play receipt could not be verified");
        });
        // PaymentApiHelper.restorePurchases: one result per store purchase, none restorable here.
        backend.graphql("RestorePurchases", "restorePurchases", (r, v) -> {
            JsonArray results = new JsonArray();
            for (JsonElement e : v.has("inputs") && v.get("inputs").isJsonArray() ? v.getAsJsonArray("inputs") : new JsonArray()) {
                JsonObject in = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("errorCode", "RECEIPT_NOT_VERIFIED");
                o.addProperty("errorMessage", "The Google Play receipt could not be verified");
                o.add("orderId", in.get("orderId"));
                o.add("parameters", in.get("parameters"));
                o.add("paymentMethodId", in.get("paymentMethodId"));
                o.add("pricePlanKey", in.get("pricePlanKey"));
                o.add("programId", in.get("programId"));
                o.add("purchaseType", JsonNull.INSTANCE);
                o.addProperty("restoreFinished", false);
                results.add(o);
            }
            return results;
        });
        // GqlPaymentRepository.obtainOrderSummary: the account's purchase history, newest first.
        backend.graphql("GetOrderSummary", "orderSummary", (r, v) -> {
            String account = requireAccount(r).accountId;
            JsonArray records = new JsonArray();
            for (JsonElement e : catalogue.array("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (account.equals(o.get("accountId").getAsString())) {
                    records.add(history(o));
                }
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = records.size() - 1; i >= 0; i--) {
                newestFirst.add(records.get(i));
            }
            JsonObject summary = new JsonObject();
            summary.addProperty("totalCount", newestFirst.size());
            summary.add("records", newestFirst);
            return summary;
        });
        // OMPurchaseState.obtainShortLink: the order of a QR/SMS payment and the link the phone opens.
        backend.graphql("GenerateShortLink", "generateShortLink", (r, v) -> {
            JsonObject input = object(v, "input");
            Order order = newOrder(r, string(input, "pricePlanKey"), string(input, "paymentMethodId"),
                    string(input, "programId"), string(input, "promotionCode"), "QR_CODE");
            String link = "https://pay.service.example/s/" + hex(6);
            links.put(link, order.id);
            lastLink = link;
            JsonObject o = new JsonObject();
            o.addProperty("sessionId", order.id);
            o.addProperty("shortLink", link);
            o.addProperty("tokenExpiration", Math.max(0, (order.expiresMillis - System.currentTimeMillis()) / 1000));
            return o;
        });

        // PaymentSMSQRCodeFragment.requestSendSms: the payment link by SMS to the account's phone.
        rest("POST", "/me/sms/tvPayment", r -> {
            JsonObject user = catalogue.user(account(r).accountId);
            String phone = user == null ? null : string(user, "cellPhone");
            if (phone == null || phone.isEmpty()) {
                throw new Refusal(Reply.apiError(400, "850106", "No mobile number on the account"));
            }
            sms(phone, string(r.json(), "url"));
            return Reply.json(200, new JsonObject());
        });

        // IndiHomePaymentAdvancedHelper: OTP to the account's (or a new) number, resend, confirm.
        rest("POST", "/partners/indihome/initOrder", r -> {
            Order order = payable(r, string(r.json(), "orderId"), "INDIHOME_OTP");
            String cellphone = string(r.json(), "cellphone");
            if (cellphone != null && !cellphone.matches("(62|0)8\\d{7,12}")) {
                throw new Refusal(Reply.apiError(400, "850113", "The mobile number can't receive an OTP"));
            }
            if (cellphone != null) {
                // A number sent with the order updates the account's number (the number dialog).
                catalogue.update("users", "accountId", order.accountId, u -> u.addProperty("cellPhone", cellphone));
            }
            return sendOtp(order, cellphone != null ? cellphone : phoneOf(order));
        });
        rest("POST", "/partners/indihome/resentOTP", r -> {
            Order order = payable(r, string(r.json(), "orderId"), "INDIHOME_OTP");
            return sendOtp(order, order.otpNumber != null ? order.otpNumber : phoneOf(order));
        });
        rest("POST", "/partners/indihome/confirmOrder", r -> {
            Order order = payable(r, string(r.json(), "orderId"), "INDIHOME_OTP");
            String otp = string(r.json(), "otp");
            synchronized (order) {
                if (order.otp == null || otp == null || !order.otp.equals(otp) || System.currentTimeMillis() > order.otpExpiresMillis) {
                    throw new Refusal(Reply.apiError(400, "850020", "The OTP code is not valid"));
                }
                order.otp = null;
            }
            JsonObject result = new JsonObject();
            result.addProperty("result", charge(order) ? "success" : "pending");
            return Reply.api(result);
        });
        rest("POST", "/partners/indihome/directCharge", r -> {
            Order order = payable(r, string(r.json(), "orderId"), null);
            if (!hasType(order.method, "INDIHOME_DIRECT_CHARGE")) {
                throw new Refusal(Reply.apiError(400, "850060", "Charging without an OTP is not available"));
            }
            JsonObject user = catalogue.user(order.accountId);
            JsonObject result = new JsonObject();
            result.addProperty("orderId", order.id);
            result.addProperty("indihomeNumber", user == null ? null : string(user, "indihomeNumber"));
            result.addProperty("result", charge(order) ? "success" : "pending");
            return Reply.api(result);
        });

        // FirstMediaPaymentAdvancedHelper: the charge to the FirstMedia bill.
        rest("POST", "/payment/firstMedia/paymentConfirm/{orderId}", r -> {
            Order order = payable(r, r.pathVar("orderId"), "FIRSTMEDIA_GT");
            charge(order);
            JsonObject result = new JsonObject();
            result.addProperty("gatewayOrderId", "FM-" + order.number);
            result.addProperty("orderId", order.id);
            return Reply.api(result);
        });

        // OMPurchaseState one-click: the saved card, or nothing for a zero-price order.
        rest("POST", "/payment/adyen/payBySavedCard", r -> {
            Order order = payable(r, string(r.json(), "orderId"), "ONE_CLICK");
            JsonObject card = null;
            for (JsonElement e : catalogue.array("payment.savedCards." + order.accountId)) {
                if (e.getAsJsonObject().get("id").getAsString().equals(string(r.json(), "userCardBindingId"))) {
                    card = e.getAsJsonObject();
                }
            }
            if (card == null) {
                throw new Refusal(Reply.apiError(400, "CARD_NOT_FOUND", "No such saved card"));
            }
            if (card.has("declined") && card.get("declined").getAsBoolean()) {
                throw new Refusal(Reply.apiError(402, "CARD_DECLINED", "The card was declined"));
            }
            JsonObject result = new JsonObject();
            result.addProperty("orderId", order.id);
            result.addProperty("resultCode", charge(order) ? "Authorised" : "Pending");
            return Reply.api(result);
        });
        // MyAccountProfilePlanDetailViewDisplay.requestCancelAutoRenew: the caller's auto-renewing
        // order stops renewing; it stays in force to its end date, marked cancelled with the date.
        rest("PUT", "/payment/cancelAutoRenewOrder/{orderId}", r -> {
            String account = account(r).accountId;
            JsonObject order = catalogue.find("orders", "orderId", r.pathVar("orderId"));
            if (order == null || !account.equals(string(order, "accountId"))) {
                throw new Refusal(Reply.apiError(404, "ORDER_NOT_FOUND", "No order " + r.pathVar("orderId")));
            }
            if (!"SVOD_Auto_Renew".equals(string(order, "orderType")) || "true".equals(string(order, "cancelOrder"))) {
                throw new Refusal(Reply.apiError(400, "ORDER_NOT_RENEWING", "The order does not renew"));
            }
            catalogue.update("orders", "orderId", r.pathVar("orderId"), o -> {
                o.addProperty("cancelOrder", true);
                o.addProperty("cancelDate", Catalogue.now());
            });
            backend.note("order " + r.pathVar("orderId") + " stops renewing");
            return Reply.json(200, new JsonObject());
        });
        rest("POST", "/payment/zeroOrder/{orderId}", r -> {
            Order order = payable(r, r.pathVar("orderId"), null);
            if (amount(order.plan) != 0) {
                throw new Refusal(Reply.apiError(400, "ORDER_NOT_FREE", "The order has a price to pay"));
            }
            pay(order);
            JsonObject result = new JsonObject();
            result.addProperty("orderId", order.id);
            return Reply.api(result);
        });
    }

    // ---- for tests (through Backend) ----

    String lastOtp(String number) {
        return otps.get(number);
    }

    String lastSms(String number) {
        return smses.get(number);
    }

    String lastLink() {
        return lastLink;
    }

    /** The user's phone pays the order a short link (or a text holding one) names. */
    boolean payOnPhone(String linkOrText) {
        if (linkOrText == null) {
            return false;
        }
        for (Map.Entry<String, String> e : links.entrySet()) {
            if (linkOrText.contains(e.getKey())) {
                Order order = orders.get(e.getValue());
                synchronized (order) {
                    if (!"CREATED".equals(status(order))) {
                        return false;
                    }
                    pay(order);
                    return true;
                }
            }
        }
        return false;
    }

    // ---- plans ----

    /** Who asks: the account (null for a guest) and the kind of login its token came from. */
    private static final class Login {
        final String accountId;
        final String grantType;

        Login(String accountId, String grantType) {
            this.accountId = accountId;
            this.grantType = grantType;
        }
    }

    private Login login(Request r) {
        Catalogue.Session s = catalogue.session(r.bearerToken());
        return s == null ? new Login(null, GUEST) : new Login(s.accountId, s.isGuest() ? GUEST : s.grantType);
    }

    private Login requireAccount(Request r) throws Backend.GqlError {
        Login login = login(r);
        if (login.accountId == null) {
            throw new Backend.GqlError(401, "UNAUTHORIZED", "Log in first");
        }
        return login;
    }

    private JsonElement pricePlans(Request r, JsonObject v) {
        JsonObject input = object(v, "input");
        Login login = login(r);
        String programId = string(input, "programId");
        String key = string(input, "pricePlanKey");
        List<String> labels = new ArrayList<>();
        for (JsonElement e : array(input, "labels")) {
            labels.add(e.getAsString());
        }
        boolean noGooglePlay = labels.remove("GOOGLE_IAP_UNSUPPORTED");
        labels.remove("GOOGLE_IAP");
        labels.remove("APPLE_IAP");
        JsonArray availables = array(input, "availables");
        JsonArray programPlans = programId == null || programId.isEmpty() ? null : plansOfProgram(programId);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : catalogue.array("plans")) {
            JsonObject plan = e.getAsJsonObject();
            String id = plan.get("id").getAsString();
            if (!offered(plan, login) || (key != null && !key.equals(id))
                    || (programPlans != null && !programPlans.contains(new JsonPrimitive(id)))
                    || (availables.size() > 0 && !availables.contains(new JsonPrimitive(available(plan, login))))) {
                continue;
            }
            List<String> planLabels = new ArrayList<>(DEFAULT_LABELS);
            if (plan.has("labels")) {
                planLabels.clear();
                plan.getAsJsonArray("labels").forEach(l -> planLabels.add(l.getAsString()));
            }
            if (labels.isEmpty() || labels.stream().anyMatch(planLabels::contains)) {
                found.add(plan);
            }
        }
        int offset = v.has("offset") && !v.get("offset").isJsonNull() ? v.get("offset").getAsInt() : 0;
        int limit = v.has("limit") && !v.get("limit").isJsonNull() ? v.get("limit").getAsInt() : found.size();
        JsonArray plans = new JsonArray();
        for (int i = Math.max(0, offset); i < found.size() && i < offset + limit; i++) {
            plans.add(gqlPlan(found.get(i), login, noGooglePlay));
        }
        return plans;
    }

    /** The plans a program (or the program of an episode) is on: none for a free one, null for no such program. */
    private JsonArray plansOfProgram(String id) {
        for (JsonElement e : catalogue.array("programs")) {
            JsonObject program = e.getAsJsonObject();
            boolean match = id.equals(program.get("id").getAsString());
            for (JsonElement season : program.has("seasons") ? program.getAsJsonArray("seasons") : new JsonArray()) {
                for (JsonElement episode : season.getAsJsonObject().getAsJsonArray("episodes")) {
                    match |= id.equals(episode.getAsJsonObject().get("id").getAsString());
                }
            }
            if (match) {
                return program.get("free").getAsBoolean() || !program.has("plans") ? new JsonArray() : program.getAsJsonArray("plans");
            }
        }
        return new JsonArray();
    }

    private boolean offered(JsonObject plan, Login login) {
        return !plan.has("grantTypes") || plan.getAsJsonArray("grantTypes").contains(new JsonPrimitive(login.grantType));
    }

    private JsonObject offeredPlan(Login login, String id) {
        JsonObject plan = id == null ? null : catalogue.find("plans", "id", id);
        return plan != null && offered(plan, login) ? plan : null;
    }

    /** A plan can be bought unless the account already holds an order in force for it. */
    private boolean available(JsonObject plan, Login login) {
        for (JsonObject order : catalogue.currentOrders(login.accountId)) {
            if (plan.get("id").equals(order.get("svodPricePlanId"))) {
                return false;
            }
        }
        return true;
    }

    /** The methods the login may pay with (ONE_CLICK only with a saved card). */
    private List<JsonObject> methods(Login login) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : catalogue.array("payment.methods")) {
            JsonObject m = e.getAsJsonObject();
            if (m.getAsJsonArray("grantTypes").contains(new JsonPrimitive(login.grantType))
                    && (!hasType(m, "ONE_CLICK") || cards(login).size() > 0)) {
                list.add(m);
            }
        }
        return list;
    }

    /** A method of the login by id or code (the one-click order names its provider, e.g. ADYEN). */
    private JsonObject findMethod(Login login, String idOrCode) {
        for (JsonObject m : methods(login)) {
            if (idOrCode.equals(m.get("id").getAsString()) || idOrCode.equalsIgnoreCase(m.get("code").getAsString())) {
                return m;
            }
        }
        return null;
    }

    private JsonArray cards(Login login) {
        return login.accountId == null ? new JsonArray() : catalogue.array("payment.savedCards." + login.accountId);
    }

    /** GqlPricePlan: title, descriptions, price, and the login's methods in their groups. */
    private JsonObject gqlPlan(JsonObject plan, Login login, boolean noGooglePlay) {
        boolean renews = plan.get("autoRenew").getAsBoolean();
        int days = plan.get("days").getAsInt();
        JsonObject o = new JsonObject();
        o.add("id", plan.get("id"));
        o.addProperty("purchaseType", renews ? "RENEWABLE_SUBSCRIPTION" : "NON_RENEWABLE_SUBSCRIPTION");
        o.addProperty("available", available(plan, login));
        JsonObject title = new JsonObject();
        title.add("title", plan.get("name"));
        title.addProperty("subTitle", days + " days");
        o.add("title", title);
        o.add("posters", JsonNull.INSTANCE);
        JsonObject d = new JsonObject();
        JsonArray texts = new JsonArray();
        texts.add(plan.get("description"));
        d.add("descriptions", texts);
        JsonArray recurring = new JsonArray();
        if (renews) {
            recurring.add("Renews every " + days + " days until you cancel");
        }
        d.add("recurringDescriptions", recurring);
        d.add("termsAndConditions", new JsonArray());
        d.add("promotionTags", new JsonArray());
        d.add("planDetail", plan.get("description"));
        d.add("originalPrice", price(plan));
        d.add("calculatedPrice", price(plan));
        o.add("descriptions", d);
        JsonArray groups = new JsonArray();
        for (JsonObject m : methods(login)) {
            if (noGooglePlay && hasType(m, "GOOGLE_IAP")) {
                continue;
            }
            JsonObject group = null;
            for (JsonElement g : groups) {
                if (g.getAsJsonObject().get("title").equals(m.get("group"))) {
                    group = g.getAsJsonObject();
                }
            }
            if (group == null) {
                group = new JsonObject();
                group.add("title", m.get("group"));
                group.add("descriptions", JsonNull.INSTANCE);
                group.add("methods", new JsonArray());
                groups.add(group);
            }
            JsonObject method = new JsonObject();
            method.add("id", m.get("id"));
            method.add("code", m.get("code"));
            method.add("title", m.get("title"));
            method.add("subCode", JsonNull.INSTANCE);
            method.addProperty("savedFlag", false);
            method.addProperty("savedFlagDisabled", false);
            method.add("methodTypes", m.get("methodTypes"));
            method.add("poster", JsonNull.INSTANCE);
            if (hasType(m, "ONE_CLICK")) {
                JsonObject info = new JsonObject();
                info.add("invoice", JsonNull.INSTANCE);
                JsonArray tokenizers = new JsonArray();
                for (JsonElement c : cards(login)) {
                    JsonObject t = new JsonObject();
                    t.add("id", c.getAsJsonObject().get("id"));
                    t.add("maskedNumber", c.getAsJsonObject().get("maskedNumber"));
                    t.add("name", c.getAsJsonObject().get("name"));
                    tokenizers.add(t);
                }
                info.add("tokenizers", tokenizers);
                method.add("transactionInfo", info);
            } else {
                method.add("transactionInfo", JsonNull.INSTANCE);
            }
            group.getAsJsonArray("methods").add(method);
        }
        o.add("paymentGroups", groups);
        return o;
    }

    private static long amount(JsonObject plan) {
        return Long.parseLong(plan.get("price").getAsString());
    }

    /** GqlPrice, e.g. {price: 49000, currency: IDR, description: "IDR 49.000"}. */
    private static JsonObject price(JsonObject plan) {
        JsonObject p = new JsonObject();
        p.addProperty("price", amount(plan));
        p.add("currency", plan.get("currency"));
        p.addProperty("description", priceText(plan));
        return p;
    }

    private static String priceText(JsonObject plan) {
        return priceText(plan.get("currency").getAsString(), amount(plan));
    }

    private static String priceText(String currency, long amount) {
        return currency + " " + String.format(Locale.ROOT, "%,d", amount).replace(',', '.');
    }

    // ---- orders ----

    private Order newOrder(Request r, String planKey, String methodId, String programId, String promotionCode,
                           String methodType) throws Backend.GqlError {
        Login login = requireAccount(r);
        JsonObject plan = offeredPlan(login, planKey);
        if (plan == null) {
            throw new Backend.GqlError(404, "NOT_FOUND", "No price plan " + planKey);
        }
        if (!available(plan, login)) {
            throw new Backend.GqlError(400, "PRICE_PLAN_NOT_AVAILABLE", "The plan is already in force");
        }
        JsonObject method = methodId == null ? null : findMethod(login, methodId);
        if (method == null || (methodType != null && !hasType(method, methodType))) {
            throw new Backend.GqlError(400, "PAYMENT_METHOD_NOT_AVAILABLE", "No payment method " + methodId);
        }
        Order order = new Order();
        order.id = "order-" + hex(8);
        order.number = "AP" + String.format(Locale.ROOT, "%08d", serial.incrementAndGet());
        order.accountId = login.accountId;
        order.grantType = login.grantType;
        order.plan = plan;
        order.method = method;
        order.programId = programId;
        order.promotionCode = promotionCode;
        order.expiresMillis = System.currentTimeMillis() + catalogue.get("payment.orderSeconds").getAsLong() * 1000;
        orders.put(order.id, order);
        return order;
    }

    private Order ownOrder(Login login, String id) throws Backend.GqlError {
        Order order = id == null ? null : orders.get(id);
        if (order == null || !order.accountId.equals(login.accountId)) {
            throw new Backend.GqlError(404, "NOT_FOUND", "No order " + id);
        }
        return order;
    }

    /** The status now: an unpaid order past its time has failed. */
    private static String status(Order order) {
        synchronized (order) {
            if ("CREATED".equals(order.status) && System.currentTimeMillis() > order.expiresMillis) {
                order.status = "FAILED";
            }
            return order.status;
        }
    }

    /** Set only by a test's own call (Backend.setChargesPay). */
    volatile boolean chargesPay;

    /** A charge to the bill or card: pays the order only when a test has set chargesPay. */
    private boolean charge(Order order) {
        if (!chargesPay) {
            backend.note("order " + order.id + " charged to " + order.method.get("code").getAsString() + ": not paid (no test set chargesPay)");
            return false;
        }
        pay(order);
        return true;
    }

    /** Pays the order and adds it, as the REST Order the app reads, to the catalogue's orders. */
    private void pay(Order order) {
        synchronized (order) {
            order.status = "ACTIVE";
            order.start = Instant.now().truncatedTo(ChronoUnit.SECONDS);
            order.end = order.start.plus(order.plan.get("days").getAsLong(), ChronoUnit.DAYS);
        }
        JsonObject o = new JsonObject();
        o.addProperty("accountId", order.accountId);
        o.addProperty("orderId", order.id);
        o.addProperty("orderStatus", "Active");
        o.addProperty("orderDate", order.start.toString());
        o.addProperty("orderStartDate", order.start.toString());
        o.addProperty("orderEndDate", order.end.toString());
        o.addProperty("orderType", order.plan.get("autoRenew").getAsBoolean() ? "SVOD_Auto_Renew" : "SVOD_No_AutoRenew");
        o.add("svodPricePlanId", order.plan.get("id"));
        o.addProperty("listPrice", order.plan.get("price").getAsString());
        o.addProperty("orderPrice", order.plan.get("price").getAsString());
        o.add("currencyCode", order.plan.get("currency"));
        o.add("paymentChannelCode", order.method.get("code"));
        o.add("productNameEng", order.plan.get("name"));
        o.add("productNameLocal", order.plan.get("name"));
        o.add("productTitleEng", order.plan.get("name"));
        o.add("productTitleLocal", order.plan.get("name"));
        o.add("productDescEng", order.plan.get("description"));
        o.add("productDescLocal", order.plan.get("description"));
        o.addProperty("promotionCode", order.promotionCode);
        o.addProperty("videoId", order.programId);
        o.addProperty("cancelOrder", false);
        o.addProperty("suspendedStatus", "NONE");
        catalogue.append("orders", o);
        backend.note("order " + order.id + " (" + order.plan.get("id").getAsString() + ") paid by " + order.method.get("code").getAsString());
    }

    /** GqlOrder. */
    private JsonObject gqlOrder(Order order) {
        String status = status(order);
        boolean paid = "ACTIVE".equals(status);
        JsonObject o = new JsonObject();
        o.addProperty("id", order.id);
        o.addProperty("orderNumber", order.number);
        o.addProperty("userId", order.accountId);
        o.addProperty("status", status);
        o.addProperty("originalPrice", amount(order.plan));
        o.addProperty("calculatedPrice", amount(order.plan));
        o.add("currency", order.plan.get("currency"));
        o.addProperty("activeDate", paid ? order.start.toString() : null);
        o.addProperty("startDate", paid ? order.start.toString() : null);
        o.addProperty("endDate", paid ? order.end.toString() : null);
        o.add("isRecurring", order.plan.get("autoRenew"));
        o.addProperty("userCancelable", order.plan.get("autoRenew").getAsString());
        o.addProperty("promotionCode", order.promotionCode);
        o.addProperty("programId", order.programId);
        o.add("paymentMethodDescription", order.method.get("title"));
        o.addProperty("paidAmount", paid ? amount(order.plan) : 0);
        o.addProperty("priceDescription", priceText(order.plan));
        o.addProperty("servicePeriodNotice", paid ? "Valid until " + order.end.toString().substring(0, 10) : null);
        o.add("tax", JsonNull.INSTANCE);
        o.add("invoice", JsonNull.INSTANCE);
        o.add("pricePlan", gqlPlan(order.plan, new Login(order.accountId, order.grantType), false));
        return o;
    }

    /** GqlOrderHistory from a REST order of the catalogue. */
    private static JsonObject history(JsonObject order) {
        JsonObject o = new JsonObject();
        o.add("id", order.get("orderId"));
        o.add("orderNumber", order.get("orderId"));
        o.add("startDate", order.get("orderStartDate"));
        o.add("endDate", order.get("orderEndDate"));
        o.add("price", order.get("orderPrice"));
        o.add("paymentMethod", order.get("paymentChannelCode"));
        o.add("orderDate", order.get("orderDate"));
        o.add("planDescription", order.get("productNameEng"));
        o.addProperty("priceDescription", order.has("currencyCode") && order.has("orderPrice")
                ? priceText(order.get("currencyCode").getAsString(), Long.parseLong(order.get("orderPrice").getAsString())) : null);
        return o;
    }

    // ---- REST payment steps ----

    private void rest(String method, String path, RestHandler handler) {
        backend.route(method, SERVICE, path, r -> {
            try {
                return handler.handle(r);
            } catch (Refusal refusal) {
                return refusal.reply;
            }
        });
    }

    private Catalogue.Session account(Request r) throws Refusal {
        Catalogue.Session s = catalogue.session(r.bearerToken());
        if (s == null) {
            throw new Refusal(Reply.oauthError(401, "invalid_token", "Invalid access token"));
        }
        if (s.isGuest()) {
            throw new Refusal(Reply.apiError(403, "core-0403", "A guest token has no account"));
        }
        return s;
    }

    /** The caller's unpaid order in time, paid with a method of the given type (any when null). */
    private Order payable(Request r, String orderId, String methodType) throws Refusal {
        Catalogue.Session s = account(r);
        Order order = orderId == null ? null : orders.get(orderId);
        if (order == null || !order.accountId.equals(s.accountId)) {
            throw new Refusal(Reply.apiError(404, "ORDER_NOT_FOUND", "No order " + orderId));
        }
        if (methodType != null && !hasType(order.method, methodType)) {
            throw new Refusal(Reply.apiError(400, "PAYMENT_METHOD_MISMATCH", "The order is not paid this way"));
        }
        String status = status(order);
        if ("ACTIVE".equals(status)) {
            throw new Refusal(Reply.apiError(409, "ORDER_ALREADY_PAID", "The order is paid already"));
        }
        if (!"CREATED".equals(status)) {
            throw new Refusal(Reply.apiError(410, "ORDER_EXPIRED", "The order has expired"));
        }
        return order;
    }

    private String phoneOf(Order order) {
        JsonObject user = catalogue.user(order.accountId);
        return user == null ? null : string(user, "cellPhone");
    }

    /** Sends a new OTP for the order to the number: InitIndiHomeOrderResult {mobile}. */
    private Reply sendOtp(Order order, String number) throws Refusal {
        if (number == null || number.isEmpty()) {
            throw new Refusal(Reply.apiError(400, "850106", "No mobile number for the IndiHome account"));
        }
        String otp = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        synchronized (order) {
            order.otp = otp;
            order.otpNumber = number;
            order.otpExpiresMillis = System.currentTimeMillis() + catalogue.get("payment.otpSeconds").getAsLong() * 1000;
        }
        otps.put(number, otp);
        backend.texted(number, otp);
        sms(number, "Your " + order.method.get("title").getAsString() + " payment code is " + otp);
        JsonObject result = new JsonObject();
        result.addProperty("mobile", number);
        return Reply.api(result);
    }

    private void sms(String number, String text) {
        smses.put(number, text == null ? "" : text);
        backend.note("SMS to " + number + ": " + text);
    }

    // ---- small helpers ----

    private static boolean hasType(JsonObject method, String type) {
        return method.getAsJsonArray("methodTypes").contains(new JsonPrimitive(type));
    }

    private static JsonObject object(JsonObject o, String name) {
        return o != null && o.has(name) && o.get(name).isJsonObject() ? o.getAsJsonObject(name) : new JsonObject();
    }

    private static JsonArray array(JsonObject o, String name) {
        return o != null && o.has(name) && o.get(name).isJsonArray() ? o.getAsJsonArray(name) : new JsonArray();
    }

    private static String string(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
