/*
 * Collects the properties of one analytics event through a fluent Builder and turns them into a
 * plain value object. Each with* method on the Builder stores its argument in a typed field and
 * also puts it into a VariousValueTypeMap under a snake_case key. build() hands the Builder to the
 * constructor, which copies the typed fields one by one through the Builder's static getters and
 * takes over the Builder's map. Several Builder fields (the ad fields, position and curation2)
 * have no matching field here, so they reach the built object only as map entries. A Translator
 * subclass then turns a finished object into whatever form one particular tracker sends.
 */
package com.zentevia.asiaplay.tv.analytics;

import com.zentevia.asiaplay.tv.widget.VariousValueTypeMap;

/**
 * Value object that trackers read. Its fields are public and mutable, so a tracker can read them
 * directly, or it can read the values map, which holds only the keys whose setters were actually
 * called.
 */
public class AnalyticsEventProperties {
    // alphabet order
    public String adList = null;
    /**
     * The reserved* fields have no with* setter on the Builder. They are filled only if a caller
     * assigns the Builder's public field directly, and they never get an entry in values.
     */
    public String reservedLowerB = null;//available
    /**
     * Numeric fields default to 0, so an unset step looks the same here as an explicit 0. Only the
     * values map shows whether withCheckoutStep was called.
     */
    public int checkoutStep = 0;
    public String checkoutOption = null;
    public String reservedLowerE = null;//available
    public String reservedLowerF = null;//available
    public String currency = null;
    public String curation1 = null;
    /**
     * Filled from the Builder's curation1 as well, so after construction it always holds the same
     * value as curation1.
     */
    public String curation1Copy = null;
    public String ctaDescription = null;
    public String reservedLowerK = null;//available
    public String errorMessage = null;
    public String genre = null;
    public String itemId = null;
    public String itemName = null;
    public String itemVariant = null;
    public String itemCategory = null;
    public String label = null;
    public String list = null;
    public String listType = null;
    public String reservedLowerU = null;//available
    public String method = null;
    public String messageId = null;
    public String messageName = null;
    public String orderId = null;
    public String paymentChannelCode = null;
    /**
     * Defaults to 0; withPrice also boxes the double into a Double entry in values.
     */
    public double price = 0;
    public String reservedUpperB = null;
    public String searchTerm = null;
    public int seqNumber = 0;
    public String reservedUpperE = null;//available
    public String reservedUpperF = null;//available
    public long success = 0;
    public String tab = null;
    public String reservedUpperI = null;
    public double reservedUpperJ = 0;
    public String watchButton = null;
    public int yesNo = 0;
    public String widgetType = null;
    public String widgetTitle = null;
    /**
     * Sits outside the alphabetical blocks but is copied like the others.
     */
    public String responseCode = null;

    /**
     * The constructor replaces this with the Builder's own map instance, so this fresh empty map
     * survives only when the Builder is null.
     */
    public VariousValueTypeMap values = new VariousValueTypeMap();

