/*
 * Streaming settings for playback: whether content is playable, whether multiple audio tracks are
 * supported, the available play speed rates and a title and message. Unlike its siblings, the
 * fields carry no serialized-name annotations. The Parcel code uses the order playable,
 * multipleAudioSupported, playSpeedRates, title, message.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GqlStreamingConfigurations implements Parcelable {

    /**
     * With no serialized-name annotations, any reflective JSON mapping such as Gson's would use
     * these field names as keys, so renaming one changes that key.
     */
    public String title;
    public String message;
    public List<GqlPlaySpeedRate> playSpeedRates;
    public boolean playable;
    public boolean multipleAudioSupported;

    public GqlStreamingConfigurations(Parcel in) {
        // The two booleans are each stored as a single byte and read in the writer's order, and
        // any nonzero byte means true.
        playable = in.readByte() != 0;
        multipleAudioSupported = in.readByte() != 0;
        // The list is rebuilt with GqlPlaySpeedRate.CREATOR. A null list written by writeTypedList
        // reads back as null.
        playSpeedRates = in.createTypedArrayList(GqlPlaySpeedRate.CREATOR);
        title = in.readString();
        message = in.readString();
    }

    public static final Creator<GqlStreamingConfigurations> CREATOR = new Creator<GqlStreamingConfigurations>() {
        @Override
        public GqlStreamingConfigurations createFromParcel(Parcel in) {
            return new GqlStreamingConfigurations(in);
        }

        @Override
        public GqlStreamingConfigurations[] newArray(int size) {
            return new GqlStreamingConfigurations[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (playable ? 1 : 0));
        dest.writeByte((byte) (multipleAudioSupported ? 1 : 0));
        dest.writeTypedList(playSpeedRates);
        dest.writeString(title);
        dest.writeString(message);
    }
}
