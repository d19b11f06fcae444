package com.zentevia.asiaplayplayerkit.ima;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.android.exoplayer2.ui.AdOverlayInfo;

import java.util.List;

public interface MainVideoPlayBackController {
    /**
     * @return player that plays the ad video
     */
    @NonNull
    VideoAdPlayer getVideoAdPlayer();

    /**
     * @return provider of the content progress
     */
    @NonNull
    ContentProgressProvider getContentProgressProvider();

    /**
     * @return delegate to ui container provided by view
     */
    @Nullable
    ViewGroup getAdUiContainer();

    /**
     * @return delegate to list of button provided by view
     */
    @Nullable
    List<AdOverlayInfo> getAdOverlayInfos();

    //==================
    /**
     *@return offset in second for different ad position. Could be change by ad break position
     */
    long getStartPositionSecond();

    /**
     * @return current content position when a new ad event received
     */
    long getCurrentContentTime();

    /**
     * @return is any ad lifecycle not receive complete event yet
     */
    boolean isAllAdCompleted();

    /**
     * True while an ad is on screen, as opposed to the content.
     */
    boolean getIsAdDisplayed();

    void play();
    void release();
    void pause();

    /**
     * Called when ad playback ends so the content can continue.
     */
    void resumeContentAfterAdPlayback();

    /**
     * Called before an ad break so the content stops while the ad plays.
     */
    void pauseContentForAdPlayback();

    /**
     * @param second Position in seconds to seek back to
     */
    void seekBySecond(long second);

    /**
     * Update content current position time.
     * @param second Content position in seconds to save.
     */
    void saveContentPositionSecond(long second);

    /**
     * Notify render controller last ad break playback completed.
     */
    void notifyAllAdComplete();
}
