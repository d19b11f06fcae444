/*
 * Turns a MediaProperties description into a single ExoPlayer MediaSource. The constructor builds
 * one upstream DataSource factory that every branch and every subtitle source reads through;
 * buildMediaSources then parses the video URL and picks a factory by content type. Only the DASH
 * branch adds signed headers and a cookie to each request and sets up Widevine DRM, either from
 * the media properties or from a DrmSessionManager. That manager must be set with
 * setDrmSessionManager before building to take effect. Each subtitle with a non-null link becomes
 * a side source merged with the main one.
 */
package com.zentevia.asiaplayplayerkit.exoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.zentevia.asiaplayplayerkit.dash.DataSourceWrapperFactory;
import com.zentevia.asiaplayplayerkit.dash.manifest.ZenteViaDashManifestParser;
import com.zentevia.asiaplayplayerkit.log.PlayerLogger;
import com.zentevia.asiaplayplayerkit.model.MediaProperties;
import com.zentevia.asiaplayplayerkit.model.SubtitleResource;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.offline.FilteringManifestParser;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.ResolvingDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.common.collect.ImmutableMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ════════════════════════════════════════
 * MediaSource build logic
 * ════════════════════════════════════════
 *
 */
public class ExoplayerMediaSourceBuilder {

    private final String TAG = ExoplayerMediaSourceBuilder.class.getSimpleName();

    // ┏━━━━━━━━━━━━━━━━━━━━━━━━ ▣
    //    Members :
    // ┗━━━━━━━━━━━━━━━━━━━━━━━━ ▣
    private DataSource.Factory mediaDataSourceFactory;
    /**
     * None of its getters are called in the constructor; they are read only when buildMediaSources
     * runs.
     */
    private MediaProperties mediaProperties;
    private Context context;
    /**
     * When non-null, the DASH branch ignores the license URL, license headers and offline key set
     * in mediaProperties and hands this manager to every media item. HLS and progressive sources
     * never use it.
     */
    public DefaultDrmSessionManager drmSessionManager;

    /**
     * Set as the tag of every MediaItem built here, but not of the subtitle sources, so it travels
     * with the item into the player's timeline.
     */
    private MediaTag mediaTag;

    // ┏━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
    //    Constructor :
    // ┗━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
    public ExoplayerMediaSourceBuilder(@NonNull Context context, @NonNull MediaProperties mediaProperties, MediaTag mediaTag) {
        this.context = context;
        this.mediaProperties = mediaProperties;
        // Built once, so every source from this builder, subtitles included, shares this factory.
        // The logging-wrapper decision is also made here rather than on each build.
        this.mediaDataSourceFactory = buildDataSourceFactory(context);
        this.mediaTag = mediaTag;
    }

    // ┏━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
    //    Set drm :
    // ┗━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
    public ExoplayerMediaSourceBuilder setDrmSessionManager(DefaultDrmSessionManager drmSessionManager) {
        this.drmSessionManager = drmSessionManager;
        // Returns this so the call can be chained before buildMediaSources.
        return this;
    }

    // ┏━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
    //    Build MediaSource :
    // ┗━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
    @NonNull
    public MediaSource buildMediaSources() {

        // Each call parses the URL afresh and returns a new source tree; the builder keeps no
        // reference to earlier results.
        Uri contentUri = Uri.parse(mediaProperties.getVideoUrl());

        return buildMediaSource(contentUri);
    }

