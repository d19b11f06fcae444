/*
 * Stores a list of channel entries and one continue-watching channel id in the SharedPreferences
 * returned by RecordHelper. The channel list is kept as a single Gson JSON string under
 * KEY_CHANNEL_INFO_LIST. Each add reads, deserializes, appends to and rewrites the whole list, and
 * entries are unique by channelId alone. Writes go through apply. The add, clear and
 * continue-watching methods are synchronized on the instance.
 */
package com.zentevia.asiaplay.tv.channel;

import android.content.Context;
import android.content.SharedPreferences;

import com.zentevia.asiaplay.tv.utils.RecordHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class LocalChannelDatabase {

    /**
     * Used to look up the preferences on every call; the continue-watching methods do nothing when
     * it is null.
     */
    public Context context;

    public LocalChannelDatabase(Context context) {
        this.context = context;
    }

    public static class ChannelInfoList {
        public List<ChannelInfo> channels = new ArrayList<>();
    }

    /**
     * equals and hashCode use channelId only, so contains treats two entries with the same id but
     * different titles or selection as equal. hashCode folds the 64-bit id the same way as
     * Long.hashCode.
     */
    public static class ChannelInfo {
        public long channelId;
        public boolean selected;
        public String title;

        public ChannelInfo(long channelId, String title, boolean selected) {
            this.channelId = channelId;
            this.selected = selected;
            this.title = title;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ChannelInfo that = (ChannelInfo) o;

            return channelId == that.channelId;
        }

        @Override
        public int hashCode() {
            return (int) (channelId ^ (channelId >>> 32));
        }
    }

    /**
     * Returns false when the id is already stored, and the stored entry's title and selection stay
     * unchanged. Synchronization keeps two concurrent adds on this instance from overwriting each
     * other's read-modify-write of the JSON string.
     */
    public synchronized boolean addChannelInfo(long channelId, String title, boolean selected) {
        Gson gson = new Gson();
        SharedPreferences recordPreferences = RecordHelper.getRecordPreferences(context);

        String channelInfoListJson = recordPreferences.getString("KEY_CHANNEL_INFO_LIST", null);
        // A missing key starts from an empty list, so the first add creates the stored JSON.
        ChannelInfoList channelInfoList = channelInfoListJson == null ? new ChannelInfoList() : gson.fromJson(channelInfoListJson, ChannelInfoList.class);

        ChannelInfo channelInfo = new ChannelInfo(channelId, title, selected);

        if (!channelInfoList.channels.contains(channelInfo)) {
            // Add the channel info to the list and save back to SharedPreferences
            channelInfoList.channels.add(channelInfo);
            String updatedChannelInfoListJson = gson.toJson(channelInfoList);
            recordPreferences.edit().putString("KEY_CHANNEL_INFO_LIST", updatedChannelInfoListJson).apply();
            return true;
        }
        return false;
    }

    /**
     * Each call deserializes a new list, so changing the returned list changes nothing stored;
     * only addChannelInfo persists entries.
     */
    public List<ChannelInfo> getChannelInfoList() {
        // Retrieve the channel info list from SharedPreferences
        Gson gson = new Gson();
        String channelInfoListJson = RecordHelper.getRecordPreferences(context).getString("KEY_CHANNEL_INFO_LIST", null);
        ChannelInfoList channelInfoList = channelInfoListJson == null ? new ChannelInfoList() : gson.fromJson(channelInfoListJson, ChannelInfoList.class);
        return channelInfoList.channels;
    }

    public synchronized void clearChannelInfoList() {
        // Remove the channel info list from SharedPreferences
        RecordHelper.getRecordPreferences(context).edit().remove("KEY_CHANNEL_INFO_LIST").apply();
    }

    /**
     * Returns -1 when nothing was stored yet or the context is null.
     */
    public synchronized long getContinueWatchingItem() {
        long result = -1;
        if (this.context != null) {
            SharedPreferences sp = RecordHelper.getRecordPreferences(this.context);
            if (sp != null) {
                result = sp.getLong("KEY_CONTINUE_WATCHING_ITEM", -1);
            }
        }
        return result;
    }

    public synchronized void setContinueWatchingItem(long channelId) {
        if (this.context != null) {
            SharedPreferences sp = RecordHelper.getRecordPreferences(this.context);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    editor.putLong("KEY_CONTINUE_WATCHING_ITEM", channelId).apply();
                }
            }
        }
    }
}