    /**
     * Copies each typed field through the Builder's static getters. The values map is shared by
     * reference rather than copied, so with* calls made on the same Builder after build() still
     * change this object's values but not its fields.
     */
    public AnalyticsEventProperties(Builder builder) {
        // A null Builder leaves every field at its default and keeps the empty values map, so
        // construction does not throw.
        if (builder == null)
            return;

        // Each copy reads one independent Builder field, so the order of these assignments does
        // not affect the result.
        adList = Builder.getAdList(builder);
        reservedLowerB = Builder.getReservedLowerB(builder);
        checkoutStep = Builder.getCheckoutStep(builder);
        checkoutOption = Builder.getCheckoutOption(builder);
        reservedLowerE = Builder.getReservedLowerE(builder);
        reservedLowerF = Builder.getReservedLowerF(builder);
        currency = Builder.getCurrency(builder);
        curation1 = Builder.getCuration1(builder);
        curation1Copy = Builder.getCuration1(builder);
        ctaDescription = Builder.getCtaDescription(builder);
        reservedLowerK = Builder.getReservedLowerK(builder);
        errorMessage = Builder.getErrorMessage(builder);
        genre = Builder.getGenre(builder);
        itemId = Builder.getItemId(builder);
        itemName = Builder.getItemName(builder);
        itemVariant = Builder.getItemVariant(builder);
        itemCategory = Builder.getItemCategory(builder);
        label = Builder.getLabel(builder);
        list = Builder.getList(builder);
        listType = Builder.getListType(builder);
        reservedLowerU = Builder.getReservedLowerU(builder);
        method = Builder.getMethod(builder);
        messageId = Builder.getMessageId(builder);
        messageName = Builder.getMessageName(builder);
        orderId = Builder.getOrderId(builder);
        paymentChannelCode = Builder.getPaymentChannelCode(builder);
        price = Builder.getPrice(builder);
        reservedUpperB = Builder.getReservedUpperB(builder);
        searchTerm = Builder.getSearchTerm(builder);
        seqNumber = Builder.getSeqNumber(builder);
        reservedUpperE = Builder.getReservedUpperE(builder);
        reservedUpperF = Builder.getReservedUpperF(builder);
        success = Builder.getSuccess(builder);
        tab = Builder.getTab(builder);
        reservedUpperI = Builder.getReservedUpperI(builder);
        reservedUpperJ = Builder.getReservedUpperJ(builder);
        watchButton = Builder.getWatchButton(builder);
        yesNo = Builder.getYesNo(builder);
        widgetType = Builder.getWidgetType(builder);
        widgetTitle = Builder.getWidgetTitle(builder);
        responseCode = Builder.getResponseCode(builder);
        // Takes the very same map object the Builder filled. Values set by assigning Builder
        // fields directly, rather than through a with* method, are never in it.
        values = Builder.getValues(builder);
    }

    /**
     * Mutable collector. Each with* method writes its field, mirrors the value into values, and
     * returns this so calls can be chained before build(). Assigning a public field directly skips
     * the map entirely.
     */
    public static class Builder {
        // alphabet order

        // start a-p analytics variables

        // ad
        public String adId;
        /**
         * The ad fields have setters that write only this field and the map. The constructor
         * copies none of them, so downstream they exist only as values entries.
         */
        public String podIndex;
        public String podPosition;
        public String podTimeoffset;

        public String adSystem;
        public String creativeId;
        public String creativeName;

        public String errorCode;
        public String errorType;
        /**
         * Kept as a long here, but withCurrentSecond stores it in values as decimal text, so 42
         * becomes the string "42".
         */
        public long currentSecond;//過去的秒數

        /**
         * The arrays are kept as given here, while values receives their comma-joined text built
         * by join.
         */
        public String[] adWrapperCreativeIds;
        public String[] adWrapperIds;

        // ad end
        public String adList = null;
        public String reservedLowerB = null;//available
        public int checkoutStep = 0;
        public String checkoutOption = null;
        public String reservedLowerE = null;//available
        public String reservedLowerF = null;//available
        public String currency = null;
        public String curation1 = null;
        /**
         * Has no constructor counterpart; only its values entry carries it past build().
         */
        public String curation2 = null;
        public String ctaDescription = null;
        public String reservedLowerK = null;//available
        public String errorMessage = null;
        public String genre = null;
        public String itemId = null;
        public String itemName = null;
        public String itemVariant = null;
        public String itemCategory = null;
        public String label = null;
        public String list = null;
        public String listType = null;
        public String reservedLowerU = null;//available
        public String method = null;
        public String messageId = null;
        public String messageName = null;
        public String orderId = null;
        public String paymentChannelCode = null;
        public double price = 0;
        // end of a-p analytics variables

        // start of s-z analytics variables
        public String reservedUpperB = null;
        public String searchTerm = null;
        public int seqNumber = 0;
        public String reservedUpperE = null;//available
        public String reservedUpperF = null;//available
        public long success = 0;
        public String tab = null;
        public String reservedUpperI = null;
        public double reservedUpperJ = 0;
        public String watchButton = null;
        public int yesNo = 0;
        public String widgetType = null;
        public String widgetTitle = null;
        // end of s-z analytics variables

        public String responseCode = null;
        /**
         * Like the ad fields, it is read only through values after build().
         */
        public String position = null;

        /**
         * Passed on as is. Every object built from this Builder shares this one map.
         */
        public VariousValueTypeMap values = new VariousValueTypeMap();

