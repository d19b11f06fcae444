/*
 * Describes one home row: the keys, titles, package type, arguments and position that the row
 * builders and handler use to choose a layout and fill analytics events. Values are collected on
 * the nested Builder and copied into a new instance by build; unset fields stay at empty strings,
 * false or -1, and a null builder gives an instance with those defaults. getDisplayKeys derives
 * the two keys for the row, letting arguments override keyName and secondaryKey.
 */
package com.zentevia.asiaplay.tv.home;

import com.zentevia.asiaplay.tv.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Model hold the home recycler view data info.
 */
public class HomeListInfo {
    public String uniqueId = "";
    public String keyName = "";
    public String packageType = "";
    public String sectionKey = "";
    public String groupKey = "";
    public String secondaryKey = "";
    public String subtitle = "";
    public String title = "";
    public boolean showTitle = false;
    public String extraLabel = "";
    /**
     * This instance owns its list, filled by copying the builder's elements, so later changes to
     * the builder's list do not reach it.
     */
    public ArrayList<String> arguments = new ArrayList<>();
    public int position = -1;

    public HomeListInfo(Builder builder) {
        if (builder != null) {
            // Builder values are copied as they are, so a null stored through a setter replaces
            // the empty-string default.
            this.uniqueId = Builder.getUniqueId(builder);
            this.keyName = Builder.getKeyName(builder);
            this.packageType = Builder.getPackageType(builder);
            this.sectionKey = Builder.getSectionKey(builder);
            this.groupKey = Builder.getGroupKey(builder);
            this.secondaryKey = Builder.getSecondaryKey(builder);
            this.subtitle = Builder.getSubtitle(builder);
            this.title = Builder.getTitle(builder);
            this.showTitle = Builder.getShowTitle(builder);
            this.extraLabel = Builder.getExtraLabel(builder);
            this.arguments.addAll(builder.arguments);
            this.position = Builder.getPosition(builder);
        }
    }

    /**
     * Get the main display keys of this list
     *
     * @return a list of the keys
     */
    public List<String> getDisplayKeys() {
        // Arrays.asList gives a fixed-size list backed by an array: set works, but add or remove
        // on the returned list throws.
        List<String> keys = Arrays.asList(keyName, secondaryKey);
        // Arguments override by position: keyName a and secondaryKey b with arguments [x] give [x,
        // b]; [x, y, z] gives [x, y]; empty arguments give [a, b].
        if (!CollectionUtils.isEmpty(arguments)) {
            if (arguments.size() > 0) {
                keys.set(0, arguments.get(0));
            }
            if (arguments.size() > 1) {
                keys.set(1, arguments.get(1));
            }
        }
        return keys;
    }

    /**
     * A mutable collector whose setters return this for chaining; build can be called more than
     * once, and each call gives a separate instance with its own copy of arguments.
     */
    public static class Builder {
        public String uniqueId = "";
        public String keyName = "";
        public String packageType = "";
        public String sectionKey = "";
        public String groupKey = "";
        public String secondaryKey = "";
        public String subtitle = "";
        public String title = "";
        public boolean showTitle = false;
        public String secondarySubtitle = "";
        public String extraLabel = "";
        public ArrayList<String> arguments = new ArrayList<>();
        public int position = -1;

        public HomeListInfo build() {
            return new HomeListInfo(this);
        }

        /**
         * Appends, so repeated calls add up instead of replacing earlier arguments; the list
         * passed in must not be null.
         */
        public Builder addArguments(List<String> arguments) {
            this.arguments.addAll(arguments);
            return this;
        }

        public Builder setSectionKey(String sectionKey) {
            this.sectionKey = sectionKey;
            return this;
        }

        public Builder setPackageType(String packageType) {
            this.packageType = packageType;
            return this;
        }

        public Builder setKeyName(String keyName) {
            this.keyName = keyName;
            return this;
        }

        public Builder setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public Builder setSecondaryKey(String secondaryKey) {
            this.secondaryKey = secondaryKey;
            return this;
        }

        public Builder setSecondarySubtitle(String secondarySubtitle) {
            this.secondarySubtitle = secondarySubtitle;
            return this;
        }

        public Builder setGroupKey(String groupKey) {
            this.groupKey = groupKey;
            return this;
        }

        public Builder setExtraLabel(String extraLabel) {
            this.extraLabel = extraLabel;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Static readers used by the HomeListInfo constructor; each returns the builder field
         * unchanged.
         */
        public static String getSectionKey(Builder builder) {
            return builder.sectionKey;
        }

        public static String getPackageType(Builder builder) {
            return builder.packageType;
        }

        public static String getKeyName(Builder builder) {
            return builder.keyName;
        }

        public static String getUniqueId(Builder builder) {
            return builder.uniqueId;
        }

        public static String getSecondaryKey(Builder builder) {
            return builder.secondaryKey;
        }

        public static String getGroupKey(Builder builder) {
            return builder.groupKey;
        }

        public static String getExtraLabel(Builder builder) {
            return builder.extraLabel;
        }

        public static int getPosition(Builder builder) {
            return builder.position;
        }

        public static String getSubtitle(Builder builder) {
            return builder.subtitle;
        }

        public static boolean getShowTitle(Builder builder) {
            return builder.showTitle;
        }

        public static String getTitle(Builder builder) {
            return builder.title;
        }
    }
}
