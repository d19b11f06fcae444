/*
 * Static helpers that build ExoPlayer data source factories: one reads from a cache without ever
 * writing to it, the other makes plain HTTP requests carrying the app's user agent.
 */
package com.zentevia.asiaplayplayerkit.exoplayer;

import android.content.Context;

import com.zentevia.asiaplayplayerkit.util.UserAgent;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

public class DataSourceCreator {
    /**
     * ════════════════════════════════════════
     * Build read-only DataSource Factory
     * ════════════════════════════════════════
     *
     * @see CacheDataSource.Factory
     *
     * @param upstreamFactory Upstream DataSource Factory generation source
     * @param cache Cache
     *
     * @return A Factory that contains a cache
     *
     */
    public static CacheDataSource.Factory buildReadOnlyCacheDataSource(DataSource.Factory upstreamFactory,
                                                                        Cache cache) {

        // With a null write sink factory, cache misses are fetched from upstream but never stored.
        // Cached spans are read from files, and after a cache error, reads go to upstream instead
        // of failing.
        return new CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setCacheReadDataSourceFactory(new FileDataSource.Factory())
                .setCacheWriteDataSinkFactory(null)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
                .setEventListener(null);
    }

    /**
     * Only the user agent is set here, with no transfer listener or extra headers, unlike the
     * private HTTP factory in ExoplayerMediaSourceBuilder.
     */
    public static HttpDataSource.Factory buildHttpDataSourceFactory(Context context) {
        return new DefaultHttpDataSource.Factory()
                .setUserAgent(UserAgent.getUserAgent(context));
    }
}
