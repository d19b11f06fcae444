/*
 * Wraps every DataSource made by another factory so that an open failing with an HTTP
 * invalid-response-code error is logged at verbose level before the same exception is rethrown.
 * The log covers the request's method, URI, key and headers, plus the response code and message.
 * Reads, URI lookups, listener registration and close pass straight to the wrapped source.
 * Response headers come from the DataSource interface default, not from the wrapped source.
 */
package com.zentevia.asiaplayplayerkit.dash;

import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class DataSourceWrapperFactory implements DataSource.Factory {

    /**
     * Supplies the inner sources; each createDataSource call asks it for a fresh one, so no two
     * wrappers share an inner source.
     */
    public DataSource.Factory factory;

    public DataSourceWrapperFactory(DataSource.Factory factory) {
        this.factory = factory;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSourceWrapper(factory.createDataSource());
    }

    public class DataSourceWrapper implements DataSource {

        public DataSource dataSource;

        public DataSourceWrapper(DataSource dataSource) {
            this.dataSource = dataSource;
        }

        /**
         * Logs one request spec between start and end markers; a null spec logs nothing, and a
         * null header map skips only the header lines.
         */
        public void dummDataSpec(DataSpec spec) {

            if (spec != null) {

                Log.v("DataSourceWrapper", "dataSpec -------- E ");

                Log.v("DataSourceWrapper", "uri: " + spec.getHttpMethodString() + " " + spec.uri);
                Log.v("DataSourceWrapper", "uri: " + spec.key);


                Map<String, String> headers = spec.httpRequestHeaders;
                if (headers != null) {
                    for (Map.Entry<String, String> entry : headers.entrySet()) {

                        Log.v("DataSourceWrapper", "header (" + entry.getKey() + ": " + entry.getValue());

                    }
                }

                Log.v("DataSourceWrapper", "dataSpec -------- X ");
            }
        }

        /**
         * Other exception types, including plain IOExceptions such as timeouts, produce no log
         * output here.
         */
        public void dumpHttpException(Exception exception) {

            if (exception instanceof HttpDataSource.InvalidResponseCodeException) {
                HttpDataSource.InvalidResponseCodeException e = (HttpDataSource.InvalidResponseCodeException) exception;

                Log.v("DataSourceWrapper", "dumpHttpException -------- E ");

                dummDataSpec(e.dataSpec);


                Log.v("DataSourceWrapper", "dumpHttpException: " + e.responseCode);
                Log.v("DataSourceWrapper", "dumpHttpException " + e.responseMessage);

                Log.v("DataSourceWrapper", "dumpHttpException -------- X ");

            }
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            try {
                return dataSource.open(dataSpec);
            } catch (IOException e) {

                // Logging runs before the rethrow, so the caller still receives the original
                // exception unchanged.
                dumpHttpException(e);
                throw e;
            }
        }

        @Override
        public void addTransferListener(TransferListener transferListener) {
            dataSource.addTransferListener(transferListener);
        }

        @Override
        public void close() throws IOException {
            dataSource.close();
        }

        @Override
        public Map<String, List<String>> getResponseHeaders() {
            return DataSource.super.getResponseHeaders();
        }

        @Override
        public Uri getUri() {
            return dataSource.getUri();
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            // Returns whatever the inner source returns, including its end-of-input result.
            return dataSource.read(buffer, offset, length);
        }
    }
}
