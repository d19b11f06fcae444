/*
 * Holds twenty-four optional text values for a price plan as one immutable value object, most of
 * them in pairs named with Local and Eng suffixes. The constructor fills every field once, and
 * each accessor returns its field unchanged. equals, hashCode and toString all walk the same
 * fields in the same declared order, so two objects with matching text compare equal and hash
 * alike. Each accessor carries a Gson @SerializedName whose key matches the accessor name, so the
 * JSON keys read or written for this type are those names.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

/**
 * Declared abstract, so objects only exist through a concrete subclass of this class; it in turn
 * extends PricePlanExtraInfo, whose accessors it implements.
 */
abstract class $$AutoValue_PricePlanExtraInfo extends PricePlanExtraInfo {

    /**
     * All fields are final and may hold null; nothing here rejects null, and every method below
     * handles a null field on its own.
     */
    private final String moreHintLocal;
    private final String saveMoreHintLocal;
    private final String saveHintEng;
    private final String moreHintEng;
    private final String saveHintLocal;
    private final String saveMoreHintEng;
    private final String hintEng;
    private final String hintLocal;
    private final String planHintLocal;
    private final String planHintEng;
    private final String planTitleEng;
    private final String planTitleLocal;
    private final String morePlanHintLocal;
    private final String morePlanHintEng;
    private final String validPeriodLocal;
    private final String validPeriodEng;
    private final String vatLocal;
    private final String vatEng;
    private final String planTypeLocal;
    private final String planTypeEng;
    private final String planTicketLocal;
    private final String planTicketEng;
    private final String planDescLocal;
    private final String planDescEng;

    /**
     * The parameter order must match the field order exactly, because all twenty-four parameters
     * are Strings and the compiler cannot catch two swapped arguments. For example, passing the
     * Eng text where the Local one is expected compiles fine but stores it under the wrong
     * accessor.
     */
    public $$AutoValue_PricePlanExtraInfo(
            String moreHintLocal,
            String saveMoreHintLocal,
            String saveHintEng,
            String moreHintEng,
            String saveHintLocal,
            String saveMoreHintEng,
            String hintEng,
            String hintLocal,
            String planHintLocal,
            String planHintEng,
            String planTitleEng,
            String planTitleLocal,
            String morePlanHintLocal,
            String morePlanHintEng,
            String validPeriodLocal,
            String validPeriodEng,
            String vatLocal,
            String vatEng,
            String planTypeLocal,
            String planTypeEng,
            String planTicketLocal,
            String planTicketEng,
            String planDescLocal,
            String planDescEng) {
        this.moreHintLocal = moreHintLocal;
        this.saveMoreHintLocal = saveMoreHintLocal;
        this.saveHintEng = saveHintEng;
        this.moreHintEng = moreHintEng;
        this.saveHintLocal = saveHintLocal;
        this.saveMoreHintEng = saveMoreHintEng;
        this.hintEng = hintEng;
        this.hintLocal = hintLocal;
        this.planHintLocal = planHintLocal;
        this.planHintEng = planHintEng;
        this.planTitleEng = planTitleEng;
        this.planTitleLocal = planTitleLocal;
        this.morePlanHintLocal = morePlanHintLocal;
        this.morePlanHintEng = morePlanHintEng;
        this.validPeriodLocal = validPeriodLocal;
        this.validPeriodEng = validPeriodEng;
        this.vatLocal = vatLocal;
        this.vatEng = vatEng;
        this.planTypeLocal = planTypeLocal;
        this.planTypeEng = planTypeEng;
        this.planTicketLocal = planTicketLocal;
        this.planTicketEng = planTicketEng;
        this.planDescLocal = planDescLocal;
        this.planDescEng = planDescEng;
    }

    @SerializedName("moreHintLocal")
    @Override
    public String moreHintLocal() {
        return moreHintLocal;
    }

    @SerializedName("saveMoreHintLocal")
    @Override
    public String saveMoreHintLocal() {
        return saveMoreHintLocal;
    }