        /**
         * Can be called more than once. Each result gets its own copies of the typed fields, but
         * all results share the same values map.
         */
        public AnalyticsEventProperties build() {
            return new AnalyticsEventProperties(this);
        }

        // search_term
        public Builder withSearchTerm(String searchTerm) {
            this.searchTerm = searchTerm;
            // The key pairs the name a tracker sees with the class of the stored value. Every
            // setter below follows this pattern and passes the class that matches the boxed
            // argument.
            this.values.put(VariousValueTypeMap.createKey("search_term", String.class), searchTerm);
            return this;
        }

        // seq_number
        public Builder withSeqNumber(int seqNumber) {
            this.seqNumber = seqNumber;
            // The int is autoboxed to Integer to match the Integer.class key type.
            this.values.put(VariousValueTypeMap.createKey("seq_number", Integer.class), seqNumber);
            return this;
        }

        // success
        public Builder withSuccess(long success) {
            this.success = success;
            // The long is autoboxed to Long, matching the Long.class key.
            this.values.put(VariousValueTypeMap.createKey("success", Long.class), success);
            return this;
        }

        // tab
        public Builder withTab(String tab) {
            this.tab = tab;
            this.values.put(VariousValueTypeMap.createKey("tab", String.class), tab);
            return this;
        }

        // watch_btn
        public Builder withWatchButton(String watchButton) {
            this.watchButton = watchButton;
            // The map key is watch_btn even though the field is watchButton, so readers of values
            // must use the short key.
            this.values.put(VariousValueTypeMap.createKey("watch_btn", String.class), watchButton);
            return this;
        }

        // widget_title
        public Builder withWidgetTitle(String widgetTitle) {
            this.widgetTitle = widgetTitle;
            this.values.put(VariousValueTypeMap.createKey("widget_title", String.class), widgetTitle);
            return this;
        }

        // widget_type
        public Builder withWidgetType(String widgetType) {
            this.widgetType = widgetType;
            this.values.put(VariousValueTypeMap.createKey("widget_type", String.class), widgetType);
            return this;
        }

        // yes_no
        public Builder withYesNo(int yesNo) {
            this.yesNo = yesNo;
            // The int is stored as an Integer to agree with the Integer.class key.
            this.values.put(VariousValueTypeMap.createKey("yes_no", Integer.class), yesNo);
            return this;
        }

        /**
         * Only this field and the map receive adId; the constructor never reads it.
         */
        public Builder withAdId(String adId) {
            this.adId = adId;
            this.values.put(VariousValueTypeMap.createKey("ad_id", String.class), this.adId);
            return this;
        }

        // adlist
        public Builder withAdList(String adList) {
            this.adList = adList;
            // The key is adlist with no underscore, unlike multiword keys such as ad_id.
            this.values.put(VariousValueTypeMap.createKey("adlist", String.class), adList);
            return this;
        }

        public Builder withAdSystem(String adSystem) {
            this.adSystem = adSystem;
            this.values.put(VariousValueTypeMap.createKey("ad_system", String.class), this.adSystem);
            return this;
        }

        public Builder withAdWrapperCreativeIds(String[] ids) {
            this.adWrapperCreativeIds = ids;
            // Stored as one String. For example, {"c1", null, "c2"} becomes "c1,c2", and a null or
            // zero-length array gives an empty string.
            this.values.put(VariousValueTypeMap.createKey("ad_wrapper_creative_id", String.class), join(this.adWrapperCreativeIds));
            return this;
        }

        public Builder withAdWrapperIds(String ids[]) {
            this.adWrapperIds = ids;
            this.values.put(VariousValueTypeMap.createKey("ad_wrapper_id", String.class), join(this.adWrapperIds));
            return this;
        }

        // checkout_option
        public Builder withCheckoutOption(String checkoutOption) {
            this.checkoutOption = checkoutOption;
            this.values.put(VariousValueTypeMap.createKey("checkout_option", String.class), checkoutOption);
            return this;
        }

        // checkout_step
        public Builder withCheckoutStep(int checkoutStep) {
            this.checkoutStep = checkoutStep;
            // The int step is boxed to Integer to match its key class.
            this.values.put(VariousValueTypeMap.createKey("checkout_step", Integer.class), checkoutStep);
            return this;
        }

