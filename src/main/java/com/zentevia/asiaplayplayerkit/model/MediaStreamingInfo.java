/*
 * Holds idle and terminate timeouts and a video type in public fields. The copy constructor copies
 * all three, and reset returns them to zero, zero and null.
 */
package com.zentevia.asiaplayplayerkit.model;

import com.zentevia.vcms.base.VideoType;

public class MediaStreamingInfo {
  public int idleTimeOut;
  public int terminateTimeOut;
  public VideoType videoType;

  public MediaStreamingInfo() {

  }

  /**
   * A null source leaves the defaults, which are the same values reset produces.
   */
  public MediaStreamingInfo(final MediaStreamingInfo another) {
    if (another != null) {
      idleTimeOut = another.idleTimeOut;
      terminateTimeOut = another.terminateTimeOut;
      videoType = another.videoType;
    }
  }

  public void reset() {
    idleTimeOut = 0;
    terminateTimeOut = 0;
    videoType = null;
  }

}
