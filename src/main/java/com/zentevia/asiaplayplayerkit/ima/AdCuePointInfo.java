/*
 * Sorts IMA ad cue points, in seconds, into a preroll flag (0), a postroll flag (-1) and an
 * ordered list of midroll times (any positive value); a null list or the no-argument constructor
 * gives no breaks.
 */
package com.zentevia.asiaplayplayerkit.ima;

import java.util.ArrayList;
import java.util.List;

public class AdCuePointInfo {

    private List<Float> midRollAdBreakList = new ArrayList<>();
    private boolean hasPreRollAdBreak;
    private boolean hasPostRollAdBreak;

    public AdCuePointInfo() {
    }

    //AdsManager.getAdCuePoints
    public AdCuePointInfo(List<Float> adCuePoints) {

        if (adCuePoints != null) {
            // Negative values other than -1 match no branch and are dropped.
            for (float adCue : adCuePoints) {

                if (adCue == 0.0F) {
                    this.hasPreRollAdBreak = true;
                }

                if (adCue == -1.0F) {
                    this.hasPostRollAdBreak = true;
                }

                if (adCue > 0.0F) {
                    this.midRollAdBreakList.add(adCue);
                }
            }
        }
    }

    public List<Float> getMidRollAdBreakList() {
        return midRollAdBreakList;
    }

    public boolean hasPostRollAdBreak() {
        return hasPostRollAdBreak;
    }

    public boolean hasPreRollAdBreak() {
        return hasPreRollAdBreak;
    }
}