    @SerializedName("saveHintEng")
    @Override
    public String saveHintEng() {
        return saveHintEng;
    }

    @SerializedName("moreHintEng")
    @Override
    public String moreHintEng() {
        return moreHintEng;
    }

    @SerializedName("saveHintLocal")
    @Override
    public String saveHintLocal() {
        return saveHintLocal;
    }

    @SerializedName("saveMoreHintEng")
    @Override
    public String saveMoreHintEng() {
        return saveMoreHintEng;
    }

    @SerializedName("hintEng")
    @Override
    public String hintEng() {
        return hintEng;
    }

    @SerializedName("hintLocal")
    @Override
    public String hintLocal() {
        return hintLocal;
    }

    @SerializedName("planHintLocal")
    @Override
    public String planHintLocal() {
        return planHintLocal;
    }

    @SerializedName("planHintEng")
    @Override
    public String planHintEng() {
        return planHintEng;
    }

    @SerializedName("planTitleEng")
    @Override
    public String planTitleEng() {
        return planTitleEng;
    }

    @SerializedName("planTitleLocal")
    @Override
    public String planTitleLocal() {
        return planTitleLocal;
    }

    @SerializedName("morePlanHintLocal")
    @Override
    public String morePlanHintLocal() {
        return morePlanHintLocal;
    }

    @SerializedName("morePlanHintEng")
    @Override
    public String morePlanHintEng() {
        return morePlanHintEng;
    }

    @SerializedName("validPeriodLocal")
    @Override
    public String validPeriodLocal() {
        return validPeriodLocal;
    }

    @SerializedName("validPeriodEng")
    @Override
    public String validPeriodEng() {
        return validPeriodEng;
    }

    @SerializedName("vatLocal")
    @Override
    public String vatLocal() {
        return vatLocal;
    }

    @SerializedName("vatEng")
    @Override
    public String vatEng() {
        return vatEng;
    }

    @SerializedName("planTypeLocal")
    @Override
    public String planTypeLocal() {
        return planTypeLocal;
    }

    @SerializedName("planTypeEng")
    @Override
    public String planTypeEng() {
        return planTypeEng;
    }

    @SerializedName("planTicketLocal")
    @Override
    public String planTicketLocal() {
        return planTicketLocal;
    }

    @SerializedName("planTicketEng")
    @Override
    public String planTicketEng() {
        return planTicketEng;
    }

    @SerializedName("planDescLocal")
    @Override
    public String planDescLocal() {
        return planDescLocal;
    }

    @SerializedName("planDescEng")
    @Override
    public String planDescEng() {
        return planDescEng;
    }

    /**
     * Lists the fields in declared order under the label PricePlanExtraInfo rather than the
     * runtime class name. String concatenation prints a null field as the word null, so a missing
     * value cannot be told apart from the literal text null.
     */
    @Override
    public String toString() {
        return "PricePlanExtraInfo{"
                + "moreHintLocal=" + moreHintLocal
                + ", saveMoreHintLocal=" + saveMoreHintLocal
                + ", saveHintEng=" + saveHintEng
                + ", moreHintEng=" + moreHintEng
                + ", saveHintLocal=" + saveHintLocal
                + ", saveMoreHintEng=" + saveMoreHintEng
                + ", hintEng=" + hintEng
                + ", hintLocal=" + hintLocal
                + ", planHintLocal=" + planHintLocal
                + ", planHintEng=" + planHintEng
                + ", planTitleEng=" + planTitleEng
                + ", planTitleLocal=" + planTitleLocal
                + ", morePlanHintLocal=" + morePlanHintLocal
                + ", morePlanHintEng=" + morePlanHintEng
                + ", validPeriodLocal=" + validPeriodLocal
                + ", validPeriodEng=" + validPeriodEng
                + ", vatLocal=" + vatLocal
                + ", vatEng=" + vatEng
                + ", planTypeLocal=" + planTypeLocal
                + ", planTypeEng=" + planTypeEng
                + ", planTicketLocal=" + planTicketLocal
                + ", planTicketEng=" + planTicketEng
                + ", planDescLocal=" + planDescLocal
                + ", planDescEng=" + planDescEng
                + "}";
    }

