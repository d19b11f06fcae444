/*
 * Downloads a Widevine offline license for a DASH manifest and can save the returned key set ID to
 * a file as Base64 text. Static helpers read that file back. The constructor builds an HTTP data
 * source factory that reports transfers to the shared bandwidth meter, a file data source factory,
 * and an OfflineLicenseHelper aimed at the license URL. downloadOfflineLicenseKeySetId chooses a
 * data source, loads the manifest and its DRM format, downloads the license, and records the
 * result in offlineLicenseKeySetId and storedLicensePath. reset clears those two fields. release
 * also releases the license helper.
 */
package com.zentevia.asiaplayplayerkit.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Base64;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashUtil;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.apache.commons.io.FilenameUtils;

public class DownloadOfflineLicenseHelper {
    /**
     * Appended to the manifest's file name, minus its extension, to name the stored license file.
     */
    private static final String LICENSE_EXTENSION = ".lic";
    public String offlineLicenseUrl;
    public byte[] offlineLicenseKeySetId;
    public String storedLicensePath;

    public OfflineLicenseHelper offlineLicenseHelper;
    public com.google.android.exoplayer2.upstream.FileDataSource.Factory fileDataSourceFactory;
    public HttpDataSource.Factory httpDataSourceFactory;
    /**
     * Every override only calls super, so this behaves like the base dispatcher and is passed to
     * the Widevine helper.
     */
    public DrmSessionEventListener.EventDispatcher eventDispatcher = new DrmSessionEventListener.EventDispatcher() {
        @Override
        public void addEventListener(Handler handler, DrmSessionEventListener eventListener) {
            super.addEventListener(handler, eventListener);
        }

        @Override
        public void drmKeysLoaded() {
            super.drmKeysLoaded();
        }

        @Override
        public void drmKeysRemoved() {
            super.drmKeysRemoved();
        }

        @Override
        public void drmKeysRestored() {
            super.drmKeysRestored();
        }

        @Override
        public void drmSessionAcquired(int windowIndex) {
            super.drmSessionAcquired(windowIndex);
        }

        @Override
        public void drmSessionManagerError(Exception error) {
            super.drmSessionManagerError(error);
        }

        @Override
        public void drmSessionReleased() {
            super.drmSessionReleased();
        }

        @Override
        public void removeEventListener(DrmSessionEventListener eventListener) {
            super.removeEventListener(eventListener);
        }

        @Override
        public DrmSessionEventListener.EventDispatcher withParameters(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
            return super.withParameters(windowIndex, mediaPeriodId);
        }
    };

    /**
     * An UnsupportedDrmException from newWidevineInstance propagates out of this constructor, so
     * no half-built instance is returned.
     */
    public DownloadOfflineLicenseHelper(Context context, String userAgent, String offlineLicenseUrl) throws UnsupportedDrmException {
        httpDataSourceFactory = buildHttpDataSourceFactory(userAgent, DefaultBandwidthMeter.getSingletonInstance(context));
        fileDataSourceFactory = new com.google.android.exoplayer2.upstream.FileDataSource.Factory();
        this.offlineLicenseUrl = offlineLicenseUrl;
        offlineLicenseHelper = OfflineLicenseHelper.newWidevineInstance(offlineLicenseUrl, httpDataSourceFactory, eventDispatcher);
    }

    private static HttpDataSource.Factory buildHttpDataSourceFactory(String userAgent, DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSource.Factory().setUserAgent(userAgent).setTransferListener(bandwidthMeter);
    }

