/*
 * Turns player and CMS exceptions into compact JSON strings for error watch logs.
 * generateExoPlaybackExceptionJsonLog dispatches on the ExoPlaybackException type to one fill
 * method. The source branch searches the cause chain for an HTTP failure and adds the request URI
 * without its query, plus the response details. generateVCMSExceptionJsonLog writes either the
 * stack traces of a cause chain or the CMS error message and code. Null input, or a Throwable that
 * is not an ExoPlaybackException, yields an empty JSON object.
 */
package com.zentevia.asiaplayplayerkit.watchlog;

import android.text.TextUtils;

import com.zentevia.vcms.core.VCMSResponseException;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.gson.JsonObject;

import java.io.PrintWriter;
import java.io.StringWriter;

public class VCMSWatchErrorLogDetailsGenerator {
    /**
     * Upper bound on how many throwables of a cause chain buildStackTraceString prints.
     */
    private static int MAX_DEEP = 12;


    public static String generateExoPlaybackExceptionJsonLog(Throwable exception) {
        JsonObject jsonObject = new JsonObject();

        if (exception == null) {
            return jsonObject.toString();
        }
        if (exception instanceof ExoPlaybackException) {
            ExoPlaybackException epe = (ExoPlaybackException) exception;
            // a failure while filling in details must not break the log itself
            switch (epe.type) {

                // If a fill method throws midway, the properties it added before the failure stay
                // in the object, so the log may be partial.
                case ExoPlaybackException.TYPE_SOURCE:
                    try {
                        fillSourceExceptionToJsonObject(jsonObject, epe);
                    } catch (Throwable ignored) {
                    }
                    break;

                case ExoPlaybackException.TYPE_RENDERER:
                    try {
                        fillRenderExceptionToJsonObject(jsonObject, epe);
                    } catch (Throwable ignored) {
                    }
                    break;

                case ExoPlaybackException.TYPE_UNEXPECTED:
                    try {
                        fillUnexpectedExceptionToJsonObject(jsonObject, epe);
                    } catch (Throwable ignored) {
                    }
                    break;

                case ExoPlaybackException.TYPE_REMOTE:
                    try {
                        fillRemoteExceptionToJsonObject(jsonObject, epe);
                    } catch (Throwable ignored) {
                    }
                    break;

            }

        }

        return jsonObject.toString();
    }

    public static void fillRemoteExceptionToJsonObject(JsonObject jsonObject, ExoPlaybackException epe) {
        jsonObject.addProperty("type", "TYPE_REMOTE");
        // Remote errors carry only the top-level message.
        jsonObject.addProperty("errorMessage", epe.getMessage());
    }

    public static void fillUnexpectedExceptionToJsonObject(JsonObject jsonObject, ExoPlaybackException epe) {
        jsonObject.addProperty("type", "TYPE_UNEXPECTED");
        // getUnexpectedException is valid only for TYPE_UNEXPECTED, which the dispatcher has
        // already matched before calling this.
        jsonObject.addProperty("errorMessage", epe.getUnexpectedException().getMessage());
    }

    public static void fillRenderExceptionToJsonObject(JsonObject jsonObject, ExoPlaybackException epe) {
        jsonObject.addProperty("type", "TYPE_RENDERER");
        jsonObject.addProperty("errorMessage", epe.getRendererException().getMessage());
        // rendererFormat can be null, and then only the type and message are written.
        Format format = epe.rendererFormat;
        if (format != null) {

            // A 1920 by 1080 format gives "1920 x 1080"; unknown dimensions, held as
            // Format.NO_VALUE, give "-1 x -1".
            String resolution = String.format("%1$s x %2$s", format.width, format.height);
            jsonObject.addProperty("resolution", resolution);
            jsonObject.addProperty("bitrate", format.bitrate);
            jsonObject.addProperty("frameRate", format.frameRate);
            jsonObject.addProperty("codecs", format.codecs);
            jsonObject.addProperty("sampleMimeType", format.sampleMimeType);
            if (format.drmInitData != null) {
                jsonObject.addProperty("schemeType", format.drmInitData.schemeType);
            }
        }
    }