    // ┏━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
    //    Build MediaSource :
    // ┗━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
    @SuppressLint("UnsafeOptInUsageError")
    private MediaSource buildMediaSource(@NonNull Uri contentUri) {

        PlayerLogger.d(TAG, "buildMediaSource contentUri : " + contentUri);

        MediaSource mediaSource;

        // DASH, HLS and other (progressive) content types; any other value is left to
        // DefaultMediaSourceFactory to detect.
        switch (mediaProperties.getContentType()) {
            case C.CONTENT_TYPE_DASH:
                // A fresh map per build. Signed headers go in first, so a Cookie entry among them
                // is replaced by the signed cookie: signed headers {Cookie: a} plus signed cookie
                // b ends as {Cookie: b}.
                Map<String, String> requestHeaders = new HashMap<>();
                if (mediaProperties.getSignedHeaders() != null) {
                    requestHeaders.putAll(mediaProperties.getSignedHeaders());
                }

                if (mediaProperties.getSignedCookie() != null) {
                    String cookie = mediaProperties.getSignedCookie();
                    requestHeaders.put("Cookie", cookie);
                }
                // Every DataSpec opened for this stream, manifest and segments alike, passes
                // through applyRequestHeaders with the map captured here, so the headers reach
                // each request without changing the shared upstream factory.
                DataSource.Factory openFromCacheDataSourceFactory = new ResolvingDataSource.Factory(mediaDataSourceFactory,
                        dataSpec -> applyRequestHeaders(requestHeaders, dataSpec));

                // Manifests go through the ZenteVia parser; the filtering wrapper gets no stream
                // keys, so nothing is filtered.
                DashMediaSource.Factory dashFactory = new DashMediaSource.Factory(openFromCacheDataSourceFactory)
                        .setManifestParser(new FilteringManifestParser<>(obtainDashManifestParser(), null));

                MediaItem.Builder mediaItemBuilder = new MediaItem.Builder().setUri(contentUri).setTag(mediaTag);

                if (drmSessionManager == null) { // Configure DRM through the media item


                    // check offline
                    if (mediaProperties.isOffline()) {

                        byte[] offlineLicenseKeySetId = mediaProperties.getOfflineLicenseKeySetId();
                        // The key set id selects a stored license rather than a license server
                        // request, so no license URI is set. Offline content without a key set id
                        // gets no DRM configuration at all.
                        if (offlineLicenseKeySetId != null) {
                            // Configure the requested offline DRM license
                            MediaItem.DrmConfiguration drmConfiguration =
                                    new MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID)
                                            .setKeySetId(offlineLicenseKeySetId)
                                            .build();

                            mediaItemBuilder.setDrmConfiguration(drmConfiguration);
                        }

                    } else {
                        // Online playback always gets a DRM configuration, even if the license URL
                        // is null. Missing headers go in as none, since 2.19.1 takes no null map.
                        String licenseServerUrl = mediaProperties.getLicenseServerUrl();
                        Map<String, String> extraLicenseProxyProperties = mediaProperties.getExtraLicenseProxyProperties();

                        MediaItem.DrmConfiguration drmConfiguration =
                                new MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID)
                                        .setLicenseRequestHeaders(extraLicenseProxyProperties != null ? extraLicenseProxyProperties : ImmutableMap.of())
                                        .setLicenseUri(licenseServerUrl)
                                        .build();

                        mediaItemBuilder.setDrmConfiguration(drmConfiguration);
                    }

                } else { // Provide the given DrmSessionManager for every media item.
                    // The lambda ignores its MediaItem argument, and the item carries no DRM
                    // configuration, so this manager's own settings decide licensing.
                    dashFactory.setDrmSessionManagerProvider(mediaItem -> drmSessionManager);
                }

                // The item is built only now, after the DRM branch, so any DrmConfiguration set
                // above is included.
                mediaSource =  dashFactory.createMediaSource(mediaItemBuilder.build());