        public Builder withCreativeId(String creativeId) {
            this.creativeId = creativeId;
            this.values.put(VariousValueTypeMap.createKey("creative_id", String.class), this.creativeId);
            return this;
        }

        public Builder withCreativeName(String creativeName) {
            this.creativeName = creativeName;
            this.values.put(VariousValueTypeMap.createKey("creative_name", String.class), this.creativeName);
            return this;
        }

        // cta_description
        public Builder withCtaDescription(String ctaDescription) {
            this.ctaDescription = ctaDescription;
            this.values.put(VariousValueTypeMap.createKey("cta_description", String.class), ctaDescription);
            return this;
        }

        // curation_1
        public Builder withCuration1(String curation1) {
            this.curation1 = curation1;
            // The built object gets curation1 through the constructor as well as through this
            // entry.
            this.values.put(VariousValueTypeMap.createKey("curation_1", String.class), curation1);
            return this;
        }

        // curation_2
        public Builder withCuration2(String curation2) {
            this.curation2 = curation2;
            // Only this entry carries curation2 past build(), because the constructor fills both
            // of its curation fields from curation1.
            this.values.put(VariousValueTypeMap.createKey("curation_2", String.class), curation2);
            return this;
        }

        // currency
        public Builder withCurrency(String currency) {
            this.currency = currency;
            this.values.put(VariousValueTypeMap.createKey("currency", String.class), currency);
            return this;
        }

        public Builder withCurrentSecond(long currentSecond) {
            this.currentSecond = currentSecond;
            // The key class is String, not Long, because the second count is turned into text
            // before it is stored.
            this.values.put(VariousValueTypeMap.createKey("current_second", String.class), Long.toString(this.currentSecond));
            return this;
        }

        public Builder withErrorCode(String errorCode) {
            this.errorCode = errorCode;
            // The error code and error type belong to the ad group and are not copied by the
            // constructor, unlike errorMessage, which is.
            this.values.put(VariousValueTypeMap.createKey("error_code", String.class), this.errorCode);
            return this;
        }

        // error_message
        public Builder withErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            this.values.put(VariousValueTypeMap.createKey("error_message", String.class), errorMessage);
            return this;
        }

        public Builder withErrorType(String errorType) {
            this.errorType = errorType;
            this.values.put(VariousValueTypeMap.createKey("error_type", String.class), this.errorType);
            return this;
        }

        // genre
        public Builder withGenre(String genre) {
            this.genre = genre;
            this.values.put(VariousValueTypeMap.createKey("genre", String.class), genre);
            return this;
        }

        // item_category
        public Builder withItemCategory(String itemCategory) {
            this.itemCategory = itemCategory;
            this.values.put(VariousValueTypeMap.createKey("item_category", String.class), itemCategory);
            return this;
        }

        // item_id
        public Builder withItemId(String itemId) {
            this.itemId = itemId;
            this.values.put(VariousValueTypeMap.createKey("item_id", String.class), itemId);
            return this;
        }

        // item_name
        public Builder withItemName(String itemName) {
            this.itemName = itemName;
            this.values.put(VariousValueTypeMap.createKey("item_name", String.class), itemName);
            return this;
        }

        // item_variant
        public Builder withItemVariant(String itemVariant) {
            this.itemVariant = itemVariant;
            this.values.put(VariousValueTypeMap.createKey("item_variant", String.class), itemVariant);
            return this;
        }

        // label
        public Builder withLabel(String label) {
            this.label = label;
            this.values.put(VariousValueTypeMap.createKey("label", String.class), label);
            return this;
        }

        // list
        public Builder withList(String list) {
            this.list = list;
            this.values.put(VariousValueTypeMap.createKey("list", String.class), list);
            return this;
        }

        // list_type
        public Builder withListType(String listType) {
            this.listType = listType;
            this.values.put(VariousValueTypeMap.createKey("list_type", String.class), listType);
            return this;
        }

        // message_id
        public Builder withMessageId(String messageId) {
            this.messageId = messageId;
            this.values.put(VariousValueTypeMap.createKey("message_id", String.class), messageId);
            return this;
        }

