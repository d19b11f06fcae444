/*
 * Adapts a `CPPlayer2` and its view to `PlayerKitInterface`, mostly by passing calls straight
 * through. The two play entry points differ: `playVideo` prepares a bare request with the default
 * environment config, while `playPremiumContent` fills the config, attaches two watch-log watchers
 * and sends user info with the request. Watcher callbacks turn server results into error codes
 * passed to the listener set through `setPlayerListener`, and some of them also shut the player
 * down. `userId` is read when premium playback starts, so `setUserId` has to come before that
 * call.
 */
package com.zentevia.asiaplay.tv.player;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.core.util.Pair;

import com.zentevia.asiaplayplayerkit.EnvironmentConfig;
import com.zentevia.asiaplayplayerkit.PlayRequest;
import com.zentevia.asiaplayplayerkit.analytic.PlayerAnalytics;
import com.zentevia.asiaplayplayerkit.ima.CPIMATrackListener;
import com.zentevia.asiaplayplayerkit.listener.CPPlayerStateBasePlayerListener;
import com.zentevia.asiaplayplayerkit.model.MediaStreamingInfo;
import com.zentevia.asiaplayplayerkit.model.UserInfo;
import com.zentevia.asiaplayplayerkit.player.CPPlayer2;
import com.zentevia.asiaplayplayerkit.player.DefaultVCMSPlayerWatcher;
import com.zentevia.asiaplayplayerkit.view.CPPlayerView;
import com.zentevia.vcms.base.PlatformType;
import com.zentevia.vcms.base.VideoType;

import java.util.List;

public class ZenteViaPlayerKitWrap implements PlayerKitInterface {
    public Context context;
    public CPPlayer2 player;
    /**
     * Read only when `playPremiumContent` builds its watchers; null if `setUserId` was not called
     * first.
     */
    public String userId = null;
    public DefaultVCMSPlayerWatcher vcmsWatcher;
    /**
     * Kept so the watch-log callbacks can report errors; null means the errors are dropped, though
     * shutdowns still happen.
     */
    public CPPlayerStateBasePlayerListener playerListener;
    public CPPlayerView playerView;

    public ZenteViaPlayerKitWrap(Context context, CPPlayer2 cpPlayer, CPPlayerView playerView) {
        this.player = cpPlayer;
        this.context = context;
        this.playerView = playerView;
    }

    /**
     * Substring match on the app's package name: any occurrence of "tv" gives BIGSCREEN, e.g.
     * "com.example.tv" does, while "com.example.phone" stays MOBILE.
     */
    public static PlatformType getPlatformType(Context context){
        String pn = context.getPackageName();
        PlatformType platformType = PlatformType.MOBILE;
        if(pn != null && pn.contains("tv")){
            platformType = PlatformType.BIGSCREEN;
        }

        return platformType;
    }

    @Override
    public Pair<Integer, Integer> getVideoSize() {
        // Returns the streaming info's idle and terminate timeouts as the pair; both return paths
        // build it from those same two fields.
        MediaStreamingInfo streamingInfo = player.getMediaStreamingInfo();
        Pair<Integer, Integer> pair = Pair.create(streamingInfo.idleTimeOut, streamingInfo.terminateTimeOut);
        if (streamingInfo.idleTimeOut <= 0 || streamingInfo.terminateTimeOut <= 0) {
            return pair;
        }
        return Pair.create(streamingInfo.idleTimeOut, streamingInfo.terminateTimeOut);
    }

    @Override
    public boolean isLiveStreaming() {
        MediaStreamingInfo streamingInfo = player.getMediaStreamingInfo();
        // A missing streaming info counts as not live; only the CHANNEL video type counts as live.
        if (streamingInfo != null && streamingInfo.videoType == VideoType.CHANNEL) {
            return true;
        }
        return false;
    }

    public void rewind(int backSeconds) {
        // Target is the current position minus the step, floored at 0, e.g. position 5 and step 10
        // give -5, which becomes 0.
        long duration = player.getCurrentPosition() - backSeconds;
        if (duration <= 0) {
            duration = 0;
        }
        player.seekToCurrentSecond((int) duration);
    }

    public void fastForward(int forwardSeconds) {
        // Capped at the duration, e.g. position 95, step 10 and duration 100 give 105, which
        // becomes 100; the long is then cast to int for the seek.
        long duration = player.getCurrentPosition() + forwardSeconds;
        if (duration >= player.getDuration()) {
            duration = player.getDuration();
        }
        player.seekToCurrentSecond((int) duration);
    }

    public void playVideo(String uri) {
        // A null uri does nothing; otherwise the view is set and a plain request is prepared with
        // no user info.
        if (uri != null) {
            EnvironmentConfig obtain = EnvironmentConfig.obtain();
            player.setEnvironConfiguration(obtain);
            player.setPlayerView(playerView);
            PlayRequest playRequest = PlayRequest.createVideoRequest(uri, null);
            player.preparePlayerInfo(context.getApplicationContext(), playRequest, null);
        }
    }