                break;
            case C.CONTENT_TYPE_HLS:
                // HLS reads through the plain upstream factory: no signed headers, cookie or DRM
                // configuration reach these requests.
                mediaSource =  new HlsMediaSource.Factory(mediaDataSourceFactory)
                        .setPlaylistParserFactory(new DefaultHlsPlaylistParserFactory())
                        .createMediaSource(MediaItem.fromUri(contentUri)
                                .buildUpon()
                                .setTag(mediaTag)
                                .build());
                break;
            case C.CONTENT_TYPE_OTHER:
                mediaSource =  new ProgressiveMediaSource.Factory(mediaDataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(contentUri)
                                .buildUpon()
                                .setTag(mediaTag)
                                .build());
                break;
            default:
                // For example, C.CONTENT_TYPE_SS lands here rather than in a dedicated branch.
                mediaSource = new DefaultMediaSourceFactory(mediaDataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(contentUri)
                                .buildUpon()
                                .setTag(mediaTag)
                                .build());
                break;
        }

        // Subtitle
        List<MediaItem.SubtitleConfiguration> subtitleConfigurationList =
                getSubtitleConfigurationList(mediaProperties.getListSubtitleResource());

        // Null, empty or all-null-link subtitle input yields an empty list and leaves the main
        // source unwrapped.
        if (!subtitleConfigurationList.isEmpty()) {

            // Slot 0 holds the main source and slot i + 1 holds the i-th subtitle; with two
            // subtitles the array has three entries.
            MediaSource[] mediaSourceList = new MediaSource[subtitleConfigurationList.size() + 1];
            mediaSourceList[0] = mediaSource;

            for (int i = 0; i < subtitleConfigurationList.size(); i++) {
                MediaItem.SubtitleConfiguration subtitleConfiguration = subtitleConfigurationList.get(i);
                // Each subtitle is rebuilt as a separate sideloaded source, using the
                // configuration's language and URI.
                mediaSourceList[i + 1] = prepareMediaSubtitleSource(
                        mediaDataSourceFactory,
                        subtitleConfiguration.language,
                        subtitleConfiguration.uri.toString()
                );
            }

            // The merged source exposes the tracks of all its children together, so the subtitles
            // are offered alongside the main stream.
            mediaSource =  new MergingMediaSource(mediaSourceList);
        }

        return mediaSource;
    }

    // ┏━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
    //    Set subtitle :
    // ┗━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
    private List<MediaItem.SubtitleConfiguration> getSubtitleConfigurationList(List<SubtitleResource> subtitleResources) {

        // Always returns a list, never null, so the caller can test isEmpty directly.
        List<MediaItem.SubtitleConfiguration> subtitleConfigurationList = new ArrayList<>();

        if (subtitleResources != null && subtitleResources.size() > 0) {
            for (SubtitleResource sub : subtitleResources) {
                // Entries without a link are skipped; a null language is passed through unchanged.
                if (sub.getLink() != null) {
                    // Every subtitle is declared as WebVTT whatever the link's extension.
                    MediaItem.SubtitleConfiguration subtitleConfiguration = new MediaItem.SubtitleConfiguration.Builder(Uri.parse(sub.getLink()))
                            .setLanguage(sub.getLanguage())
                            .setMimeType("text/vtt")
                            .setSelectionFlags(1) // default selection flag
                            .build();

                    subtitleConfigurationList.add(subtitleConfiguration);
                }
            }
        }

        return subtitleConfigurationList;
    }

    /**
     * Loads the whole subtitle file as one sample. trackName becomes the track's language, not a
     * label.
     */
    private static MediaSource prepareMediaSubtitleSource(DataSource.Factory dataSourceFactory, String trackName, String subtitleUrl) {

        MediaItem.SubtitleConfiguration subtitleConfiguration = new MediaItem.SubtitleConfiguration.Builder(Uri.parse(subtitleUrl))
                .setLanguage(trackName)
                .setMimeType("text/vtt")
                .setSelectionFlags(1) // default selection flag
                .build();

        // Duration is unset
        MediaSource subtiltleMediaSource = new SingleSampleMediaSource.Factory(dataSourceFactory)
                .createMediaSource(subtitleConfiguration, -9223372036854775807L);

        return subtiltleMediaSource;
    }

    // ┏━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
    //    Process applyRequestHeaders :
    // ┗━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
    public static DataSpec applyRequestHeaders(Map<String, String> requestHeaders, DataSpec dataSpec) throws IOException {
        // The map's entries are added to the spec's headers and win over any existing header of
        // the same name. IOException is declared only to match the resolver signature.
        return dataSpec.withAdditionalHeaders(requestHeaders);
    }
    // ┏━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
    //    Create DataSource factory :
    // ┗━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
    private DataSource.Factory buildDataSourceFactory(Context context) {

        // Upstream factory for network and local content.
        DataSource.Factory upstreamFactory = new DefaultDataSourceFactory(context, ExoplayerUtil.getDefaultBandwidthMeter(context), buildHttpDataSourceFactory(context));

        // If logging is enabled, wrap the upstream source.
        if (PlayerLogger.isLoggingEnabled()) {
            // The choice is fixed when the builder is constructed; changing the logging setting
            // later does not affect an existing builder's sources.
            return new DataSourceWrapperFactory(upstreamFactory);
        } else {
            return upstreamFactory;
        }
    }
    // ┏━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
    //    Create HttpDataSource factory :
    // ┗━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
    private HttpDataSource.Factory buildHttpDataSourceFactory(Context context) {
        // The bandwidth meter is registered as transfer listener so that HTTP transfers feed its
        // bandwidth estimate.
        return new DefaultHttpDataSource.Factory()
                .setUserAgent(getUserAgent())
                .setTransferListener(ExoplayerUtil.getDefaultBandwidthMeter(context))
                ;
    }

    public String getUserAgent() {
        // Util.getUserAgent combines this fixed name with the app's version name and the Android
        // release; the name is not taken from the context's package.
        return Util.getUserAgent(context, "com.zentevia.asiaplayplayerkit");
    }

    private DashManifestParser obtainDashManifestParser() {
        // A new parser instance for each DASH build, wrapped by the filtering parser above.
        return new ZenteViaDashManifestParser();
    }
}