    /**
     * For example, the manifest "/sdcard/v/movie.mpd" with folder "/sdcard/v" is read through the
     * file source. Its key set ID is written to "/sdcard/v/movie.lic", and that path is kept in
     * storedLicensePath.
     */
    public boolean downloadOfflineLicenseKeySetId(String manifestUrl, String offlineLicenseStorageFolder) throws IOException, InterruptedException, UnsupportedDrmException {
        DataSource dataSource;
        // Any occurrence of "http" in the lowercased string selects the HTTP source, not just a
        // leading scheme. Everything else is read as a local file.
        if (manifestUrl.toLowerCase().contains("http")) {
            dataSource = httpDataSourceFactory.createDataSource();
        } else {
            dataSource = fileDataSourceFactory.createDataSource();
        }
        // Load the DASH manifest and take the DRM format of its first period
        Format format = DashUtil.loadFormatWithDrmInitData(dataSource, ParsingLoadable.load(dataSource, new DashManifestParser(), Uri.parse(manifestUrl), 4).getPeriod(0));

        // Overwrites any key set ID from an earlier download on this instance.
        offlineLicenseKeySetId = offlineLicenseHelper.downloadLicense(format);
        // With a null folder nothing is written, and success depends only on the key set ID.
        if (offlineLicenseStorageFolder != null) {
            storedLicensePath = storeLicense(offlineLicenseStorageFolder, FilenameUtils.removeExtension(Uri.parse(manifestUrl).getLastPathSegment()) + LICENSE_EXTENSION, offlineLicenseKeySetId);
            return storedLicensePath != null && offlineLicenseKeySetId != null;
        }
        return offlineLicenseKeySetId != null;
    }

    public void release() {
        if (offlineLicenseHelper != null)
            offlineLicenseHelper.release();
        // Clears the results as reset does, after releasing the Widevine helper.
        offlineLicenseKeySetId = null;
        storedLicensePath = null;
    }

    /**
     * Keeps the license helper, so the instance can download again.
     */
    public void reset() {
        offlineLicenseKeySetId = null;
        storedLicensePath = null;
    }

    /**
     * Returns null instead of throwing when Widevine is unsupported, so callers must check for
     * null.
     */
    public static DownloadOfflineLicenseHelper requestDownloadOfflineLicenseHelper(Context context, String userAgent, String offlineLicenseUrl) {
        DownloadOfflineLicenseHelper offlineLicenseHelper = null;
        try {
            offlineLicenseHelper = new DownloadOfflineLicenseHelper(context, userAgent, offlineLicenseUrl);

        } catch (UnsupportedDrmException e) {
            e.printStackTrace();
        }

        return offlineLicenseHelper;
    }

    /**
     * Creates the file if it is missing. Opening a FileOutputStream on an existing file truncates
     * it, so only the new Base64 text remains.
     */
    private static String storeLicense(String offlineLicenseStorageFolder, String licenseFileName, byte[] offlineLicenseKeySetId) throws IOException {


        File licenseFile = new File(offlineLicenseStorageFolder, licenseFileName);
        if (!licenseFile.exists()) {
            try {
                licenseFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        FileOutputStream fos = new FileOutputStream(licenseFile);
        OutputStreamWriter writer = new OutputStreamWriter(fos);
        // Encoded with Base64.DEFAULT, the same flag readLicense uses to decode.
        writer.append(Base64.encodeToString(offlineLicenseKeySetId, Base64.DEFAULT));
        writer.close();
        fos.flush();
        fos.close();

        return licenseFile.getAbsolutePath();
    }

    /**
     * Returns the folder of a local manifest path. It returns null for a null path or for any path
     * containing "http", which is the same test the download uses.
     */
    public static String getDefaultLicenseStoreFolder(String manifestPath) {
        if (manifestPath == null || manifestPath.toLowerCase().contains("http"))
            return null;
        else
            return new File(manifestPath).getParent();
    }

    public static byte[] readLicense(String licensePath) throws IOException {
        return readLicense(new File(licensePath));
    }

    public static byte[] readLicense(String offlineLicenseStorageFolder, String licenseFileName) throws IOException {
        return readLicense(new File(offlineLicenseStorageFolder, licenseFileName));
    }

    /**
     * Reads only the first line of the file and Base64-decodes it into the key set ID bytes.
     */
    public static byte[] readLicense(File licenseFile) throws IOException {
        FileInputStream fis = new FileInputStream(licenseFile);

        BufferedReader br = new BufferedReader(new InputStreamReader(fis));
        String mimeTypeBase64Str = br.readLine();

        byte[] mimeTypeBytes = Base64.decode(mimeTypeBase64Str, Base64.DEFAULT);

        br.close();

        return mimeTypeBytes;
    }

    /**
     * Null before a download, after reset or release, or when the download returned no ID.
     */
    public byte[] getDownloadedOfflineLicenseKeySetId() {
        return offlineLicenseKeySetId;
    }

    public String getDownloadedOfflineLicenseLocalPath() {
        return storedLicensePath;
    }
}
