// Stand-in for androidx.tvprovider (PreviewProgram), a library no registry here serves. Own code
// written from the app's calls and the platform's TV contract: a preview program is the row of
// android.media.tv.TvContract.PreviewPrograms that it writes as ContentValues. Only the members the
// app calls, under the short names it calls them by.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.content.Intent;
import android.media.tv.TvContract;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class PreviewProgram {
    private final ContentValues values;

    PreviewProgram(ContentValues values) {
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
            values.put(TvContract.PreviewPrograms.COLUMN_SHORT_DESCRIPTION, description);
            return this;
        }

        /** setPosterArtUri. */
        public Builder b(Uri posterArtUri) {
            values.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI, posterArtUri == null ? null : posterArtUri.toString());
            return this;
        }

        /** setTitle. */
        public Builder c(String title) {
            values.put(TvContract.PreviewPrograms.COLUMN_TITLE, title);
            return this;
        }

        /** setContentId. */
        public Builder d(String contentId) {
            values.put(TvContract.PreviewPrograms.COLUMN_CONTENT_ID, contentId);
            return this;
        }

        /** setDurationMillis. */
        public Builder e(int durationMillis) {
            values.put(TvContract.PreviewPrograms.COLUMN_DURATION_MILLIS, durationMillis);
            return this;
        }

        /** setIntent: stored as its intent: URI. */
        public Builder f(Intent intent) {
            values.put(TvContract.PreviewPrograms.COLUMN_INTENT_URI, intent.toUri(Intent.URI_INTENT_SCHEME));
            return this;
        }

        /** setInternalProviderId. */
        public Builder h(String internalProviderId) {
            values.put(TvContract.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID, internalProviderId);
            return this;
        }

        /** setPosterArtAspectRatio, one of the contract's ASPECT_RATIO_ values. */
        public Builder i(int aspectRatio) {
            values.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, aspectRatio);
            return this;
        }

        /** setReleaseDate: the contract's "yyyy-MM-dd" form. */
        public Builder j(Date releaseDate) {
            values.put(TvContract.PreviewPrograms.COLUMN_RELEASE_DATE, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(releaseDate));
            return this;
        }

        /** setType, one of the contract's TYPE_ values. */
        public Builder k(int type) {
            values.put(TvContract.PreviewPrograms.COLUMN_TYPE, type);
            return this;
        }

        /** build. */
        public PreviewProgram l() {
            return new PreviewProgram(new ContentValues(values));
        }

        /** setChannelId. */
        public Builder m(long channelId) {
            values.put(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, channelId);
            return this;
        }

        /** setWeight: the order among the channel's programs. */
        public Builder n(int weight) {
            values.put(TvContract.PreviewPrograms.COLUMN_WEIGHT, weight);
            return this;
        }
    }
}
