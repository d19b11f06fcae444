/*
 * Listens to the player and keeps the display aspect ratio of the last reported video size for
 * later reads.
 */
package com.zentevia.asiaplayplayerkit.exoplayer;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * Follows the size of the video the player renders, so the subtitle view can be placed against
 * the video's aspect ratio.
 */
public class TextAndVideoViewMonitor implements Player.Listener {
    private float currentVideoAspectRatio;

    /**
     * The ratio multiplies by the pixel width-to-height ratio, so anamorphic video gets its
     * display shape: 1440x1080 with pixel ratio 4/3 gives 1920 / 1080 ≈ 1.78.
     */
    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        // An unknown size (height 0) gives 0, meaning "no ratio known yet".
        currentVideoAspectRatio = videoSize.height == 0 ? 0 : (videoSize.width * videoSize.pixelWidthHeightRatio) / videoSize.height;
    }

    /**
     * Width over height of the rendered video, or 0 before any video size is known.
     */
    public float obtainCurrentVideoAspectRatio() {
        return currentVideoAspectRatio;
    }
}
