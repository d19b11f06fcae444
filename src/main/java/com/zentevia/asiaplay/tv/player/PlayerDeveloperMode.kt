/*
 * Shows a developer overlay of playback and device DRM details, and shows or hides it with a
 * remote-key sequence. setup() stores the player interface and the overlay root and binds the
 * labels, so it must run before refreshInfo() or a toggle. setupKonamiTrigger() must run before
 * onKeyEvent(). Until then, the lateinit fields these read throw when accessed. Key events are
 * forwarded to the trigger, whose listener flips the overlay. refreshInfo() rewrites every label
 * from the player's analytics and streaming info.
 */
package com.zentevia.asiaplay.tv.player

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zentevia.asiaplay.tv.utils.KeyEventActionTrigger
import com.zentevia.asiaplay.tv.utils.KonamiKeyActionTrigger
import com.zentevia.asiaplay.xl.tv.R
import com.zentevia.asiaplayplayerkit.DeviceMediaProfileCollector

/**
 * Need access "PlayerKitInterface" to get some detail info to show.
 */
class PlayerDeveloperMode {
    /**
     * call setup() to initialize
     */
    private lateinit var zenteViaStPlayerKitWrap: PlayerKitInterface
    /**
     * Root of the overlay: toggleVisibility flips its visibility, and every label is looked up
     * under it.
     */
    private lateinit var playerDeveloperModeView: ViewGroup
    private lateinit var keyEventActionTrigger: KeyEventActionTrigger

    private lateinit var scheme: TextView
    private lateinit var drmInfo: TextView
    private lateinit var bitrate: TextView
    private lateinit var bandwidth: TextView
    private lateinit var resolution: TextView
    private lateinit var frameRate: TextView
    private lateinit var codec: TextView
    private lateinit var type: TextView
    private lateinit var playlistInfo: TextView

    /**
     * Looks up each label by resource id inside the overlay root. It is called from setup(), so
     * the labels belong to the last view passed in.
     */
    private fun bindViews() {
        scheme = playerDeveloperModeView.findViewById(R.id.scheme)
        drmInfo = playerDeveloperModeView.findViewById(R.id.drm_info)
        bitrate = playerDeveloperModeView.findViewById(R.id.bitrate)
        bandwidth = playerDeveloperModeView.findViewById(R.id.bandwidth)
        resolution = playerDeveloperModeView.findViewById(R.id.resolution)
        frameRate = playerDeveloperModeView.findViewById(R.id.frame_rate)
        codec = playerDeveloperModeView.findViewById(R.id.codec)
        type = playerDeveloperModeView.findViewById(R.id.type)
        playlistInfo = playerDeveloperModeView.findViewById(R.id.playlist_info)
    }

    fun setup(playerKitInterface: PlayerKitInterface, view: ViewGroup) {
        this.zenteViaStPlayerKitWrap = playerKitInterface
        this.playerDeveloperModeView = view
        bindViews()
    }

    /**
     * Builds a trigger with up, up, down, down and a five-second timeout. When it fires, the
     * listener flips the overlay. Calling this again replaces the stored trigger.
     */
    fun setupKonamiTrigger() {
        val keyEventActionTrigger = KonamiKeyActionTrigger.Builder()
            .addKeyCode(KeyEvent.KEYCODE_DPAD_UP)
            .addKeyCode(KeyEvent.KEYCODE_DPAD_UP)
            .addKeyCode(KeyEvent.KEYCODE_DPAD_DOWN)
            .addKeyCode(KeyEvent.KEYCODE_DPAD_DOWN)
            .setTimeoutSeconds(5)
            .build()

        keyEventActionTrigger.setListener {
            toggleVisibility(this)
        }
        this.keyEventActionTrigger = keyEventActionTrigger
    }

    fun onKeyEvent(keyEvent: KeyEvent) {
        keyEventActionTrigger.onKeyEvent(keyEvent)
    }

    /**
     * Each label is set to its localized prefix followed by the current value, so repeated calls
     * overwrite the text rather than add to it.
     */
    fun refreshInfo() {
        val deviceWideVine =
            if (DeviceMediaProfileCollector.isSupportWidevine(false)) "support Widevine" else "Not Support"
        val drmSecurityLevel = DeviceMediaProfileCollector.getSecurityLevelByMediaDrm()

        scheme.text =
            playerDeveloperModeView.resources.getString(R.string.scheme) + zenteViaStPlayerKitWrap.playerAnalytics.schemeType
        // The text is the prefix, then either "support Widevine" or "Not Support", then ", " and
        // the security level from the collector.
        drmInfo.text =
            playerDeveloperModeView.resources.getString(R.string.drm_info) + deviceWideVine + ", " + drmSecurityLevel

        this@PlayerDeveloperMode.bitrate.text =
            playerDeveloperModeView.resources.getString(R.string.bitrate) + zenteViaStPlayerKitWrap.playerAnalytics.videoBitrate
        bandwidth.text =
            playerDeveloperModeView.resources.getString(R.string.bandwidth) + zenteViaStPlayerKitWrap.playerAnalytics.bandwidth
        // Width and height are joined with " x ", so 1920 and 1080 give the prefix followed by
        // "1920 x 1080".
        resolution.text =
            "${
                playerDeveloperModeView.resources.getString(R.string.resolution)
            }${zenteViaStPlayerKitWrap.playerAnalytics.resolutionWidth} x ${zenteViaStPlayerKitWrap.playerAnalytics.resolutionHeight}"
        frameRate.text =
            playerDeveloperModeView.resources.getString(R.string.frame_rate) + zenteViaStPlayerKitWrap.playerAnalytics.videoFrameRate
        codec.text =
            playerDeveloperModeView.resources.getString(R.string.codec) + zenteViaStPlayerKitWrap.playerAnalytics.codec
        type.text =
            playerDeveloperModeView.resources.getString(R.string.type) + zenteViaStPlayerKitWrap.mediaStreamingInfo.videoType
        // Cleared first so each refresh lists only the current descriptions, one per line with a
        // trailing newline. An empty list leaves the label blank.
        playlistInfo.text = ""
        for (playlistDescription in zenteViaStPlayerKitWrap.obtainPlayListDescriptions()) {
            playlistInfo.append(playlistDescription)
            playlistInfo.append("\n")
        }
    }

    companion object {
        /**
         * Only GONE becomes VISIBLE. VISIBLE and INVISIBLE both become GONE.
         */
        fun toggleVisibility(playerDeveloperMode: PlayerDeveloperMode) {
            playerDeveloperMode.playerDeveloperModeView.apply {
                visibility = if (visibility == View.GONE) View.VISIBLE else View.GONE
            }
        }
    }
}
