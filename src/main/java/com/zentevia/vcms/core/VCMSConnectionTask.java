/*
 * Performs one HTTP request to a VCMS endpoint and hands the status code, status message and body
 * to a callback. A Builder collects the endpoint, query parameters, headers, timeouts and an
 * optional JSON body, and createTask assembles the final URI and constructs the task. When the
 * task runs as an AsyncTask, doInBackground calls executeConnection on a worker thread, which
 * fills the three response fields. onPostExecute then passes those fields to the callback on the
 * main thread. executeConnection can also be called directly; it returns a VCMSResponse, or null
 * if any exception occurred.
 */
package com.zentevia.vcms.core;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.zentevia.asiaplay.cloud.LocalBackend;
import com.zentevia.vcms.utils.HttpResponseStringParser;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An AsyncTask instance can be executed only once, so each request needs a fresh task from
 * Builder.createTask.
 */
public class VCMSConnectionTask extends AsyncTask<Void, Void, Void>
{
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Called on the main thread with the values executeConnection stored. If the request failed
     * before a reply arrived, the code is still 0 and the message and body may be null.
     */
    public interface AsyncTaskResult
    {
        void taskFinish(int responseCode, String responseMessage, String responseBodyString);
    }

    private static final String GET = "GET";
    private static final String POST = "POST";
    private static final String PUT = "PUT";
    private static final String DELETE = "DELETE";

    /**
     * These are set once in the constructor from Builder.createTask and only read afterwards.
     */
    private Uri uri;
    private String requestMethod;
    private String territory;
    private String accessToken;
    /**
     * A value of -1 keeps HttpURLConnection's default timeout. Any other value is passed through
     * as milliseconds.
     */
    private int connectTimeout;
    private int readTimeout;
    /**
     * At most one body is written: the object when it is present, otherwise the array.
     */
    private JSONObject dataJSONObject;
    private JSONArray dataJSONArray;

    private VCMSConnectionTask.AsyncTaskResult httpUrlConnectionTaskResult;
    /**
     * Written by executeConnection on the worker thread and read in onPostExecute. AsyncTask
     * orders the two, so the main thread sees the values. The code starts at 0 so that a failed
     * request reports 0.
     */
    private int responseCode = 0;
    private String responseMessage;
    private String responseBodyString;

    /**
     * The constructor is private, so tasks are created only through Builder.createTask.
     */
    private VCMSConnectionTask(Uri uri,
                               String requestMethod,
                               String territory,
                               String accessToken,
                               int connectTimeout,
                               int readTimeout,
                               JSONObject data,
                               JSONArray jsonArray,
                               AsyncTaskResult callback)
    {
        super();
        this.uri = uri;
        this.requestMethod = requestMethod;
        this.territory = territory;
        this.accessToken = accessToken;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.dataJSONObject = data;
        this.dataJSONArray = jsonArray;
        this.httpUrlConnectionTaskResult = callback;
    }

    /**
     * This call blocks on the network, so it must not run on the main thread; doInBackground calls
     * it. It returns null if any step throws, but fields set before the failure keep their values
     * for the callback.
     */
    public VCMSResponse executeConnection()
    {
        VCMSResponse result = null;
        HttpURLConnection httpURLConnection = null;

        try
        {
            // The built URI goes through LocalBackend.rewrite, and the string it returns is what
            // actually gets opened.
            URL targetURL = new URL(LocalBackend.rewrite(uri.toString()));
            httpURLConnection = (HttpURLConnection) targetURL.openConnection();
            httpURLConnection.setRequestMethod(requestMethod);

            // The JSON content type is sent on every request, including a GET without a body.
            httpURLConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            // Headers are added only when set: a null token or territory sends no Authorization or
            // ASIAPLAY-TERRITORY header at all.
            if (accessToken != null)
            {
                httpURLConnection.setRequestProperty("Authorization", "Bearer " + accessToken);
            }
            if (territory != null)
            {
                httpURLConnection.setRequestProperty("ASIAPLAY-TERRITORY", territory);
            }

            if (connectTimeout != -1)
            {
                httpURLConnection.setConnectTimeout(connectTimeout);
            }

            if (readTimeout != -1)
            {
                httpURLConnection.setReadTimeout(readTimeout);
            }

            httpURLConnection.setUseCaches(false);
            if (dataJSONObject != null || dataJSONArray != null)
            {
                // Redirects aren't followed for requests with a body, so a 3xx reply comes back to
                // the caller as its own status.
                httpURLConnection.setInstanceFollowRedirects(false);
                httpURLConnection.setDoInput(true);
                httpURLConnection.setDoOutput(true);
                OutputStreamWriter writer = new OutputStreamWriter(httpURLConnection.getOutputStream());

                if (dataJSONObject != null)
                {
                    writer.write(dataJSONObject.toString());
                }
                else
                {
                    writer.write(dataJSONArray.toString());
                }
                writer.flush();
                // Closing the writer finishes the body before getResponseCode sends the request
                // and waits for the reply.
                writer.close();
            }
            responseCode = httpURLConnection.getResponseCode();
            responseMessage = httpURLConnection.getResponseMessage();
            // Only exactly 200 takes this branch. Any other status, such as 201 or 204, reads from
            // getErrorStream, which gives null when the connection didn't fail, so the body stays
            // null.
            if (responseCode == HttpURLConnection.HTTP_OK)
            {
                InputStream inputStream = httpURLConnection.getInputStream();
                if (inputStream != null)
                {
                    // The whole success body is turned into a string by HttpResponseStringParser.
                    responseBodyString = HttpResponseStringParser.parse(inputStream);
                }
            }
            else
            { // read the error message
                InputStream inputStream = httpURLConnection.getErrorStream();
                if (inputStream != null)
                {
                    BufferedReader in = new BufferedReader(new InputStreamReader(
                            inputStream,"UTF-8"));
                    // Only the first line of the error body is kept.
                    responseBodyString = in.readLine();
                    in.close();
                }
            }

            // The response object is built only after the whole exchange has run. A null return
            // therefore means an exception, while HTTP errors come back with their code set.
            result = new VCMSResponse();
            result.responseCode = responseCode;
            result.responseMessage = responseMessage;
            result.responseBody = responseBodyString;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e(TAG, "HttpUrlConnectionTask Exception : " + e);
        }
        finally
        {
            // Runs on success and on failure alike, releasing the connection used for this single
            // request.
            if (httpURLConnection != null)
                httpURLConnection.disconnect();
        }
        return result;
    }

