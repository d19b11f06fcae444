/*
 * Gson fills imdb from the "imdb" key, and Imdb from "score", "url" and "year". Parcelling nests:
 * GqlScores writes its Imdb as a Parcelable, and Imdb writes a presence byte, the score when
 * present, the URL, then the year. Each Parcel constructor reads in exactly that order.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Scores of a program; only the IMDb score is carried.
 */
public class GqlScores implements Parcelable {
    @SerializedName("imdb")
    public Imdb imdb;

    public GqlScores(Parcel in) {
        // The class loader lets readParcelable find Imdb's CREATOR; a null imdb written by
        // writeParcelable reads back as null.
        imdb = in.readParcelable(Imdb.class.getClassLoader());
    }

    public static final Creator<GqlScores> CREATOR = new Creator<GqlScores>() {
        @Override
        public GqlScores createFromParcel(Parcel in) {
            return new GqlScores(in);
        }

        @Override
        public GqlScores[] newArray(int size) {
            return new GqlScores[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(imdb, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The IMDb score, its page URL and year. score is boxed so that a missing score stays null.
     */
    public static class Imdb implements Parcelable {
        @SerializedName("score")
        public Double score;
        @SerializedName("url")
        public String url;
        /**
         * year is a primitive, so a reply without "year" leaves it 0 rather than null.
         */
        @SerializedName("year")
        public int year;

        public Imdb(Parcel in) {
            // A flag byte tells whether a score follows, as Parcel has no null double.
            score = in.readByte() == 0 ? null : in.readDouble();
            url = in.readString();
            year = in.readInt();
        }

        public static final Creator<Imdb> CREATOR = new Creator<Imdb>() {
            @Override
            public Imdb createFromParcel(Parcel in) {
                return new Imdb(in);
            }

            @Override
            public Imdb[] newArray(int size) {
                return new Imdb[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Example: a score of 8.1 is written as byte 1 then 8.1, while a null score is written
            // as byte 0 alone, so the URL follows directly.
            if (score == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeDouble(score);
            }
            dest.writeString(url);
            dest.writeInt(year);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
