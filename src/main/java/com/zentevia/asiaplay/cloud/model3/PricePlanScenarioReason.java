/*
 * Describes a price plan scenario reason as a code, a message and a list of name-value arguments,
 * decoded from JSON and carried in a Parcel. toString renders all three fields on one line.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PricePlanScenarioReason implements Parcelable {
    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    @SerializedName("arguments")
    public List<GqlNameValuePair> arguments;

    /**
     * Reads code and message, then the argument list through GqlNameValuePair.CREATOR, mirroring
     * writeTypedList in writeToParcel. A null list round-trips as null.
     */
    public PricePlanScenarioReason(Parcel in) {
        code = in.readString();
        message = in.readString();
        arguments = in.createTypedArrayList(GqlNameValuePair.CREATOR);
    }

    public static final Creator<PricePlanScenarioReason> CREATOR = new Creator<PricePlanScenarioReason>() {
        @Override
        public PricePlanScenarioReason createFromParcel(Parcel in) {
            return new PricePlanScenarioReason(in);
        }

        @Override
        public PricePlanScenarioReason[] newArray(int size) {
            return new PricePlanScenarioReason[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(message);
        dest.writeTypedList(arguments);
    }

    /**
     * For example, code A, message m and an empty list print as PricePlanScenarioReason{code='A',
     * message='m', arguments=[]}, while a null list prints arguments=null.
     */
    @Override
    public String toString() {
        return "PricePlanScenarioReason{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", arguments=" + arguments +
                '}';
    }
}