    /**
     * Two objects are equal when all twenty-four values match, with null matching only null.
     */
    @Override
    public boolean equals(Object o) {
        // Comparing an object to itself returns at once without walking the fields.
        if (o == this) {
            return true;
        }
        // Accepts any PricePlanExtraInfo, not only this class. The other side is read through its
        // accessors, so a different subclass with the same accessor values also compares equal.
        if (o instanceof PricePlanExtraInfo) {
            PricePlanExtraInfo that = (PricePlanExtraInfo) o;
            // Each term checks for null on this side first and calls String.equals only when the
            // value is present. The && chain stops at the first field that differs.
            return ((this.moreHintLocal == null) ? (that.moreHintLocal() == null) : this.moreHintLocal.equals(that.moreHintLocal()))
                    && ((this.saveMoreHintLocal == null) ? (that.saveMoreHintLocal() == null) : this.saveMoreHintLocal.equals(that.saveMoreHintLocal()))
                    && ((this.saveHintEng == null) ? (that.saveHintEng() == null) : this.saveHintEng.equals(that.saveHintEng()))
                    && ((this.moreHintEng == null) ? (that.moreHintEng() == null) : this.moreHintEng.equals(that.moreHintEng()))
                    && ((this.saveHintLocal == null) ? (that.saveHintLocal() == null) : this.saveHintLocal.equals(that.saveHintLocal()))
                    && ((this.saveMoreHintEng == null) ? (that.saveMoreHintEng() == null) : this.saveMoreHintEng.equals(that.saveMoreHintEng()))
                    && ((this.hintEng == null) ? (that.hintEng() == null) : this.hintEng.equals(that.hintEng()))
                    && ((this.hintLocal == null) ? (that.hintLocal() == null) : this.hintLocal.equals(that.hintLocal()))
                    && ((this.planHintLocal == null) ? (that.planHintLocal() == null) : this.planHintLocal.equals(that.planHintLocal()))
                    && ((this.planHintEng == null) ? (that.planHintEng() == null) : this.planHintEng.equals(that.planHintEng()))
                    && ((this.planTitleEng == null) ? (that.planTitleEng() == null) : this.planTitleEng.equals(that.planTitleEng()))
                    && ((this.planTitleLocal == null) ? (that.planTitleLocal() == null) : this.planTitleLocal.equals(that.planTitleLocal()))
                    && ((this.morePlanHintLocal == null) ? (that.morePlanHintLocal() == null) : this.morePlanHintLocal.equals(that.morePlanHintLocal()))
                    && ((this.morePlanHintEng == null) ? (that.morePlanHintEng() == null) : this.morePlanHintEng.equals(that.morePlanHintEng()))
                    && ((this.validPeriodLocal == null) ? (that.validPeriodLocal() == null) : this.validPeriodLocal.equals(that.validPeriodLocal()))
                    && ((this.validPeriodEng == null) ? (that.validPeriodEng() == null) : this.validPeriodEng.equals(that.validPeriodEng()))
                    && ((this.vatLocal == null) ? (that.vatLocal() == null) : this.vatLocal.equals(that.vatLocal()))
                    && ((this.vatEng == null) ? (that.vatEng() == null) : this.vatEng.equals(that.vatEng()))
                    && ((this.planTypeLocal == null) ? (that.planTypeLocal() == null) : this.planTypeLocal.equals(that.planTypeLocal()))
                    && ((this.planTypeEng == null) ? (that.planTypeEng() == null) : this.planTypeEng.equals(that.planTypeEng()))
                    && ((this.planTicketLocal == null) ? (that.planTicketLocal() == null) : this.planTicketLocal.equals(that.planTicketLocal()))
                    && ((this.planTicketEng == null) ? (that.planTicketEng() == null) : this.planTicketEng.equals(that.planTicketEng()))
                    && ((this.planDescLocal == null) ? (that.planDescLocal() == null) : this.planDescLocal.equals(that.planDescLocal()))
                    && ((this.planDescEng == null) ? (that.planDescEng() == null) : this.planDescEng.equals(that.planDescEng()));
        }
        // Reached for null and for any object that is not a PricePlanExtraInfo.
        return false;
    }

