/*
 * Downloads the promotion configuration at most once every twelve hours and stores it through
 * RecordHelper, reporting the outcome to an optional listener. A saved timestamp gates each
 * request. When a request does go out, Retrofit runs it asynchronously and the callback stores the
 * data, then the timestamp, then notifies the listener. Every outcome other than a stored config,
 * including a skipped download, arrives as onDownloadError, so callers tell the cases apart by the
 * code and the exception.
 */
package com.zentevia.asiaplay.tv.utils;

import com.zentevia.asiaplay.cloud.GenericServiceGenerator;
import com.zentevia.asiaplay.cloud.apiservice.ConfigService;
import com.zentevia.asiaplay.cloud.model.ApiResponse;
import com.zentevia.asiaplay.cloud.model.configmodel.PromotionConfigs;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.develop.DevelopController;
import com.zentevia.asiaplay.tv.exception.ConfigNotAvailableException;
import com.zentevia.asiaplay.tv.interfaces.IJsonConfigDownloadListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GenericConfigUtils {
    public static final String TAG = GenericConfigUtils.class.getSimpleName();

    public static String getTag() {
        return TAG;
    }

    public static void downloadPromotionConfigs(final IJsonConfigDownloadListener downloadListener) {
        //Check whether it has been downloaded in 12 hours.
        final String from = "Download PromotionConfigs.";
        CPLog.debugValue(getTag(), from);
        // A timestamp of zero or less means nothing has been stored yet, so the age check is
        // skipped and the request always goes out.
        long lastDownloadTimestamp = RecordHelper.getPromotionConfigsDownloadTimestamp();
        if (lastDownloadTimestamp > 0) {
            long duration = System.currentTimeMillis() - lastDownloadTimestamp;
            // 12 * 60 * 60 * 1000 = 43,200,000 ms. A download stored 11 hours ago gives a duration
            // of 39,600,000, which is below this, so the method stops here.
            long OVER_DURATION = 12 * 60 * 60 * 1000;
            if (duration < OVER_DURATION) {
                CPLog.debugValue(getTag(), "PromotionConfig already downloaded over the last 12 hours.");
                if (downloadListener != null) {
                    // A skipped download is reported with code -1 and no exception. A transport
                    // failure also uses -1, but onFailure always passes an exception, which tells
                    // the two apart.
                    downloadListener.onDownloadError(-1, null);
                }
                return;
            }
        }
        ConfigService configService = GenericServiceGenerator.createService(ConfigService.class, "https://config-updates.example");
        // The production flag picks which of the two service endpoints serves the file; both
        // return the same response type.
        Call<ApiResponse<PromotionConfigs>> call = DevelopController.isProdEnvironment() ?
                configService.downloadPromotionConfigFile() :
                configService.downloadPromotionConfigFileFromUAT();
        call.enqueue(new Callback<ApiResponse<PromotionConfigs>>() {
            @Override
            public void onResponse(Call<ApiResponse<PromotionConfigs>> call, Response<ApiResponse<PromotionConfigs>> response) {
                CPLog.debugValue(getTag(), "Download PromotionConfigs Success.");
                if (response.isSuccessful()) {
                    ApiResponse body = response.body();
                    if (body != null) {
                        PromotionConfigs promotionConfigs = (PromotionConfigs) body.data;
                        if (promotionConfigs != null) {
                            RecordHelper.setPromotionConfigs(promotionConfigs);
                            // The timestamp is written only after the config itself is stored. A
                            // failed or empty response never starts the twelve-hour window, so the
                            // next call retries.
                            RecordHelper.setPromotionConfigsDownloadTimestamp(System.currentTimeMillis());

                            if (downloadListener != null) {
                                downloadListener.onDownloadSuccess();
                            }
                            return;
                        }
                    }
                    // Reached when the HTTP call succeeded but the body or its data was null; the
                    // listener gets the HTTP code with a ConfigNotAvailableException.
                    if (downloadListener != null) {
                        downloadListener.onDownloadError(response.code(), new ConfigNotAvailableException());
                    }
                } else {
                    if (downloadListener != null) {
                        downloadListener.onDownloadError(response.code(), null);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<PromotionConfigs>> call, Throwable t) {
                CPLog.debugValue(getTag(), "Download PromotionConfigs failed.");
                if (downloadListener != null) {
                    // The request produced no HTTP response, so there is no status code; -1 is
                    // used and the throwable is wrapped.
                    downloadListener.onDownloadError(-1, new Exception(t));
                }
            }
        });
    }
}
