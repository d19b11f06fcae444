/*
 * Fetches and parses DASH manifests with ExoPlayer's DashManifestParser. obtainDashManifest
 * downloads a manifest with optional request headers, parses it, and passes it to
 * parseDashManifestInfo. That method copies the needed fields into the plain DashManifestInfo,
 * PeriodInfo and RepresentationInfo holders, and each period flattens its adaptation sets into one
 * representation list. printDashManifest fetches a manifest on its own and renders each
 * representation's format and codec profile as readable text.
 */
package com.zentevia.asiaplayplayerkit;

import android.net.Uri;
import android.util.Pair;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.BaseUrl;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.source.dash.manifest.Period;
import com.google.android.exoplayer2.source.dash.manifest.Representation;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManifestUtils {

    /**
     * A bad URL, a failed connection, a failed stream open or a parse error is printed and yields
     * null rather than throwing. The only IOException that escapes comes from closing the stream.
     */
    public static DashManifestInfo obtainDashManifest(String dashManifestUrl, HashMap<String, String> requestHeaders) throws IOException {
        DashManifest dashManifest = null;
        URL url = null;
        try {
            url = new URL(dashManifestUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (url == null) {
            return null;
        }
        URLConnection connection = null;
        try {
            connection = url.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (connection == null) {
            return (null);
        }
        // Headers are added before getInputStream, since URLConnection rejects new request
        // properties once it is connected.
        if (requestHeaders != null) {
            for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
                connection.addRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        InputStream response = null;
        try {
            response = connection.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (response == null) {
            return (null);
        }
        DashManifestParser parser = new DashManifestParser();
        try {
            // The manifest URL is passed as the base URI so relative BaseURL entries resolve
            // against it.
            dashManifest = parser.parse(Uri.parse(dashManifestUrl), response);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream whether parsing succeeded or not.
            response.close();
        }

        return dashManifest != null ? parseDashManifestInfo(dashManifest) : null;
    }

    /**
     * Copies dynamic and durationMs, then wraps each period in order, so periodInfoList index i
     * matches manifest period i.
     */
    public static DashManifestInfo parseDashManifestInfo(DashManifest manifest) {
        DashManifestInfo info = new DashManifestInfo();
        info.dynamic = manifest.dynamic;
        info.durationMs = manifest.durationMs;
        int size = manifest.getPeriodCount();
        for (int periodIdx = 0 ; periodIdx < size; periodIdx++) {
            Period period = manifest.getPeriod(periodIdx);
            PeriodInfo periodInfo = new PeriodInfo(period);
            info.periodInfoList.add(periodInfo);
        }
        return info;
    }

    /**
     * Unlike obtainDashManifest, every failure from URL to parse is thrown to the caller, and no
     * request headers are sent.
     */
    public static String printDashManifest(String dashManifestUrl) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        URL url = new URL(dashManifestUrl);
        URLConnection connection = url.openConnection();
        InputStream response = connection.getInputStream();
        DashManifestParser parser = new DashManifestParser();
        DashManifest manifest = parser.parse(Uri.parse(dashManifestUrl), response);
        int size = manifest.getPeriodCount();
        for (int periodIdx = 0 ; periodIdx < size; periodIdx++) {
            Period period = manifest.getPeriod(periodIdx);
            // Each period prints as "Period 0 : " followed by one braced block per representation
            // holding Format.toString() and, when known, a profile and level line.
            stringBuilder.append("Period ").append(periodIdx).append(" : ").append("\n");
            List<AdaptationSet> adaptationSetList = period.adaptationSets;
            for (AdaptationSet adaptationSet : adaptationSetList) {
                List<Representation> representationList = adaptationSet.representations;
                for (Representation representation : representationList) {
                    Format format = representation.format;
                    stringBuilder.append("    ").append("{").append("\n");
                    stringBuilder.append(format.toString()).append("\n");
                    // Null when no profile and level can be read from the format's codecs, in
                    // which case that line is left out.
                    Pair<Integer, Integer> profileLevelPair = MediaCodecUtil.getCodecProfileAndLevel(format);
                    if (profileLevelPair != null) {
                        stringBuilder.append("    ")
                                .append("profile=")
                                .append(profileLevelPair.first)
                                .append("    level=")
                                .append(profileLevelPair.second)
                                .append("\n");
                    }
                    stringBuilder.append("    ").append("}").append("\n").append("\n");
                }
            }
            stringBuilder.append("\n");
        }
        response.close();
        return stringBuilder.toString();
    }

    /**
     * periodInfoList starts empty, so a manifest with no periods yields an empty list, not null.
     */
    public static class DashManifestInfo {
        public boolean dynamic;
        public long durationMs;
        public List<PeriodInfo> periodInfoList = new ArrayList<>();
    }

    public static class PeriodInfo {
        public long startMs;
        public List<RepresentationInfo> representationInfoList = new ArrayList<>();
        /**
         * Every representation of every adaptation set lands in one list in manifest order, each
         * tagged with its set's track type. For example, a video set with 3 representations and an
         * audio set with 2 give 5 entries: 3 of video type, then 2 of audio type.
         */
        public PeriodInfo(Period period) {
            this.startMs = period.startMs;
            // Null adaptation or representation lists are skipped, leaving the list empty.
            if (period.adaptationSets != null) {
                for (int adaptationIdx = 0; adaptationIdx < period.adaptationSets.size(); adaptationIdx++) {
                    AdaptationSet adaptationSet = period.adaptationSets.get(adaptationIdx);
                    int adaptationType = adaptationSet.type;
                    if (adaptationSet.representations != null) {
                        for (int representationIdx = 0; representationIdx < adaptationSet.representations.size(); representationIdx++) {
                            Representation representation = adaptationSet.representations.get(representationIdx);
                            RepresentationInfo info = new RepresentationInfo(adaptationType, representation);
                            representationInfoList.add(info);
                        }
                    }
                }
            }
        }
    }

    public static class RepresentationInfo {
        public int type;
        public List<BaseUrl> baseUrl;
        public Format format;
        public RepresentationInfo(int type, Representation representation) {
            this.type = type;
            // Keeps references to the representation's base URL list and Format rather than
            // copies.
            this.baseUrl = representation.baseUrls;
            this.format = representation.format;
        }
    }
}
