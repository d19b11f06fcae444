/*
 * Holds twenty-four optional String values, mostly in Local and Eng pairs, and moves them across
 * an Android Parcel. The constructor hands every value to the superclass, and writeToParcel reads
 * them back through its accessors. CREATOR rebuilds an instance by decoding the stream in the same
 * order. The stream carries no field names, only positions, so the constructor arguments, the
 * blocks in writeToParcel and the lines in createFromParcel must stay in the same order. Apart
 * from the superclass fields, no state is shared.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable form of PricePlanExtraInfo; the parcel is a flat sequence whose order must match the
 * constructor's argument order exactly.
 */
final class AutoValue_PricePlanExtraInfo extends $AutoValue_PricePlanExtraInfo {

    /**
     * Every argument may be null, and nothing is checked here. The argument order is also the
     * parcel order, and it does not keep the pairs together: saveHintEng comes third, hintEng
     * comes before hintLocal, and planTitleEng comes before planTitleLocal.
     */
    public AutoValue_PricePlanExtraInfo(
            final String moreHintLocal,
            final String saveMoreHintLocal,
            final String saveHintEng,
            final String moreHintEng,
            final String saveHintLocal,
            final String saveMoreHintEng,
            final String hintEng,
            final String hintLocal,
            final String planHintLocal,
            final String planHintEng,
            final String planTitleEng,
            final String planTitleLocal,
            final String morePlanHintLocal,
            final String morePlanHintEng,
            final String validPeriodLocal,
            final String validPeriodEng,
            final String vatLocal,
            final String vatEng,
            final String planTypeLocal,
            final String planTypeEng,
            final String planTicketLocal,
            final String planTicketEng,
            final String planDescLocal,
            final String planDescEng) {
        // Values are passed on unchanged and in the same order, so the superclass accessors return
        // exactly what was given here, including nulls.
        super(
                moreHintLocal,
                saveMoreHintLocal,
                saveHintEng,
                moreHintEng,
                saveHintLocal,
                saveMoreHintEng,
                hintEng,
                hintLocal,
                planHintLocal,
                planHintEng,
                planTitleEng,
                planTitleLocal,
                morePlanHintLocal,
                morePlanHintEng,
                validPeriodLocal,
                validPeriodEng,
                vatLocal,
                vatEng,
                planTypeLocal,
                planTypeEng,
                planTicketLocal,
                planTicketEng,
                planDescLocal,
                planDescEng);
    }

    /**
     * Returns 0 because only ints and strings are written, so no file descriptor needs to be
     * flagged.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used, because every value is a plain String and nothing nested receives it.
     * Each value costs one int when null, or one int plus one string when present. An instance
     * with every value null therefore writes twenty-four ints.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Booleans go as int 1 or 0. Each nullable value is preceded by a marker int: 1 means
        // null and nothing follows, 0 means the value follows.
        if (moreHintLocal() == null) {
            // Example: a null moreHintLocal puts only int 1 in the stream, while "abc" puts int 0
            // and then "abc". The reader relies on that marker to decide whether to consume a
            // string, so dropping it would shift every later value.
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(moreHintLocal());
        }
        if (saveMoreHintLocal() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(saveMoreHintLocal());
        }
        if (saveHintEng() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(saveHintEng());
        }
        if (moreHintEng() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(moreHintEng());
        }
        if (saveHintLocal() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(saveHintLocal());
        }
        if (saveMoreHintEng() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(saveMoreHintEng());
        }
        if (hintEng() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(hintEng());
        }
        if (hintLocal() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(hintLocal());
        }
        if (planHintLocal() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(planHintLocal());
        }
        if (planHintEng() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(planHintEng());
        }
        if (planTitleEng() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(planTitleEng());
        }
        if (planTitleLocal() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(planTitleLocal());
        }
        if (morePlanHintLocal() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(morePlanHintLocal());
        }
        if (morePlanHintEng() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(morePlanHintEng());
        }
        if (validPeriodLocal() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(validPeriodLocal());
        }
        if (validPeriodEng() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(validPeriodEng());
        }
        if (vatLocal() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(vatLocal());
        }
        if (vatEng() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(vatEng());
        }
        if (planTypeLocal() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(planTypeLocal());
        }
        if (planTypeEng() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(planTypeEng());
        }
        if (planTicketLocal() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(planTicketLocal());
        }
        if (planTicketEng() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(planTicketEng());
        }
        if (planDescLocal() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(planDescLocal());
        }
        // planDescEng is the last value in the stream. A new field must go at the same position in
        // the constructor, in this method and in createFromParcel, or every value after the
        // insertion point would be read into the wrong slot.
        if (planDescEng() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(planDescEng());
        }
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<AutoValue_PricePlanExtraInfo> CREATOR
            = new Parcelable.Creator<AutoValue_PricePlanExtraInfo>() {
        // Java evaluates arguments left to right, so each readInt and the readString that may
        // follow it consume the stream in exactly the order written. Any marker other than 0
        // yields null without reading a string. A marker of 0 causes one string to be read.
        @Override
        public AutoValue_PricePlanExtraInfo createFromParcel(Parcel in) {
            // Example: a stream beginning 1, 0, "x", 1 gives moreHintLocal null, saveMoreHintLocal
            // "x" and saveHintEng null. Reading then continues at the marker for moreHintEng.
            return new AutoValue_PricePlanExtraInfo(
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null);
        }

        // Returns an array of the requested size with every slot null, as the Parcelable.Creator
        // contract expects when arrays of this type are unparcelled.
        @Override
        public AutoValue_PricePlanExtraInfo[] newArray(int size) {
            return new AutoValue_PricePlanExtraInfo[size];
        }
    };
}
