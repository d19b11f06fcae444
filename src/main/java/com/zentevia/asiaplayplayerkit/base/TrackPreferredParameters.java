/*
 * Carries a preferred audio language, a preferred text language, a subtitle-disabled flag and a
 * video bitrate cap. The nested Builder gathers values, and build() writes them into a fresh
 * instance through the public static setters. buildUpon() goes the other way: it seeds a Builder
 * from an existing instance so that only some fields need changing. Choosing a text language and
 * disabling subtitles clear each other, so the last Builder call of the two decides the outcome.
 * The static setters can still change any instance after it has been built.
 */
package com.zentevia.asiaplayplayerkit.base;

public class TrackPreferredParameters {
    private String preferredAudioLanguage;
    private String preferredTextLanguage;
    private boolean preferredSubtitleDisabled;
    private int maxVideoBitRate;

    public TrackPreferredParameters(){
        preferredAudioLanguage = null;
        preferredTextLanguage = null;
        preferredSubtitleDisabled = false;
        // The plain constructor caps at -1, while the Builder defaults to Integer.MAX_VALUE, so
        // new TrackPreferredParameters() and new Builder().build() report different caps.
        maxVideoBitRate = -1;
    }

    public static class Builder {
        private String audioLanguage;
        private String textLanguage;
        private boolean subtitleDisabled;
        private int maxVideoBitRate;

        public Builder() {
            audioLanguage = null;
            textLanguage = null;
            subtitleDisabled = false;
            // A built instance keeps this largest int as its cap unless maxVideoBitRate is called.
            maxVideoBitRate = Integer.MAX_VALUE;
        }

        public TrackPreferredParameters build() {
            TrackPreferredParameters trackPreferredParam = new TrackPreferredParameters();
            setPreferredAudioLanguage(trackPreferredParam, audioLanguage);
            setPreferredTextLanguage(trackPreferredParam, textLanguage);
            setPreferredSubtitleDisabled(trackPreferredParam, subtitleDisabled);
            setMaxVideoBitRate(trackPreferredParam, maxVideoBitRate);
            return trackPreferredParam;
        }

        public Builder preferredSubtitleDisable() {
            // Clears the text language so that a disabled flag and a language are never both set.
            textLanguage = null;
            subtitleDisabled = true;
            return this;
        }

        public Builder preferredTextLanguage(String textLanguage) {
            this.textLanguage = textLanguage;
            // Picking a language turns subtitles back on even after preferredSubtitleDisable, so
            // the order of calls matters.
            subtitleDisabled = false;
            return this;
        }

        public Builder maxVideoBitRate(int maxVideoBitRate) {
            this.maxVideoBitRate = maxVideoBitRate;
            return this;
        }

        public Builder preferredAudioLanguage(String audioLanguage) {
            this.audioLanguage = audioLanguage;
            return this;
        }
    }

    public Builder buildUpon() {
        Builder builder = new Builder();
        builder.preferredAudioLanguage(preferredAudioLanguage);
        // preferredTextLanguage resets the disabled flag to false, so the flag is applied again
        // only afterwards; in the reverse order, a disabled instance would come back enabled.
        builder.preferredTextLanguage(preferredTextLanguage);
        if (isPreferredSubtitleDisabled()) {
            builder.preferredSubtitleDisable();
        }
        // Copies the cap as stored, so a default-constructed instance passes on -1 rather than the
        // Builder default.
        builder.maxVideoBitRate(maxVideoBitRate);
        return builder;
    }

    public int getMaxVideoBitRate() {
        return maxVideoBitRate;
    }

    /**
     * Public and static, so the fields of any instance can be changed after build().
     */
    public static void setMaxVideoBitRate(TrackPreferredParameters trackPreferredParameters, int maxVideoBitRate){
        trackPreferredParameters.maxVideoBitRate = maxVideoBitRate;
    }

    public String getPreferredAudioLanguage() {
        return preferredAudioLanguage;
    }

    public static void setPreferredAudioLanguage(TrackPreferredParameters trackPreferredParameters, String language){
        trackPreferredParameters.preferredAudioLanguage = language;
    }

    public String getPreferredTextLanguage() {
        return preferredTextLanguage;
    }

    public static void setPreferredTextLanguage(TrackPreferredParameters trackPreferredParameters, String language){
        trackPreferredParameters.preferredTextLanguage = language;
    }

    public boolean isPreferredSubtitleDisabled() {
        return preferredSubtitleDisabled;
    }

    public static void setPreferredSubtitleDisabled(TrackPreferredParameters trackPreferredParameters, boolean disabled){
        trackPreferredParameters.preferredSubtitleDisabled = disabled;
    }

    /**
     * maxVideoBitRate is not included in this output.
     */
    @Override
    public String toString() {
        return "PreferredParameters{" +
                "preferredAudioLanguage='" + preferredAudioLanguage + '\'' +
                ", preferredTextLanguage='" + preferredTextLanguage + '\'' +
                ", preferredSubtitleDisabled=" + preferredSubtitleDisabled +
                '}';
    }
}