        // message_name
        public Builder withMessageName(String messageName) {
            this.messageName = messageName;
            this.values.put(VariousValueTypeMap.createKey("message_name", String.class), messageName);
            return this;
        }

        // method
        public Builder withMethod(String method) {
            this.method = method;
            this.values.put(VariousValueTypeMap.createKey("method", String.class), method);
            return this;
        }

        // order_id
        public Builder withOrderId(String orderId) {
            this.orderId = orderId;
            this.values.put(VariousValueTypeMap.createKey("order_id", String.class), orderId);
            return this;
        }

        // payment_channel_code
        public Builder withPaymentChannelCode(String paymentChannelCode) {
            this.paymentChannelCode = paymentChannelCode;
            this.values.put(VariousValueTypeMap.createKey("payment_channel_code", String.class), paymentChannelCode);
            return this;
        }

        public Builder withPodIndex(String podIndex) {
            this.podIndex = podIndex;
            this.values.put(VariousValueTypeMap.createKey("pod_index", String.class), this.podIndex);
            return this;
        }

        public Builder withPodPosition(String podPosition) {
            this.podPosition = podPosition;
            this.values.put(VariousValueTypeMap.createKey("pod_position", String.class), this.podPosition);
            return this;
        }

        public Builder withPodTimeoffset(String podTimeoffset) {
            this.podTimeoffset = podTimeoffset;
            this.values.put(VariousValueTypeMap.createKey("pod_timeoffset", String.class), this.podTimeoffset);
            return this;
        }

        public Builder withPosition(String position) {
            this.position = position;
            this.values.put(VariousValueTypeMap.createKey("position", String.class), position);
            return this;
        }

        // price
        public Builder withPrice(double price) {
            this.price = price;
            // The double is boxed to Double for the Double.class key.
            this.values.put(VariousValueTypeMap.createKey("price", Double.class), price);
            return this;
        }

        // response_code
        public Builder withResponseCode(String responseCode) {
            this.responseCode = responseCode;
            // The constructor also copies this value into the built object's responseCode.
            this.values.put(VariousValueTypeMap.createKey("response_code", String.class), responseCode);
            return this;
        }

        /**
         * These static accessors take the Builder explicitly, and the constructor uses them to
         * copy each field. None of them checks its argument, so passing null throws a
         * NullPointerException on the field read.
         */
        public static VariousValueTypeMap getValues(AnalyticsEventProperties.Builder instance) {
            return instance.values;
        }

        public static String getResponseCode(AnalyticsEventProperties.Builder instance) {
            return instance.responseCode;
        }

        public static String getReservedUpperB(AnalyticsEventProperties.Builder instance) {
            return instance.reservedUpperB;
        }

        public static String getSearchTerm(AnalyticsEventProperties.Builder instance) {
            return instance.searchTerm;
        }

        public static int getSeqNumber(AnalyticsEventProperties.Builder instance) {
            return instance.seqNumber;
        }

        public static String getReservedUpperE(AnalyticsEventProperties.Builder instance) {
            return instance.reservedUpperE;
        }

        public static String getReservedUpperF(AnalyticsEventProperties.Builder instance) {
            return instance.reservedUpperF;
        }

        public static long getSuccess(AnalyticsEventProperties.Builder instance) {
            return instance.success;
        }

        public static String getTab(AnalyticsEventProperties.Builder instance) {
            return instance.tab;
        }

        public static String getReservedUpperI(AnalyticsEventProperties.Builder instance) {
            return instance.reservedUpperI;
        }

        /**
         * Returns the double field, which stays 0 unless a caller assigns it directly, since no
         * setter exists for it.
         */
        public static double getReservedUpperJ(AnalyticsEventProperties.Builder instance) {
            return instance.reservedUpperJ;
        }

        public static String getWatchButton(AnalyticsEventProperties.Builder instance) {
            return instance.watchButton;
        }

        public static String getWidgetTitle(AnalyticsEventProperties.Builder instance) {
            return instance.widgetTitle;
        }

        public static String getWidgetType(AnalyticsEventProperties.Builder instance) {
            return instance.widgetType;
        }

        public static int getYesNo(AnalyticsEventProperties.Builder instance) {
            return instance.yesNo;
        }

