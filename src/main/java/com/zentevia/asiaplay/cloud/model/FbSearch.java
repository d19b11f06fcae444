/*
 * Picks one Facebook page from a search response's "data" array. Each entry is parsed by Gson into
 * an FbSearch, and only entries whose category passes the "Movie" test are kept. A verified page
 * whose name exactly equals the title is returned at once; otherwise the kept pages are sorted by
 * fan_count and the top one wins. The fields also travel through a Parcel, written and read in the
 * same order.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FbSearch implements Parcelable {
    public String category;
    public String id;
    public String name;
    public String website;
    public int fan_count;
    public boolean is_verified;
    public FbSearch() {
    }

    /**
     * Returns the first verified 'Movie' page whose name equals movieTitle;
     * otherwise the 'Movie' page with the highest fan_count.
     */
    public static FbSearch getFbSearchFromJsonData(JSONObject jsonObject, String movieTitle) {

        if (jsonObject == null) {
            return null;
        }

        JSONArray jsonArray = jsonObject.optJSONArray("data");
        Gson gson = new Gson();
        List<FbSearch> fbSearchList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Each array element is turned back into JSON text and parsed by Gson, which fills
            // fields whose names match the JSON keys, such as fan_count and is_verified.
            FbSearch fbSearch = gson.fromJson(String.valueOf(jsonArray.optJSONObject(i)), FbSearch.class);
            // Keeps an entry when its category is a substring of "Movie". So "Movie" passes, while
            // a longer category such as "Movie Theater" does not.
            if ("Movie".contains(fbSearch.category)) {
                // The first verified exact-name match ends the loop. Entries after it are never
                // parsed, and the sort is skipped.
                if (fbSearch.is_verified && TextUtils.equals(fbSearch.name, movieTitle)) {
                    return fbSearch;
                } else {
                    fbSearchList.add(fbSearch);
                }
            }
        }

        // Sorts by fan_count, highest first. Equal counts compare as equal and keep their list
        // order.
        Collections.sort(fbSearchList, new Comparator<FbSearch>() {
            @Override
            public int compare(FbSearch lhs, FbSearch rhs) {
                if (rhs.fan_count > lhs.fan_count) {
                    return 1;
                }
                return rhs.fan_count < lhs.fan_count ? -1 : 0;
            }
        });

        // With fan_counts 10, 50, 50 the list sorts to 50, 50, 10, and the earlier of the two 50s
        // is returned. No kept entries gives null.
        return fbSearchList.isEmpty() ? null : fbSearchList.get(0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, or every later
        // field is read from the wrong slot.
        dest.writeString(category);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(website);
        dest.writeInt(fan_count);
        // The boolean travels as one byte, and any nonzero byte reads back as true.
        dest.writeByte(is_verified ? (byte) 1 : (byte) 0);
    }

    public FbSearch(Parcel in) {
        category = in.readString();
        id = in.readString();
        name = in.readString();
        website = in.readString();
        fan_count = in.readInt();
        is_verified = in.readByte() != 0;
    }

    public static final Creator<FbSearch> CREATOR = new Creator<FbSearch>() {
        @Override
        public FbSearch createFromParcel(Parcel in) {
            return new FbSearch(in);
        }

        @Override
        public FbSearch[] newArray(int size) {
            return new FbSearch[size];
        }
    };
}
