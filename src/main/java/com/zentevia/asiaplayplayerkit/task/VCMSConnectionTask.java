/*
 * Builds one JSON HTTP request, runs it off the main thread and hands the result to a callback.
 * The nested Builder collects the URL, method, headers, timeouts and an optional JSON body, and
 * appends device and video query parameters. createConnectionTask both constructs the task and
 * starts it on the shared thread pool. executeTask does the request in the background and stores
 * the status code and message in fields. onPostExecute then reads those fields on the main thread
 * and passes the body, status, message and tag to the callback.
 */
package com.zentevia.asiaplayplayerkit.task;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.zentevia.asiaplay.cloud.LocalBackend;
import com.zentevia.asiaplayplayerkit.log.PlayerLogger;
import com.zentevia.asiaplayplayerkit.util.PlayerNetworkUtils;
import com.zentevia.streaming.core.PlayerDevice;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONObject;

public class VCMSConnectionTask extends AsyncTask<Void, Void, String> {

    /**
     * Log tag taken from the runtime class name; it is unrelated to the caller's tag field, which
     * is only echoed back to the callback.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Written in executeTask on the background thread and read in onPostExecute; AsyncTask makes
     * these writes visible there. Stays 0 when an exception happens before any response arrives.
     */
    private int responseStatusCode;
    private String responseBodyString;
    private String responseMessage;

    private Uri uri;
    private String requestMethod; // GET POST PUT DELETE
    private String accessToken;
    private String playToken;
    private String territory;
    /**
     * A value of -1 means the HttpURLConnection default is kept; any other value, such as 5000, is
     * passed through as milliseconds.
     */
    private int connectTimeout;
    private int readTimeout;
    /**
     * Optional request body; when both are set, only the object is sent.
     */
    private JSONObject dataJSONObject;
    private JSONArray dataJSONArray;
    private VCMSRequestTaskResult httpUrlConnectionTaskResult;
    /**
     * Label chosen by the caller and returned unchanged in taskFinish, so one callback can tell
     * requests apart.
     */
    private String tag;

    private static final String POST = "POST";
    private static final String GET = "GET";
    private static final String PUT = "PUT";
    private static final String DELETE = "DELETE";

    /**
     * Private, so tasks come only from Builder.createConnectionTask, which also starts them.
     */
    private VCMSConnectionTask(Uri uri, String requestMethod,
                               String territory,
                               String accessToken,
                               String playToken,
                               int connectTimeout, int readTimeout,
                               JSONObject dataJSONObject, JSONArray dataJSONArray, String tag, VCMSRequestTaskResult httpUrlConnectionTaskResult) {

        this.uri = uri;
        this.requestMethod = requestMethod;
        this.territory = territory;
        this.accessToken = accessToken;
        this.playToken = playToken;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.dataJSONObject = dataJSONObject;
        this.dataJSONArray = dataJSONArray;
        this.tag = tag;
        this.httpUrlConnectionTaskResult = httpUrlConnectionTaskResult;
    }

    public static final class Builder {
        private String accessToken = null;
        private String playToken = null;
        private String tag = null;

        private int connectTimeout;
        private int readTimeout;

        private Uri uri;
        private JSONObject dataJSONObject;
        private JSONArray dataJSONArray;
        private VCMSRequestTaskResult httpUrlConnectionTaskResult;
        private String deviceType="android";
        /**
         * Evaluated once when the Builder is created; setPlayDeviceModelAndType overrides it
         * together with deviceType.
         */
        private String deviceModel= PlayerDevice.getDeviceModel();

        private String videoId;
        private String videoType;
        private String requestMethod = GET;

        private String dtwVideoResourceId;

        /**
         * Sent as a territory header by default; setTerritory(null) drops the header entirely.
         */
        private String territory="TW";

        private String userId;

        public Builder() {
            connectTimeout = -1;
            readTimeout = -1;
        }

        public Builder setData(JSONObject jsonData) {
            dataJSONObject = jsonData;
            return this;
        }