        public static String getAdList(AnalyticsEventProperties.Builder instance) {
            return instance.adList;
        }

        public static String getReservedLowerB(AnalyticsEventProperties.Builder instance) {
            return instance.reservedLowerB;
        }

        public static String getCheckoutOption(AnalyticsEventProperties.Builder instance) {
            return instance.checkoutOption;
        }

        public static int getCheckoutStep(AnalyticsEventProperties.Builder instance) {
            return instance.checkoutStep;
        }

        public static String getReservedLowerE(AnalyticsEventProperties.Builder instance) {
            return instance.reservedLowerE;
        }

        public static String getReservedLowerF(AnalyticsEventProperties.Builder instance) {
            return instance.reservedLowerF;
        }

        public static String getCtaDescription(AnalyticsEventProperties.Builder instance) {
            return instance.ctaDescription;
        }

        /**
         * The constructor calls this twice, once for curation1 and once for curation1Copy.
         */
        public static String getCuration1(AnalyticsEventProperties.Builder instance) {
            return instance.curation1;
        }

        public static String getCurrency(AnalyticsEventProperties.Builder instance) {
            return instance.currency;
        }

        public static String getReservedLowerK(AnalyticsEventProperties.Builder instance) {
            return instance.reservedLowerK;
        }

        public static String getErrorMessage(AnalyticsEventProperties.Builder instance) {
            return instance.errorMessage;
        }

        public static String getGenre(AnalyticsEventProperties.Builder instance) {
            return instance.genre;
        }

        public static String getItemCategory(AnalyticsEventProperties.Builder instance) {
            return instance.itemCategory;
        }

        public static String getItemId(AnalyticsEventProperties.Builder instance) {
            return instance.itemId;
        }

        public static String getItemName(AnalyticsEventProperties.Builder instance) {
            return instance.itemName;
        }

        public static String getItemVariant(AnalyticsEventProperties.Builder instance) {
            return instance.itemVariant;
        }

        public static String getLabel(AnalyticsEventProperties.Builder instance) {
            return instance.label;
        }

        public static String getList(AnalyticsEventProperties.Builder instance) {
            return instance.list;
        }

        public static String getListType(AnalyticsEventProperties.Builder instance) {
            return instance.listType;
        }

        public static String getReservedLowerU(AnalyticsEventProperties.Builder instance) {
            return instance.reservedLowerU;
        }

        public static String getMessageId(AnalyticsEventProperties.Builder instance) {
            return instance.messageId;
        }

        public static String getMessageName(AnalyticsEventProperties.Builder instance) {
            return instance.messageName;
        }

        public static String getMethod(AnalyticsEventProperties.Builder instance) {
            return instance.method;
        }

        public static String getOrderId(AnalyticsEventProperties.Builder instance) {
            return instance.orderId;
        }

        public static String getPaymentChannelCode(AnalyticsEventProperties.Builder instance) {
            return instance.paymentChannelCode;
        }

        public static double getPrice(AnalyticsEventProperties.Builder instance) {
            return instance.price;
        }
    }

    // comma-joins the non-null entries
    public static String join(String strings[]) {
        // Builds the text in a StringBuilder, and its content is returned even for empty input.
        StringBuilder sb = new StringBuilder();

        // Null or zero-length input returns an empty string rather than null.
        if (strings == null || strings.length <= 0)
            return sb.toString();

        // This is the index of the final slot. A comma follows each appended entry whose index is
        // below it, so {"a", "b", "c"} gives "a,b,c".
        final int max_index = strings.length - 1;

        for (int i = 0; i < strings.length; i++) {
            // A null slot adds neither text nor a comma, so {"a", null, "b"} gives "a,b".
            if (strings[i] == null)
                continue;

            sb.append(strings[i]);
            if (i < max_index) {
                sb.append(',');
            }

        }
        return sb.toString();
    }

    /**
     * The caller picks T at each call, so one subclass can return whatever object its tracker
     * sends without a cast at the call site.
     */
    public abstract static class Translator {
        /**
         * The properties in the form a tracker sends them in.
         */
        public abstract <T> T translate(AnalyticsEventProperties eventProperties);
    }

}