    /**
     * The config is built before the view, watchers and request, because `preparePlayerInfo`
     * starts playback preparation with everything already attached.
     */
    public void playPremiumContent(String uri, String playbackID, int startPosition, String userToken, String userDeviceId, String userOrderId, String region, String resourceId, String vcmsAppId, String watchLogEndpoint, String customWebTrackUrl, String vcmsEnvironmentEndPoint, String userIdentifier, int debugTrackLevel, int errMsgLevel) {
        EnvironmentConfig obtain = EnvironmentConfig.obtain();
        // A null endpoint keeps the config's default, but the VCMS watcher below still receives
        // the null as given.
        if (vcmsEnvironmentEndPoint != null) {
            obtain.vcmsEnvironmentEndPoint = vcmsEnvironmentEndPoint;
        }

        obtain.watchLogEndPoint = watchLogEndpoint;
        obtain.setDeviceModel(getDeviceModel(context));
        obtain.setPlatformType(getPlatformType(context));
        player.setEnvironConfiguration(obtain);
        player.setPlayerView(playerView);
        UserInfo userInfo = new UserInfo(resourceId, userIdentifier, userDeviceId, userOrderId, userToken, region);

        // Both watchers take `userId` as it is now; a later `setUserId` does not reach them.
        OnlineCMSPlayerWatcher onlineCMSPlayerWatcher = new OnlineCMSPlayerWatcher(watchLogEndpoint, userId, region, null);
        // watch event on vcms
        vcmsWatcher = new DefaultVCMSPlayerWatcher(context , vcmsEnvironmentEndPoint, userId, getPlatformType(context));
        onlineCMSPlayerWatcher.setListener(new OnlineCMSPlayerWatcher.OnCMSWatchLogResponseListener() {
            @Override
            public void onCMSWatchSuccess() {

            }

            @Override
            public void onResourceInvalid() {
                // Each server result is sent to the listener as its own code: p007 resource
                // invalid, p010 concurrence, p006 device missing, p009 watch progress.
                if (playerListener != null) {
                    playerListener.onContentPlayerError("p007", null, null);
                }
            }

            @Override
            public void onViolateConcurrence(int result) {
                if (playerListener != null) {
                    playerListener.onContentPlayerError("p010", null, null);
                }
                // Concurrence is reported before the shutdown; a missing device shuts down first
                // and then reports.
                player.shutdown();
            }

            @Override
            public void onUnKnowError(String errorMessage) {

            }

            @Override
            public void onDeviceMiss() {
                player.shutdown();
                if (playerListener != null) {
                    playerListener.onContentPlayerError("p006", null, null);
                }
            }

            @Override
            public void invalidWatchProgress() {
                if (playerListener != null) {
                    playerListener.onContentPlayerError("p009", null, null);
                }
            }
        });
        // Both watchers are added on every call, alongside any watchers added by earlier calls.
        player.addPlayerWatchable(onlineCMSPlayerWatcher);
        player.addPlayerWatchable(vcmsWatcher);

        // These ids go into the request arguments besides the `UserInfo` given to
        // `preparePlayerInfo`.
        Bundle args = new Bundle();
        args.putString("RESOURCE_ID", resourceId);
        args.putString("USER_DEVICE_ID", userDeviceId);
        args.putString("USER_ORDER_ID", userOrderId);
        args.putString("USER_IDENTIFIER", userIdentifier);

        PlayRequest playRequest = PlayRequest.createPremiumRequest(uri, playbackID, startPosition, args);
        player.preparePlayerInfo(context.getApplicationContext(), playRequest, userInfo);
    }

    /**
     * `removeListener` is called before the new listener is added, and the listener is stored so
     * the watcher callbacks can use it.
     */
    public void setPlayerListener(CPPlayerStateBasePlayerListener listener) {
        player.removeListener();
        player.addListener(listener);
        this.playerListener = listener;
    }

    /**
     * Stops the player before releasing it; `release` alone skips the stop.
     */
    public void stopAndRelease(){
        player.stop();
        player.release();
    }

    /**
     * The context is not consulted; the value is always `Build.MODEL`.
     */
    public static String getDeviceModel(Context context) {
        return Build.MODEL;
    }

    public void hideSubtitle() {
        // Hiding passes 0 and `showSubtitleOn` passes 8 to the same `showSubtitle` call.
        player.showSubtitle(0);
    }

    public List<String> getAudioLanguageList() {
        return player.getAudioLanguageList();
    }

    public String getCurrentAudioLanguage() {
        return player.getCurrentAudioLanguage();
    }

    public String getCurrentSubtitleLanguage() {
        return player.getCurrentSubtitleLanguage();
    }

    @Override
    public MediaStreamingInfo getMediaStreamingInfo() {
        return player.getMediaStreamingInfo();
    }

    @Override
    public PlayerAnalytics getPlayerAnalytics() {
        return player.getPlayerAnalytics();
    }

    public List<String> getSubtitleLanguageList() {
        return player.getSubtitleLanguageList();
    }

    public int getDurationSeconds() {
        // The player's duration is cast down to int.
        return (int) player.getDuration();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void pausePlayback() {
        player.pause();
    }

    public void startPlayback() {
        player.play();
    }

    @Override
    public List<String> obtainPlayListDescriptions() {
        return player.obtainPlayListDescriptions();
    }

    public void release() {
        player.release();
    }


    public void seekTo(int pos) {
        player.seekToCurrentSecond(pos);
    }

    public void setUserId(String uid) {
        this.userId = uid;
    }

    public void setAudioLanguage(String language) {
        // A null language is ignored and the current track stays.
        if (language != null) {
            player.setAudioTrackByLanguage(language);
        }
    }

    public void setSubtitleLanguage(String language) {
        if (language != null) {
            player.setSubtitleTrackByLanguage(language);
        }
    }

    public void setIMATrackListener(CPIMATrackListener trackListener) {
        player.setCpIMATrackListener(trackListener);
    }

    public void showSubtitleOn() {
        player.showSubtitle(8);
    }
}
