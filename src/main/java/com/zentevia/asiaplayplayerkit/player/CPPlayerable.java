package com.zentevia.asiaplayplayerkit.player;

import android.content.Context;

import com.zentevia.asiaplayplayerkit.PlayRequest;
import com.zentevia.asiaplayplayerkit.analytic.PlayerAnalytics;
import com.zentevia.asiaplayplayerkit.exoplayer.TrackType;
import com.zentevia.asiaplayplayerkit.listener.CPPlayerStateBasePlayerListener;
import com.zentevia.asiaplayplayerkit.model.MediaStreamingInfo;
import com.zentevia.asiaplayplayerkit.model.TrackFormatInfo;
import com.zentevia.asiaplayplayerkit.model.UserInfo;

import java.util.List;

/**
 * Player contract used by the kit; besides PlayerControl it covers track selection, subtitles,
 * resize mode, seeking, listeners and analytics.
 */
public interface CPPlayerable extends PlayerControl {
    /**
     * If the player is media available to be able to play the media
     */
    boolean isMediaAvailable();

    /**
     * If the player is playing a live stream
     */
    boolean isLiveStreaming();

    /**
     * If the media has a subtitle track group
     */
    boolean hasSubtitles();

    /**
     * Just returns stream ID, stream name directly.
     */
    List<String> obtainPlayListDescriptions();

    List<TrackFormatInfo> getAudioTrackList();

    List<String> getAudioLanguageList();

    TrackFormatInfo getCurrentAudioTrack();

    String getCurrentAudioLanguage();

    /**
     * Selects the track of the given type whose id matches.
     */
    void setTrackByTrackId(TrackType trackType, String id);

    void setAudioTrack(String id);

    /**
     * Picks an audio track by language code rather than by track id.
     */
    void setAudioTrackByLanguage(String language);

    /**
     * Returns audio selection to the player's default choice.
     */
    void resetAudioTrack();

    List<TrackFormatInfo> getVideoTrackList();

    TrackFormatInfo getCurrentVideoTrack();

    void setVideoTrack(String id);

    void resetVideoTrack();

    List<TrackFormatInfo> getSubtitleTrackList();

    TrackFormatInfo getCurrentSubtitleTrack();

    List<String> getSubtitleLanguageList();

    String getCurrentSubtitleLanguage();

    /**
     * Picks a subtitle track by language code.
     */
    void setSubtitleTrackByLanguage(String language);

    void resetSubtitleTrack();

    /**
     * Currently if false, render engine should hide subview like ImageView in Surface,
     * and don't pass Cue list to SubtitleView.
     *
     * @param displayOnOff true, render engine should show subview like ImageView in Surface,
     *                     and pass Cue list to SubtitleView.
     */
    void showSubtitle(boolean displayOnOff);

    /**
     * Kept for callers that still pass an index; showSubtitle(boolean) is the current entry point.
     */
    @Deprecated
    void showSubtitle(int selectedIndex);

    /**
     * Scales the video to fit inside the view.
     */
    void setResizeToFit();

    /**
     * Scales the video to fill the view, which may crop it.
     */
    void setResizeToZoom();

    /**
     * If video is zoom in status.
     *
     * @return zoom in status or not.
     */
    boolean isZoomInEnabled();

    /**
     * Seeks forward by the given number of seconds from the current position.
     */
    void forwardBySecond(int second);

    /**
     * Seeks backward by the given number of seconds from the current position.
     */
    void backwardBySecond(int second);

    void addListener(CPPlayerStateBasePlayerListener listener);

    void removeListener(CPPlayerStateBasePlayerListener listener);

    /**
     * The overload without arguments removes listeners without naming one.
     */
    void removeListener();

    /**
     * Prepares the player for the request without starting playback.
     */
    void preparePlayerInfo(Context context, PlayRequest playRequest, UserInfo userInfo);

    /**
     * Prepares the player and then starts playback.
     */
    void preparePlayerInfoAndPlay(Context context, PlayRequest playRequest, UserInfo userInfo);

    PlayerAnalytics getPlayerAnalytics();

    PlayBackAndPlayState getPlayBackAndPlayState();

    long getCurrentPosition();

    long getBufferedPosition();

    long getDuration();

    /**
     * Get total buffered duration. The set value of Exoplayer's DefaultLoadControl.setBufferDurationsMs() method will determine the buffered max duration
     *
     * @return total buffered duration that not played.
     */
    long getTotalBufferedDuration();

    MediaStreamingInfo getMediaStreamingInfo();

    boolean isPlaying();

    boolean getPlayWhenReady();

    void setSpeedRate(float speedRate);

    float getSpeedRate();

    void stop();

    void release();


}