    /**
     * After a cancel, AsyncTask calls this instead of onPostExecute, so the callback never fires.
     */
    @Override
    public void onCancelled()
    {
        super.onCancelled();
    }

    @Override
    public void onPreExecute()
    {
        super.onPreExecute();
    }

    /**
     * The returned VCMSResponse is discarded here. Results reach the callback only through the
     * fields that executeConnection sets.
     */
    @Override
    public Void doInBackground(Void... params)
    {
        executeConnection();
        return null;
    }

    /**
     * setCallback must have been called before execution, because the callback is invoked here
     * without a null check.
     */
    @Override
    public void onPostExecute(Void aVoid)
    {
        super.onPostExecute(aVoid);
        httpUrlConnectionTaskResult.taskFinish(responseCode, responseMessage, responseBodyString);
    }

    /**
     * A plain result holder returned by executeConnection, carrying the same three values that are
     * given to the callback.
     */
    public static class VCMSResponse
    {
        public int responseCode;
        public String responseMessage;
        public String responseBody;
    }


    /**
     * Accumulates request settings. The defaults are a GET with no token, territory, body or
     * timeouts, and device fields taken from DeviceConstants. Only createTask turns endPoint and
     * these fields into the request URI.
     */
    public static final class Builder
    {
        private String endPoint;
        private Uri uri;
        private String accessToken = null;
        /**
         * Extra query parameters. Because this is a map, a repeated name keeps only its last
         * value, and entries are appended in HashMap iteration order, not insertion order.
         */
        public HashMap<String, String> parametersMap = new HashMap<>();

        /**
         * The device fields default to this device's own values when the Builder is constructed.
         * Passing null through a setter drops that query parameter from the URI.
         */
        private String deviceType = DeviceConstants.DEVICE_TYPE;
        private String device_model = DeviceConstants.model();
        private String osVersion = DeviceConstants.osRelease();
        private String sdkVersion = Integer.toString(DeviceConstants.sdkVersion());
        private String videoId;
        private String videoCode;
        /**
         * Sent as the type query parameter unless it is set to null.
         */
        private String videoType = Constants.VIDEO_TYPE_MASTER;

        private String requestMethod = GET;
        private String territory = null;
        private int connectTimeout = -1;
        private int readTimeout = -1;
        private VCMSConnectionTask.AsyncTaskResult httpUrlConnectionTaskResult;
        private JSONObject dataJSONObject;
        private JSONArray dataJSONArray;

        public String urlString;
        public Uri.Builder targetUriBuilder;

        public Builder(String endPoint)
        {
            this.endPoint = endPoint;
        }

        public Builder videoId(String videoId)
        {
            this.videoId = videoId;
            return this;
        }

        public Builder videoCode(String videoCode)
        {
            this.videoCode = videoCode;
            return this;
        }

        public Builder videoType(String videoType)
        {
            this.videoType = videoType;
            return this;
        }

        public Builder setData(JSONObject jsonObject)
        {
            this.dataJSONObject = jsonObject;
            return this;
        }

        public Builder setTerritory(String territory)
        {
            this.territory = territory;
            return this;
        }

        /**
         * Sets three of the four device fields at once and leaves sdkVersion unchanged.
         */
        public Builder deviceInfo(String deviceType, String deviceModel, String osVersion)
        {
            this.deviceType = deviceType;
            this.device_model = deviceModel;
            this.osVersion = osVersion;
            return this;
        }

