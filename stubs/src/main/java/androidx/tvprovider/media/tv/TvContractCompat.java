// Stand-in for androidx.tvprovider (TvContractCompat), a library no registry here serves. Own code
// written from the app's calls and the platform's TV contract (android.media.tv.TvContract): only
// the members the app calls, under the library's documented names.
package androidx.tvprovider.media.tv;

import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.Build;

public final class TvContractCompat {
    public static final String EXTRA_PREVIEW_PROGRAM_ID = TvContract.EXTRA_PREVIEW_PROGRAM_ID;
    public static final String EXTRA_WATCH_NEXT_PROGRAM_ID = TvContract.EXTRA_WATCH_NEXT_PROGRAM_ID;

    // the table paths under the authority, as the platform's content URIs name them
    private static final String PATH_CHANNEL = "channel";
    private static final String PATH_PREVIEW_PROGRAM = "preview_program";
    private static final String PATH_WATCH_NEXT_PROGRAM = "watch_next_program";

    private TvContractCompat() {
    }

    private static Uri contentUri(String path) {
        return new Uri.Builder().scheme("content").authority(TvContract.AUTHORITY).appendPath(path).build();
    }

    /** The URI of one channel. */
    public static Uri buildChannelUri(long channelId) {
        return ContentUris.withAppendedId(Channels.CONTENT_URI, channelId);
    }

    /** The URI of the channels of one TV input. */
    public static Uri buildChannelsUriForInput(String inputId) {
        Uri.Builder builder = Channels.CONTENT_URI.buildUpon();
        if (inputId != null) {
            builder.appendQueryParameter(TvContract.PARAM_INPUT, inputId);
        }
        return builder.build();
    }

    /** The input id of a TV input service component. */
    public static String buildInputId(ComponentName name) {
        return TvContract.buildInputId(name);
    }

    /** The URI of the preview programs of one channel. */
    public static Uri buildPreviewProgramsUriForChannel(long channelId) {
        return PreviewPrograms.CONTENT_URI.buildUpon().appendQueryParameter(TvContract.PARAM_CHANNEL, String.valueOf(channelId)).build();
    }

    /** The URI of one watch-next program. */
    public static Uri buildWatchNextProgramUri(long watchNextProgramId) {
        return ContentUris.withAppendedId(WatchNextPrograms.CONTENT_URI, watchNextProgramId);
    }

    /** Asks the system to show a preview channel on the home screen. */
    public static void requestChannelBrowsable(Context context, long channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TvContract.requestChannelBrowsable(context, channelId);
        }
    }

    public static final class Channels {
        /** content://android.media.tv/channel. */
        public static final Uri CONTENT_URI = contentUri(PATH_CHANNEL);

        private Channels() {
        }
    }

    public static final class PreviewPrograms {
        /** content://android.media.tv/preview_program. */
        public static final Uri CONTENT_URI = contentUri(PATH_PREVIEW_PROGRAM);

        private PreviewPrograms() {
        }
    }

    public static final class WatchNextPrograms {
        /** content://android.media.tv/watch_next_program. */
        public static final Uri CONTENT_URI = contentUri(PATH_WATCH_NEXT_PROGRAM);

        private WatchNextPrograms() {
        }
    }
}