    /**
     * Folds the same twenty-four fields that equals compares, in the same order, so two equal
     * objects of this class get the same hash.
     */
    @Override
    public int hashCode() {
        // Starting from 1, each step multiplies h by 1000003 and then XORs in the next field's
        // hash, with null counting as 0. For example, if the first field is null, h is 1000003
        // after the first pair of lines.
        int h = 1;
        // The int multiply may overflow and wrap, which Java defines. For example, the second
        // multiply takes 1000003 to 1000003 squared, which wraps to -721379959 when the first
        // field is null.
        h *= 1000003;
        h ^= (moreHintLocal == null) ? 0 : moreHintLocal.hashCode();
        h *= 1000003;
        h ^= (saveMoreHintLocal == null) ? 0 : saveMoreHintLocal.hashCode();
        h *= 1000003;
        h ^= (saveHintEng == null) ? 0 : saveHintEng.hashCode();
        h *= 1000003;
        h ^= (moreHintEng == null) ? 0 : moreHintEng.hashCode();
        h *= 1000003;
        h ^= (saveHintLocal == null) ? 0 : saveHintLocal.hashCode();
        h *= 1000003;
        h ^= (saveMoreHintEng == null) ? 0 : saveMoreHintEng.hashCode();
        h *= 1000003;
        h ^= (hintEng == null) ? 0 : hintEng.hashCode();
        h *= 1000003;
        h ^= (hintLocal == null) ? 0 : hintLocal.hashCode();
        h *= 1000003;
        h ^= (planHintLocal == null) ? 0 : planHintLocal.hashCode();
        h *= 1000003;
        h ^= (planHintEng == null) ? 0 : planHintEng.hashCode();
        h *= 1000003;
        h ^= (planTitleEng == null) ? 0 : planTitleEng.hashCode();
        h *= 1000003;
        h ^= (planTitleLocal == null) ? 0 : planTitleLocal.hashCode();
        h *= 1000003;
        h ^= (morePlanHintLocal == null) ? 0 : morePlanHintLocal.hashCode();
        h *= 1000003;
        h ^= (morePlanHintEng == null) ? 0 : morePlanHintEng.hashCode();
        h *= 1000003;
        h ^= (validPeriodLocal == null) ? 0 : validPeriodLocal.hashCode();
        h *= 1000003;
        h ^= (validPeriodEng == null) ? 0 : validPeriodEng.hashCode();
        h *= 1000003;
        h ^= (vatLocal == null) ? 0 : vatLocal.hashCode();
        h *= 1000003;
        h ^= (vatEng == null) ? 0 : vatEng.hashCode();
        h *= 1000003;
        h ^= (planTypeLocal == null) ? 0 : planTypeLocal.hashCode();
        h *= 1000003;
        h ^= (planTypeEng == null) ? 0 : planTypeEng.hashCode();
        h *= 1000003;
        h ^= (planTicketLocal == null) ? 0 : planTicketLocal.hashCode();
        h *= 1000003;
        h ^= (planTicketEng == null) ? 0 : planTicketEng.hashCode();
        h *= 1000003;
        h ^= (planDescLocal == null) ? 0 : planDescLocal.hashCode();
        h *= 1000003;
        h ^= (planDescEng == null) ? 0 : planDescEng.hashCode();
        // Changing the field order or the 1000003 multiplier changes every hash value but keeps
        // equals and hashCode consistent, since both still read the same fields.
        return h;
    }

}
