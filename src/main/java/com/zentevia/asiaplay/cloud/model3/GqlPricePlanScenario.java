/*
 * Captures one price-plan scenario: a behavior type, description, ticket, reason and two flags for
 * upgrade and rent, bound to JSON by Gson. It is parcelled for handing between Android components.
 * The Parcel constructor replays writeToParcel step by step, with the enum going through the
 * ParcelUtils helpers and each flag packed into a byte.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model3.type.PricePlanScenarioBehaviorType;
import com.zentevia.asiaplay.cloud.utils.ParcelUtils;
import com.google.gson.annotations.SerializedName;

public class GqlPricePlanScenario implements Parcelable {
    @SerializedName("behaviorType")
    public PricePlanScenarioBehaviorType behaviorType;
    @SerializedName("description")
    public String description;
    @SerializedName("ticket")
    public PricePlanScenarioTicket ticket;
    @SerializedName("upgrade")
    public boolean upgrade;
    @SerializedName("rent")
    public boolean rent;
    @SerializedName("reason")
    public PricePlanScenarioReason reason;

    /**
     * The order is fixed: enum, description, ticket, upgrade byte, rent byte, reason. Swapping the
     * two flag reads would silently exchange upgrade and rent, since both are single bytes.
     */
    public GqlPricePlanScenario(Parcel in) {
        behaviorType = ParcelUtils.readEnum(PricePlanScenarioBehaviorType.class, in);
        description = in.readString();
        ticket = in.readParcelable(PricePlanScenarioTicket.class.getClassLoader());
        upgrade = in.readByte() != 0;
        rent = in.readByte() != 0;
        reason = in.readParcelable(PricePlanScenarioReason.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeEnum(behaviorType, dest);
        dest.writeString(description);
        dest.writeParcelable(ticket, flags);
        // Each flag becomes 1 or 0; for example upgrade=true and rent=false write byte 1 and then
        // byte 0, and the constructor reads them back in that order.
        dest.writeByte((byte) (upgrade ? 1 : 0));
        dest.writeByte((byte) (rent ? 1 : 0));
        dest.writeParcelable(reason, flags);
    }

    public static final Creator<GqlPricePlanScenario> CREATOR = new Creator<GqlPricePlanScenario>() {
        @Override
        public GqlPricePlanScenario createFromParcel(Parcel in) {
            return new GqlPricePlanScenario(in);
        }

        @Override
        public GqlPricePlanScenario[] newArray(int size) {
            return new GqlPricePlanScenario[size];
        }
    };
}
