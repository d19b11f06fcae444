/*
 * Mutable playback record with three ways to build it: empty, from a Parcel, or from an org.json
 * JSONObject whose text is re-parsed by Gson. The Parcel constructor and writeToParcel share one
 * field order, ending with the nested AvodInfo written as a Parcelable. toString lists every
 * field, including both tokens.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class MyPlay implements Parcelable {

    @SerializedName("brighcoveVideoID") public String brighcoveVideoID;
    @SerializedName("zenteviaVideoId") public String zenteviaVideoId;
    @SerializedName("expireDate") public String expireDate;
    @SerializedName("playToken") public String playToken;
    @SerializedName("purchaseOrderId") public String purchaseOrderId;
    /**
     * Primitive int, so a missing key in the JSON leaves 0, and likewise playFinished defaults to
     * false.
     */
    @SerializedName("timeElapsed") public int timeElapsed;
    @SerializedName("playFinished") public boolean playFinished;
    @SerializedName("vcmsAccessToken") public String vcmsAccessToken;
    @SerializedName("avodInfo") public AvodInfo avodInfo;

    public MyPlay() {
    }

    public MyPlay(Parcel in) {
        brighcoveVideoID = in.readString();
        zenteviaVideoId = in.readString();
        expireDate = in.readString();
        playToken = in.readString();
        purchaseOrderId = in.readString();
        timeElapsed = in.readInt();
        playFinished = in.readByte() != 0;
        vcmsAccessToken = in.readString();
        // Passes AvodInfo's class loader so the nested object's Creator can be found. A null
        // written by writeParcelable comes back as null.
        avodInfo = in.readParcelable(AvodInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(brighcoveVideoID);
        dest.writeString(zenteviaVideoId);
        dest.writeString(expireDate);
        dest.writeString(playToken);
        dest.writeString(purchaseOrderId);
        dest.writeInt(timeElapsed);
        dest.writeByte((byte) (playFinished ? 1 : 0));
        dest.writeString(vcmsAccessToken);
        // Written last, so it must also stay last in the Parcel constructor.
        dest.writeParcelable(avodInfo, flags);
    }

    public static final Creator<MyPlay> CREATOR = new Creator<MyPlay>() {
        @Override
        public MyPlay createFromParcel(Parcel in) {
            return new MyPlay(in);
        }

        @Override
        public MyPlay[] newArray(int size) {
            return new MyPlay[size];
        }
    };

    /**
     * Creates a new Gson on every call and parses item.toString(). Keys that match no field are
     * ignored, and absent keys leave the defaults (null, 0 or false). A null item throws
     * NullPointerException.
     */
    public static MyPlay getInstanceFromJson(JSONObject item) {
        Gson gson = new Gson();
        MyPlay result = gson.fromJson(item.toString(), MyPlay.class);
        return result;
    }

    @Override
    public String toString() {
        // Includes playToken and vcmsAccessToken in full, so those values appear wherever this
        // text is printed.
        return "MyPlay{" +
                "brighcoveVideoID='" + brighcoveVideoID + '\'' +
                ", zenteviaVideoId='" + zenteviaVideoId + '\'' +
                ", expireDate='" + expireDate + '\'' +
                ", playToken='" + playToken + '\'' +
                ", purchaseOrderId='" + purchaseOrderId + '\'' +
                ", timeElapsed=" + timeElapsed +
                ", playFinished=" + playFinished +
                ", vcmsAccessToken='" + vcmsAccessToken + '\'' +
                ", avodInfo=" + avodInfo +
                '}';
    }
}
