/*
 * Declares the download-side operations a player kit offers: fetching a DRM license token and
 * download video info for a movie, sending offline watch logs for an access token, and registering
 * one listener for offline watch-log events.
 */
package com.zentevia.asiaplayplayerkit.download;

import com.zentevia.asiaplayplayerkit.exception.CPPlayerException;
import com.zentevia.vcms.model.VideoDownloadInfo;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

public interface DTWKit {

    String getDrmLicenseTokenWithVideoFilePath(String movieId, String accessToken, String licenseDomainUrl, String deviceId, String userId) throws IOException, CPPlayerException;

    void sendOfflineWatchlogWithAccessToken(String accessToken);

    VideoDownloadInfo getDownloadVideoInfoWithMovieId(String movieId, String accessToken) throws ExecutionException, InterruptedException, TimeoutException;

    void setOfflineWatchlogEventListener(OfflineWatchlogEvent listener);


    public interface OfflineWatchlogEvent {
        void onOfflineWatchlog(String movieId, String watchlog);
    }
}
