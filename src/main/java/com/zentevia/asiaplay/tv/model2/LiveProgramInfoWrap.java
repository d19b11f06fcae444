/*
 * Bundles the schedule, metadata, player list and program details of a live program into one
 * Parcelable. writeToParcel and the Parcel constructor walk the fields in the same order, mixing
 * longs and a float with strings, nested Parcelables and a typed list, so adding or moving a field
 * needs the same change on both sides or every later read shifts. Nested objects are written with
 * their class name and resolved on read through the class loader of Liveshow or Program.
 */
package com.zentevia.asiaplay.tv.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model2.LivePlayerInfo;
import com.zentevia.asiaplay.cloud.model2.Liveshow;
import com.zentevia.asiaplay.cloud.model2.Program;

import java.util.List;

public class LiveProgramInfoWrap implements Parcelable {
    public long startMillis;
    public long endMillis;
    public String name;
    public Liveshow liveShow;
    public long playStart;
    public long playEnd;


    public String description;
    public float rating;
    public String imageUrl;
    public String thumbnailUrl;
    public String genre;
    public String language;
    public long durationMillis;

    public long viewerCount;
    public long publishTime;
    public long updateTime;
    public long createTime;
    public long expireTime;
    public String code;
    public String region;

    /**
     * Starts null, and a null list stays null after a round trip, so readers must handle both null
     * and empty.
     */
    public List<LivePlayerInfo> playerInfos = null;

    public Program program;


    public LiveProgramInfoWrap() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.startMillis);
        dest.writeLong(this.endMillis);
        dest.writeString(this.name);
        // writeParcelable accepts null and the matching readParcelable then returns null, so
        // liveShow and program may be absent.
        dest.writeParcelable(this.liveShow, flags);
        dest.writeLong(this.playStart);
        dest.writeLong(this.playEnd);
        dest.writeString(this.description);
        dest.writeFloat(this.rating);
        dest.writeString(this.imageUrl);
        dest.writeString(this.thumbnailUrl);
        dest.writeString(this.genre);
        dest.writeString(this.language);
        dest.writeLong(this.durationMillis);
        dest.writeLong(this.viewerCount);
        dest.writeLong(this.publishTime);
        dest.writeLong(this.updateTime);
        dest.writeLong(this.createTime);
        dest.writeLong(this.expireTime);
        dest.writeString(this.code);
        dest.writeString(this.region);
        // writeTypedList flattens each LivePlayerInfo without its class name, which is why the
        // reader must name LivePlayerInfo.CREATOR explicitly.
        dest.writeTypedList(this.playerInfos);
        dest.writeParcelable(this.program, flags);
    }


    public LiveProgramInfoWrap(Parcel in) {
        this.startMillis = in.readLong();
        this.endMillis = in.readLong();
        this.name = in.readString();
        // The class loader lets the platform find the concrete Parcelable class named in the
        // stream.
        this.liveShow = in.readParcelable(Liveshow.class.getClassLoader());

        this.playStart = in.readLong();
        this.playEnd = in.readLong();
        this.description = in.readString();
        this.rating = in.readFloat();
        this.imageUrl = in.readString();
        this.thumbnailUrl = in.readString();
        this.genre = in.readString();
        this.language = in.readString();
        this.durationMillis = in.readLong();
        this.viewerCount = in.readLong();
        this.publishTime = in.readLong();
        this.updateTime = in.readLong();
        this.createTime = in.readLong();
        this.expireTime = in.readLong();
        this.code = in.readString();
        this.region = in.readString();

        this.playerInfos = in.createTypedArrayList(LivePlayerInfo.CREATOR);
        this.program = in.readParcelable(Program.class.getClassLoader());
    }

    public static final Creator<LiveProgramInfoWrap> CREATOR = new Creator<LiveProgramInfoWrap>() {
        @Override
        public LiveProgramInfoWrap createFromParcel(Parcel source) {
            return new LiveProgramInfoWrap(source);
        }

        @Override
        public LiveProgramInfoWrap[] newArray(int size) {
            return new LiveProgramInfoWrap[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