        /**
         * This overload and the next take their device values from DeviceConstants, ignoring
         * anything passed to deviceInfo or the single-field setters.
         */
        public Builder setUrl(String url)
        {
            this.uri = Uri.parse(url)
                    .buildUpon()
                    .appendQueryParameter("device_type", DeviceConstants.DEVICE_TYPE)
                    .appendQueryParameter("device_model", DeviceConstants.model())
                    .appendQueryParameter("os_version", DeviceConstants.osRelease())
                    .build();
            return this;
        }

        public Builder setUrl(String url, String movieId)
        {
            this.uri = Uri.parse(url)
                    .buildUpon()
                    .appendQueryParameter("movie_id", movieId)
                    .appendQueryParameter("device_type", DeviceConstants.DEVICE_TYPE)
                    .appendQueryParameter("device_model", DeviceConstants.model())
                    .appendQueryParameter("os_version", DeviceConstants.osRelease())
                    .build();
            return this;
        }

        /**
         * Uses the caller's device type and model instead of DeviceConstants, but still the
         * device's own os_version.
         */
        public Builder setUrl(String url, String cppId, String type, String accountId, String dtwDeviceType, String dtwDeviceModel)
        {
            this.uri = Uri.parse(url)
                    .buildUpon()
                    .appendQueryParameter("cpp_id", cppId)
                    .appendQueryParameter("type", type)
                    .appendQueryParameter("device_type", dtwDeviceType)
                    .appendQueryParameter("device_model", dtwDeviceModel)
                    .appendQueryParameter("os_version", DeviceConstants.osRelease())
                    .appendQueryParameter("account_id", accountId)
                    .build();
            return this;
        }

        public Builder setReadTimeout(int readTimeout)
        {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout)
        {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder deviceModel(String device_model)
        {
            this.device_model = device_model;
            return this;
        }

        public Builder osVersion(String osVersion)
        {
            this.osVersion = osVersion;
            return this;
        }

        public Builder sdkVersion(String sdkVersion)
        {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder deviceType(String deviceType)
        {
            this.deviceType = deviceType;
            return this;
        }

        public Builder setCallback(VCMSConnectionTask.AsyncTaskResult callback)
        {
            this.httpUrlConnectionTaskResult = callback;
            return this;
        }

        /**
         * Each of these four methods sets the HTTP method, so the last one called before
         * createTask wins.
         */
        public Builder delete()
        {
            this.requestMethod = DELETE;
            return this;
        }

        public Builder get()
        {
            this.requestMethod = GET;
            return this;
        }

        public Builder put()
        {
            this.requestMethod = PUT;
            return this;
        }

        public Builder post()
        {
            this.requestMethod = POST;
            return this;
        }

        /**
         * Null or empty names are ignored. A null value is still stored under its name.
         */
        public Builder parameter(String parameter, String value)
        {
            if (parameter != null && parameter.length() > 0)
            {
                parametersMap.put(parameter, value);
            }
            return this;
        }

        public Builder setAccessToken(String accessToken)
        {
            this.accessToken = accessToken;
            return this;
        }

        /**
         * Builds the URI as endPoint plus query parameters in a fixed order: device_model,
         * os_version, sdk_version, type, device_type, cpp_id, then the custom parameters. Each
         * built-in parameter is skipped when its value is null.
         */
        public VCMSConnectionTask createTask()
        {
            Uri.Builder uriBuilder = Uri.parse(endPoint)
                    .buildUpon();

            if (device_model != null)
            {
                uriBuilder.appendQueryParameter("device_model", device_model);
            }

            if (osVersion != null)
            {
                uriBuilder.appendQueryParameter("os_version", osVersion);
            }

            if (sdkVersion != null)
            {
                uriBuilder.appendQueryParameter("sdk_version", sdkVersion);
            }

            if (videoType != null)
            {
                uriBuilder.appendQueryParameter("type", videoType);
            }

            if (deviceType != null)
            {
                uriBuilder.appendQueryParameter("device_type", deviceType);
            }

            if (videoCode != null)
            {
                uriBuilder.appendQueryParameter("cpp_id", videoCode);
            }

            // When both videoCode and videoId are set, cpp_id appears twice, first with the code
            // and then with the id, for example cpp_id=A1&cpp_id=42.
            if (videoId != null)
            {
                uriBuilder.appendQueryParameter("cpp_id", videoId);
            }

            // A custom parameter with the same name as a built-in one, such as type, is appended
            // as a second value rather than replacing the first.
            if (parametersMap != null && (!parametersMap.isEmpty()))
            {
                for (Map.Entry<String, String> entry : parametersMap.entrySet())
                {
                    String parameter = entry.getKey();
                    String value = entry.getValue();

                    if (parameter != null && parameter.length() > 0)
                    {
                        uriBuilder.appendQueryParameter(parameter, value);
                    }
                }
            }

            // The Builder can be reused: each call builds a new task from its current fields,
            // sharing the same callback and body objects.
            return new VCMSConnectionTask(uriBuilder.build(), requestMethod, territory, accessToken, connectTimeout, readTimeout, dataJSONObject, dataJSONArray, httpUrlConnectionTaskResult);
        }
    }
}
