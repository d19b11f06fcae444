/*
 * Parses upcoming-title entries from a JSON object and carries them as Parcelables.
 * getComingSoonInfoList walks the items array, copies five text fields and the posters object into
 * a new instance per entry, and returns them in array order; the poster getters then pick a URL
 * out of imageMap by a fixed size key. writeToParcel and the Parcel constructor share one field
 * order that both must keep.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComingSoonInfo implements Parcelable {
    public String publish_date;
    public String video_id;
    public String title;
    public String banner;
    public String comment;
    /**
     * Initialised at declaration, so the Parcel constructor can fill it with readMap and an entry
     * parsed without posters still has an empty map rather than null.
     */
    public HashMap<String, String> imageMap = new HashMap<>();

    /**
     * JSON key names; they use hyphens, unlike the matching field names.
     */
    private static final String KEY_PUBLISH_DATE = "publish-date";
    private static final String KEY_VIDEO_ID = "video-id";
    private static final String KEY_BANNER = "banner";
    private static final String KEY_TITLE = "title";
    private static final String KEY_COMMENT = "comment";
    private static final String KEY_POSTERS = "posters";

    public ComingSoonInfo() {
    }

    /**
     * Returns an empty queue, never null, when items is absent or not an array; entries leave the
     * queue in the same order as the JSON array.
     */
    public static Queue<ComingSoonInfo> getComingSoonInfoList(JSONObject jsonObject) {
        Queue<ComingSoonInfo> comingSoonInfoList = new LinkedList<>();

        JSONArray items = jsonObject.optJSONArray("items");
        if (items != null) {
            int size = items.length();
            for (int i = 0; i < size; ++i) {
                JSONObject item = items.optJSONObject(i);
                ComingSoonInfo comingSoonInfo = new ComingSoonInfo();
                // optString yields an empty string rather than null when a key is absent, so a
                // missing field ends up as "".
                comingSoonInfo.publish_date = item.optString(KEY_PUBLISH_DATE);
                comingSoonInfo.video_id = item.optString(KEY_VIDEO_ID);
                comingSoonInfo.banner = item.optString(KEY_BANNER);
                comingSoonInfo.title = item.optString(KEY_TITLE);
                comingSoonInfo.comment = item.optString(KEY_COMMENT);

                // poster urls keyed by size
                JSONObject posters = item.optJSONObject(KEY_POSTERS);
                if (posters != null) {
                    // Each poster key becomes a map key, for example "1200x675" mapped to its URL,
                    // so the getters below can look a size up directly.
                    Iterator<String> itr = posters.keys();
                    if (itr != null) {
                        while (itr.hasNext()) {
                            String key = itr.next();
                            if (key != null) {
                                String value = posters.optString(key);
                                if (value != null) {
                                    comingSoonInfo.imageMap.put(key, value);
                                }
                            }
                        }
                    }
                }

                comingSoonInfoList.add(comingSoonInfo);
            }
        }

        return comingSoonInfoList;
    }

    public String getPreferLargePoster() {
        // Returns null when the posters object had no 1200x675 key; there is no fallback to
        // another size.
        String posterUrl = imageMap.get("1200x675");
        return posterUrl;
    }

    public String getPreferSmallPoster() {
        // Same lookup for the 544x306 key, also null when absent.
        String posterUrl = imageMap.get("544x306");
        return posterUrl;
    }

    public static final Creator<ComingSoonInfo> CREATOR = new Creator<ComingSoonInfo>() {
        public ComingSoonInfo createFromParcel(Parcel source) {
            return new ComingSoonInfo(source);
        }

        public ComingSoonInfo[] newArray(int size) {
            return new ComingSoonInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Writes five strings and then the poster map in this order. The Parcel constructor must read
     * them back in the same order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(publish_date);
        dest.writeString(video_id);
        dest.writeString(title);
        dest.writeString(banner);
        dest.writeString(comment);
        dest.writeMap(imageMap);
    }

    public ComingSoonInfo(Parcel in) {
        publish_date = in.readString();
        video_id = in.readString();
        title = in.readString();
        banner = in.readString();
        comment = in.readString();
        // readMap fills the map created at declaration, restoring the keys written by writeMap.
        in.readMap(imageMap, String.class.getClassLoader());
    }
}
