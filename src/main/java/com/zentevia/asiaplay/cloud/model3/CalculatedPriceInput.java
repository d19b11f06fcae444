/*
 * Request body for a price calculation, which Gson serializes from its private fields: program,
 * price plan key, promotion code, payment method id, plus the deprecated planId and methodCode.
 * The nested Builder collects the values, and build() copies them into a new object through
 * private static setters. The class has no public setters or getters, so its API offers no way to
 * change a built object. Fields left unset stay null, and with default Gson settings null fields
 * are left out of the JSON.
 */
package com.zentevia.asiaplay.cloud.model3;

import com.google.gson.annotations.SerializedName;

public class CalculatedPriceInput {
    @SerializedName("programId")
    private String programId;
    @SerializedName("pricePlanKey")
    private String pricePlanKey;
    /**
     * Still sent as "planId" whenever the builder set it; the deprecation only marks Java use and
     * does not change the JSON output.
     */
    @Deprecated
    @SerializedName("planId")
    private String planId;
    @SerializedName("promotionCode")
    private String promotionCode;
    @SerializedName("paymentMethodId")
    private String paymentMethodId;
    @Deprecated
    @SerializedName("methodCode")
    private String methodCode;

    /** Use {@link CalculatedPriceInput.Builder} to build input object */
    private static void setProgramId(CalculatedPriceInput input, String programId) {
        // Static and private, so only code inside this outer class, in practice Builder.build(),
        // writes the field of a newly created input.
        input.programId = programId;
    }

    /** Use {@link CalculatedPriceInput.Builder} to build input object */
    private static void setPricePlanKey(CalculatedPriceInput input, String pricePlanKey) {
        input.pricePlanKey = pricePlanKey;
    }

    /** Use {@link CalculatedPriceInput.Builder} to build input object */
    private static void setPlanId(CalculatedPriceInput input, String planId) {
        input.planId = planId;
    }

    /** Use {@link CalculatedPriceInput.Builder} to build input object */
    private static void setPromotionCode(CalculatedPriceInput input, String promotionCode) {
        input.promotionCode = promotionCode;
    }

    /** Use {@link CalculatedPriceInput.Builder} to build input object */
    private static void setPaymentMethodId(CalculatedPriceInput input, String paymentMethodId) {
        input.paymentMethodId = paymentMethodId;
    }

    /** Use {@link CalculatedPriceInput.Builder} to build input object */
    private static void setMethodCode(CalculatedPriceInput input, String methodCode) {
        input.methodCode = methodCode;
    }

    /**
     * Each with-method overwrites its field and returns this, so calls chain and the last call for
     * a field wins; nothing is validated, so build() succeeds even when every field is null.
     */
    @SuppressWarnings("unused, UnusedReturnValue")
    public static final class Builder {
        private String programId;
        private String pricePlanKey;
        @Deprecated
        private String planId;
        private String promotionCode;
        private String paymentMethodId;
        @Deprecated
        private String methodCode;

        public Builder withProgramId(String programId) {
            this.programId = programId;
            return this;
        }

        /**
         * The method name drops "price", but it fills pricePlanKey, which is sent as
         * "pricePlanKey".
         */
        public Builder withPlanKey(String pricePlanKey) {
            this.pricePlanKey = pricePlanKey;
            return this;
        }

        @Deprecated
        public Builder withPlanId(String planId) {
            this.planId = planId;
            return this;
        }

        public Builder withPromotionCode(String promotionCode) {
            this.promotionCode = promotionCode;
            return this;
        }

        /**
         * Fills paymentMethodId, which is sent as "paymentMethodId"; it is separate from the
         * deprecated methodCode set by withMethodCode.
         */
        public Builder withMethodId(String paymentMethodId) {
            this.paymentMethodId = paymentMethodId;
            return this;
        }

        @Deprecated
        public Builder withMethodCode(String methodCode) {
            this.methodCode = methodCode;
            return this;
        }

        /**
         * Creates a new input on each call, so one builder can produce several independent
         * objects, and later with-calls do not change inputs that were already built.
         */
        public CalculatedPriceInput build() {
            CalculatedPriceInput input = new CalculatedPriceInput();
            setProgramId(input, programId);
            setPricePlanKey(input, pricePlanKey);
            setPlanId(input, planId);
            setPromotionCode(input, promotionCode);
            setPaymentMethodId(input, paymentMethodId);
            setMethodCode(input, methodCode);
            return input;
        }
    }
}