        public Builder setData(JSONArray jsonData){
            dataJSONArray = jsonData;
            return this;
        }
        /**
         * @param accessToken Bearer token sent in the Authorization header, or null
         **/
        public Builder setAccessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder setPlayToken(String playToken) {
            this.playToken = playToken;
            return this;
        }

        public Builder setCallback(VCMSRequestTaskResult httpUrlConnectionTaskResult) {
            this.httpUrlConnectionTaskResult = httpUrlConnectionTaskResult;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder delete() {
            requestMethod = DELETE;
            return this;
        }

        public Builder get() {
            requestMethod = GET;
            return this;
        }

        public Builder post() {
            requestMethod = POST;
            return this;
        }

        public Builder put() {
            requestMethod = PUT;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Appends the movie id and device parameters to the uri right away, using fixed device
         * values instead of the builder's deviceType and deviceModel fields; createConnectionTask
         * then appends its own parameters on top.
         */
        public Builder setUrl(String url, String dtwVideoResourceId){
            this.uri = Uri.parse(url).buildUpon()
                    .appendQueryParameter("movie_id", dtwVideoResourceId)
                    .appendQueryParameter("device_type", "android")
                    .appendQueryParameter("device_model", PlayerDevice.getDeviceModel())
                    .appendQueryParameter("os_version", PlayerDevice.getOsVersion())
                    .appendQueryParameter("sdk_version", PlayerDevice.getSdkVersion())
                    .build();
            return this;
        }

        /**
         * Replaces any uri set earlier, including one built by the two-argument overload.
         */
        public Builder setUrl(String url){
            this.uri = Uri.parse(url);
            return this;
        }

        public Builder setVideoInfo(String videoId, String videoType){
            this.videoId = videoId;
            this.videoType = videoType;
            return this;
        }

        public Builder setDTWVideoResourceId(String dtwVideoResourceId){
            this.dtwVideoResourceId = dtwVideoResourceId;
            return this;
        }

        public Builder setPlayDeviceModelAndType(String deviceType, String deviceModel){
            this.deviceType = deviceType;
            this.deviceModel = deviceModel;
            return this;
        }

        public Builder setTerritory(String teritory){
            this.territory = teritory;
            return this;
        }

        public Builder setUserIdentifier(String userId){
            this.userId = userId;
            return this;
        }

        /**
         * setUrl must be called first, because uri is dereferenced here. The returned task is
         * already running, so callers must not execute it again; AsyncTask throws
         * IllegalStateException on a second execute.
         */
        public VCMSConnectionTask createConnectionTask() {

            Uri.Builder builder = uri.buildUpon()
                    .appendQueryParameter("device_type", deviceType)
                    .appendQueryParameter("device_model", deviceModel)
                    .appendQueryParameter("os_version", PlayerDevice.getOsVersion())
                    .appendQueryParameter("sdk_version", PlayerDevice.getSdkVersion());

            // Optional parameters are appended only when non-null. For example, after only
            // setVideoInfo("42", null) the query gains cpp_id=42 and no type.
            if(userId != null){
                builder = builder.appendQueryParameter("account_id", userId);
            }

            if(videoId != null){
                builder = builder.appendQueryParameter("cpp_id", videoId);
            }

            if(videoType != null){
                builder = builder.appendQueryParameter("type", videoType);
            }

            if(dtwVideoResourceId != null){
                builder = builder.appendQueryParameter("movie_id", dtwVideoResourceId);
            }

            Uri tmpUri = builder.build();


            VCMSConnectionTask httpUrlConnectionTask = new VCMSConnectionTask(tmpUri,
                    requestMethod,
                    territory,
                    accessToken,
                    playToken,
                    connectTimeout,
                    readTimeout,
                    dataJSONObject,
                    dataJSONArray,
                    tag,
                    httpUrlConnectionTaskResult);

            // Uses the shared pool instead of the serial default executor, so several requests can
            // be in flight at once.
            httpUrlConnectionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            return httpUrlConnectionTask;
        }
    }

    /**
     * Blocks until the request finishes; doInBackground calls it on a pool thread. Returns the
     * response body, the first line of the error body, or an exception description, and does not
     * throw.
     */
    public String executeTask() {

        HttpURLConnection httpURLConnection = null;
        String jsonData = null;
        try {

            // The URL logged below is uri as built, not the value returned by LocalBackend.rewrite
            // that is actually opened.
            URL url = new URL(LocalBackend.rewrite(uri.toString()));

            PlayerLogger.d(TAG, "Url : " + uri.toString());
            // Logs only whether a token is present, never its value.
            PlayerLogger.d(TAG, "accessToken : " + (accessToken != null ? "<set>" : null));

            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod(requestMethod);
            httpURLConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");

            if (accessToken != null)
                httpURLConnection.setRequestProperty("Authorization", "Bearer " + accessToken);

            if (playToken != null)
                httpURLConnection.setRequestProperty("ASIAPLAY-PLAY-TOKEN", playToken);

            if (territory != null)
                httpURLConnection.setRequestProperty("ASIAPLAY-TERRITORY", territory);

            if (connectTimeout != -1)
                httpURLConnection.setConnectTimeout(connectTimeout);

            if (readTimeout != -1)
                httpURLConnection.setReadTimeout(readTimeout);

            httpURLConnection.setUseCaches(false);

            // A body is written only when JSON data was supplied; requests without one skip output
            // and keep the default redirect handling.
            if (dataJSONObject != null || dataJSONArray != null) {
                httpURLConnection.setInstanceFollowRedirects(false);
                httpURLConnection.setDoInput(true);
                httpURLConnection.setDoOutput(true);

                OutputStreamWriter out = new OutputStreamWriter(httpURLConnection.getOutputStream());

                if (dataJSONObject != null)
                    out.write(dataJSONObject.toString());
                else
                    out.write(dataJSONArray.toString());

                out.flush();
                out.close();
            }

            // getResponseCode sends the request if it has not been sent yet and blocks until the
            // response headers arrive.
            responseStatusCode = httpURLConnection.getResponseCode();
            responseMessage = httpURLConnection.getResponseMessage();

            PlayerLogger.d(TAG, "VCMSConnectionTask responseStatusCode : " + responseStatusCode);

            // A 200, or any status that has no error stream, is read from the input stream; other
            // codes go through the error stream branch.
            if (responseStatusCode == 200 || httpURLConnection.getErrorStream() == null) {
                // For a status such as 404 with no error body, getInputStream throws, so the catch
                // below returns an exception string while responseStatusCode keeps 404.
                jsonData = PlayerNetworkUtils.getStringFromInputStream(httpURLConnection.getInputStream());
            } else {
                // only the first line of the error body is returned
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getErrorStream(), Charset.forName("UTF-8")));
                // readLine returns null for an empty error body, so the callback then receives a
                // null body.
                String errorJsonData = bufferedReader.readLine();
                jsonData = errorJsonData;
                bufferedReader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // For example, a connect timeout gives a body starting with this prefix and a status
            // code that is still 0.
            jsonData = "VCMSConnectionTask Exception : " + e;
            Log.e(TAG, "VCMSConnectionTask Exception : " + e);
        } finally {
            if (httpURLConnection != null) {
                // Releases the connection on every path, including after an exception.
                httpURLConnection.disconnect();
            }
        }
        return jsonData;
    }

    @Override
    public String doInBackground(Void... params) {
        // Also stored in a field, so onPostExecute passes the same value as result.
        responseBodyString = executeTask();
        return responseBodyString;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);

        PlayerLogger.d(TAG, "VCMSConnectionTask response : " + result);

        // The callback must be non-null because it is dereferenced here. A cancelled task reaches
        // onCancelled instead, which does not notify the callback.
        httpUrlConnectionTaskResult.taskFinish(responseBodyString, responseStatusCode, responseMessage, tag);
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
    }
}
