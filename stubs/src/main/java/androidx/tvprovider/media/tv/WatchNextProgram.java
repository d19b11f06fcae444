// Stand-in for androidx.tvprovider (WatchNextProgram), a library no registry here serves. Own code
// written from the app's calls and the platform's TV contract: a watch-next program is the row of
// android.media.tv.TvContract.WatchNextPrograms that it writes as ContentValues. Only the members
// the app calls, under the short names it calls them by.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.media.tv.TvContract;
import android.net.Uri;

public final class WatchNextProgram {
    private final ContentValues values;

    WatchNextProgram(ContentValues values) {
        this.values = values;
    }

    /** The values to insert or update the program with (toContentValues). */
    public ContentValues b() {
        return new ContentValues(values);
    }

    public static final class Builder {
        private final ContentValues values = new ContentValues();

        /** setDescription. */
        public Builder a(String description) {
            values.put(TvContract.WatchNextPrograms.COLUMN_SHORT_DESCRIPTION, description);
            return this;
        }

        /** setPosterArtUri. */
        public Builder b(Uri posterArtUri) {
            values.put(TvContract.WatchNextPrograms.COLUMN_POSTER_ART_URI, posterArtUri == null ? null : posterArtUri.toString());
            return this;
        }

        /** setTitle. */
        public Builder c(String title) {
            values.put(TvContract.WatchNextPrograms.COLUMN_TITLE, title);
            return this;
        }

        /** setIntentUri. */
        public Builder g(Uri intentUri) {
            values.put(TvContract.WatchNextPrograms.COLUMN_INTENT_URI, intentUri == null ? null : intentUri.toString());
            return this;
        }

        /** setInternalProviderId. */
        public Builder h(String internalProviderId) {
            values.put(TvContract.WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID, internalProviderId);
            return this;
        }

        /** setType, one of the contract's TYPE_ values. */
        public Builder k(int type) {
            values.put(TvContract.WatchNextPrograms.COLUMN_TYPE, type);
            return this;
        }

        /** build. */
        public WatchNextProgram l() {
            return new WatchNextProgram(new ContentValues(values));
        }

        /** setLastEngagementTimeUtcMillis. */
        public Builder m(long lastEngagementTimeUtcMillis) {
            values.put(TvContract.WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS, lastEngagementTimeUtcMillis);
            return this;
        }

        /** setWatchNextType, one of the contract's WATCH_NEXT_TYPE_ values. */
        public Builder n(int watchNextType) {
            values.put(TvContract.WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE, watchNextType);
            return this;
        }
    }
}
