/*
 * Wraps the text output handed to ExoPlayer's default renderer setup so that subtitle cues either
 * pass through unchanged or, in zoom mode, arrive with their text size cleared. createRenderers
 * builds a new ZoomSupportTextOutput on every call and stores it in textOutput. enableZoomMode
 * then flips a flag on that stored wrapper, and onCues reads the flag on each cue delivery. Until
 * createRenderers has run, enableZoomMode does nothing, because textOutput is still null.
 */
package com.zentevia.asiaplayplayerkit.player;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.ArrayList;
import java.util.List;

public class CPExoPlayerRenderersFactory extends DefaultRenderersFactory {

    /**
     * Points to the wrapper from the latest createRenderers call. Each new wrapper starts with
     * zoom off, so an earlier zoom setting does not carry over.
     */
    public ZoomSupportTextOutput textOutput = null;

    public CPExoPlayerRenderersFactory(Context context) {
        super(context);
    }

    @Override
    public Renderer[] createRenderers(Handler eventHandler, VideoRendererEventListener videoRendererEventListener, AudioRendererEventListener audioRendererEventListener, TextOutput textRendererOutput, MetadataOutput metadataRendererOutput) {
        // The caller's output stays as the final receiver, and the wrapper sits between it and the
        // text renderer.
        textOutput = new ZoomSupportTextOutput(textRendererOutput);
        return super.createRenderers(eventHandler, videoRendererEventListener, audioRendererEventListener, textOutput, metadataRendererOutput);
    }

    public void enableZoomMode(boolean enable) {
        if (textOutput != null) {
            if (enable)
                textOutput.zoom();
            else
                textOutput.reset();
        }
    }

    public static class ZoomSupportTextOutput implements TextOutput {

        private TextOutput textRendererOutput;
        /**
         * Read on every onCues call, so toggling it affects the next cue group delivered.
         */
        private boolean zoomEnabled = false;

        public ZoomSupportTextOutput(TextOutput textOutput) {
            textRendererOutput = textOutput;
        }

        @Override
        public void onCues(CueGroup cueGroup) {
            List<Cue> cues = cueGroup.cues;
            if (!zoomEnabled)
                textRendererOutput.onCues(cueGroup);
            else {
                // Each cue is rebuilt through buildUpon, leaving the incoming cues untouched. The
                // new group keeps the original presentation time.
                List<Cue> mutateCues = new ArrayList<>(cues.size());
                for (Cue cue : cues) {
                    Cue.Builder b = cue.buildUpon();
                    // Always clean the text size setting to default in zoom mode
                    b.setTextSize(-3.4028235E38F, cue.textSizeType);
                    mutateCues.add(b.build());
                }
                textRendererOutput.onCues(new CueGroup(mutateCues, cueGroup.presentationTimeUs));
            }
        }

        public void reset() {
            zoomEnabled = false;
        }

        /**
         * Only sets the flag. Cues already shown are not re-sent, so the change appears with the
         * next cue update.
         */
        public void zoom() {
            zoomEnabled = true;
        }

    }
}
