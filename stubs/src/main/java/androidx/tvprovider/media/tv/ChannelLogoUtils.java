// Stand-in for androidx.tvprovider (ChannelLogoUtils), a library no registry here serves. Own code
// written from the app's call and the platform's TV contract: a channel's logo is the file behind
// android.media.tv.TvContract.buildChannelLogoUri, written through the content resolver. Only the
// member the app calls, under the library's documented names.
package androidx.tvprovider.media.tv;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.tv.TvContract;

import java.io.OutputStream;

public final class ChannelLogoUtils {
    private ChannelLogoUtils() {
    }

    /** Stores the logo of a channel as PNG; true when it was written. */
    public static boolean storeChannelLogo(Context context, long channelId, Bitmap logo) {
        try (OutputStream out = context.getContentResolver().openOutputStream(TvContract.buildChannelLogoUri(channelId))) {
            return logo.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return false;
        }
    }
}
