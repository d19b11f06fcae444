/*
 * Holds a plan scenario code, two ticket counts and two display flags, built either from a JSON
 * string by getInstanceFromJson or from a Parcel. With no SerializedName annotations, Gson matches
 * JSON keys to the field names exactly as written. writeToParcel and the Parcel constructor handle
 * the five fields in one shared order.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class PlanScenario implements Parcelable{
    public String planScenarioCode;
    public int hotPickTicketCount;
    public boolean showRentThisItem;
    public int tryMeTicketCount;
    public boolean showMonthlyPlan;

    /**
     * Parses with a fresh Gson on each call, so no custom adapters apply; a null string gives
     * null, and malformed JSON throws JsonSyntaxException. Missing keys leave the counts at 0 and
     * the flags false.
     */
    public static PlanScenario getInstanceFromJson(String jsonString) {

        return new Gson().fromJson(jsonString, PlanScenario.class);
    }

    public PlanScenario() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.planScenarioCode);
        dest.writeInt(this.hotPickTicketCount);
        // Each flag takes one byte, 1 or 0, between the two ints, so reads must follow this exact
        // string, int, byte, int, byte order.
        dest.writeByte(this.showRentThisItem ? (byte) 1 : (byte) 0);
        dest.writeInt(this.tryMeTicketCount);
        dest.writeByte(this.showMonthlyPlan ? (byte) 1 : (byte) 0);
    }

    public PlanScenario(Parcel in) {
        this.planScenarioCode = in.readString();
        this.hotPickTicketCount = in.readInt();
        this.showRentThisItem = in.readByte() != 0;
        this.tryMeTicketCount = in.readInt();
        this.showMonthlyPlan = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PlanScenario> CREATOR = new Parcelable.Creator<PlanScenario>() {
        @Override
        public PlanScenario createFromParcel(Parcel source) {
            return new PlanScenario(source);
        }

        @Override
        public PlanScenario[] newArray(int size) {
            return new PlanScenario[size];
        }
    };
}