    public static void fillSourceExceptionToJsonObject(JsonObject jsonObject, ExoPlaybackException epe) {

        // The HTTP failure is searched for starting at the direct cause, not at epe itself.
        Throwable cause = epe.getCause();

        jsonObject.addProperty("type", "TYPE_SOURCE");
        jsonObject.addProperty("errorMessage", epe.getMessage());
        if (cause != null) {
            HttpDataSource.HttpDataSourceException hdse = takeOutHttpDataSourceException(cause);
            if (hdse != null) {

                // The HTTP exception's own message goes under "message", separate from the outer
                // "errorMessage".
                jsonObject.addProperty("message", hdse.getMessage());
                if (hdse.dataSpec != null && hdse.dataSpec.uri != null) {

                    // The query is stripped so only the part of the URI before the question mark
                    // reaches the log.
                    jsonObject.addProperty("dataSpecUri", parserDataSpecUri(getDataSpecUri(hdse)));
                }


                // Only InvalidResponseCodeException has a status code and body, so for other HTTP
                // failures nothing is added after the URI.
                if (hdse instanceof HttpDataSource.InvalidResponseCodeException) {
                    HttpDataSource.InvalidResponseCodeException ce = (HttpDataSource.InvalidResponseCodeException) hdse;
                    jsonObject.addProperty("responseCode", Integer.toString(ce.responseCode));
                    jsonObject.addProperty("responseMessage", ce.responseMessage);
                    byte[] body = ce.responseBody;
                    if (body != null) {
                        try {
                            // The body bytes are decoded with the platform default charset.
                            String resultBody = new String(body);
                            jsonObject.addProperty("responseBody", resultBody);
                        } catch (Exception e) {

                        }
                    }

                }


            }


        }
    }


    /**
     * Falls back to an empty string when the exception has no data spec or URI.
     */
    private static String getDataSpecUri(HttpDataSource.HttpDataSourceException hdse) {
        String dataSpecUri = "";
        if (hdse.dataSpec != null && hdse.dataSpec.uri != null) {

            dataSpecUri = hdse.dataSpec.uri.toString();
        }
        return dataSpecUri;
    }

    public static String generateVCMSExceptionJsonLog(VCMSResponseException vcmsResponseException) {
        JsonObject jsonObject = new JsonObject();

        if (vcmsResponseException == null) {
            return jsonObject.toString();
        }

        jsonObject.addProperty("type", "TYPE_VCMS");
        // An exception with a cause is logged only as trace text. One without a cause gets its
        // error message and code, with the code stored under "responseCode".
        if (vcmsResponseException.getCause() != null) {
            String stackTraceString = buildStackTraceString(vcmsResponseException);
            jsonObject.addProperty("traceStack", stackTraceString);
        } else {
            jsonObject.addProperty("errorMessage", vcmsResponseException.errorMessage);
            jsonObject.addProperty("responseCode", vcmsResponseException.errorCode);
        }


        return jsonObject.toString();
    }

    /**
     * Each printStackTrace output already includes the Caused by sections of that throwable, so a
     * chain of three gives three traces of decreasing length, joined by newlines.
     */
    private static String buildStackTraceString(Throwable vcmsResponseException) {
        StringBuilder builder = new StringBuilder();
        Throwable tmp;
        tmp = vcmsResponseException;
        int deep = 0;
        // Stops at the end of the chain or after MAX_DEEP throwables, whichever comes first.
        while (null != tmp && deep < MAX_DEEP) {
            builder.append(getStackTraceString(tmp));
            builder.append("\n");
            tmp = tmp.getCause();

            deep++;
        }
        return builder.toString();
    }

    /**
     * Null gives an empty string; otherwise it returns the text printStackTrace would write to the
     * console.
     */
    public static String getStackTraceString(Throwable tmp) {
        if (tmp == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        tmp.printStackTrace(pw);
        pw.flush();
        String string = writer.toString();
        return string;
    }


    private static HttpDataSource.HttpDataSourceException takeOutHttpDataSourceException(Throwable cause) {
        return takeOutHttpDataSourceException(cause, 0);
    }

    /**
     * Walks getCause links, checking the starting throwable and at most ten further links, 11 in
     * all, before giving null.
     */
    private static HttpDataSource.HttpDataSourceException takeOutHttpDataSourceException(Throwable cause, int count) {
        if (count > 10) {
            return null;
        }
        if (cause == null) {
            return null;
        }
        if (cause instanceof HttpDataSource.HttpDataSourceException) {
            return ((HttpDataSource.HttpDataSourceException) cause);
        } else {
            return takeOutHttpDataSourceException(cause.getCause(), count + 1);
        }

    }

    private static String parserDataSpecUri(String dataSpecUri) {
        // drops the query part of the uri
        String retVal = dataSpecUri;
        if (!TextUtils.isEmpty(dataSpecUri)) {

            // The question mark is escaped because split takes a regular expression. "a/b?x=1&y=2"
            // becomes "a/b", and a string with no question mark comes back unchanged.
            String[] split = dataSpecUri.split("\\?");

            retVal = split[0];
        }
        return retVal;

    }
}
