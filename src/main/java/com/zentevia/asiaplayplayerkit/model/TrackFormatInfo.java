/*
 * Takes a snapshot of an ExoPlayer Format for one track, flattened into public fields and tagged
 * with a TrackType. One obtain reads a Format and takes the scheme type from its DrmInitData when
 * present. The other copies another TrackFormatInfo field by field and returns null for null
 * input. toString picks fields by trackType, with separate subsets for video, audio and subtitle
 * tracks; any other type prints every field.
 */
package com.zentevia.asiaplayplayerkit.model;

import com.zentevia.asiaplayplayerkit.exoplayer.TrackType;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;

public class TrackFormatInfo {

  /**
   * Defaults to UNKNOWN_TYPE, which toString treats like any other unmatched type and prints every
   * field.
   */
  public TrackType trackType = TrackType.UNKNOWN_TYPE;
  public String id;
  public int bitrate; // video, audio, text
  public int resolutionWidth; //  video
  public int resolutionHeight; //  video
  public String language;
  public float frameRate;
  public String codec; // audio, video, text
  public String containerFormat;
  public String sampleMineType;
  /**
   * Stays null when the Format carries no DrmInitData.
   */
  public String schemeType;
  public int audioSampleRate; // audio
  public int channelCount; // audio

  /**
   * Reads the ExoPlayer Format fields. format must not be null, or this throws.
   */
  public static TrackFormatInfo obtain(TrackType trackType, Format format) {
    TrackFormatInfo trackFormatInfo = new TrackFormatInfo();
    trackFormatInfo.trackType = trackType;
    trackFormatInfo.id = format.id;
    // Unset numeric Format fields, such as width on an audio track, arrive as Format.NO_VALUE and
    // are copied unchanged.
    trackFormatInfo.bitrate = format.bitrate;
    trackFormatInfo.containerFormat = format.containerMimeType;
    trackFormatInfo.resolutionWidth = format.width;
    trackFormatInfo.resolutionHeight = format.height;
    trackFormatInfo.language = format.language;
    trackFormatInfo.frameRate = format.frameRate;
    trackFormatInfo.codec = format.codecs;
    trackFormatInfo.sampleMineType = format.sampleMimeType;
    // Only DRM-protected formats carry init data. For clear content this is null and schemeType is
    // left null.
    DrmInitData drmInitData = format.drmInitData;
    if (drmInitData != null) {
      trackFormatInfo.schemeType = drmInitData.schemeType;
    }
    trackFormatInfo.audioSampleRate = format.sampleRate;
    trackFormatInfo.channelCount = format.channelCount;
    return trackFormatInfo;
  }

  /**
   * Null input gives null rather than throwing. Every field is copied by hand, so a new field must
   * be added here as well as in the Format overload.
   */
  public static TrackFormatInfo obtain(TrackFormatInfo anotherTTrackFormatInfo) {
    if (anotherTTrackFormatInfo == null) {
      return null;
    }
    TrackFormatInfo trackFormatInfo = new TrackFormatInfo();
    trackFormatInfo.trackType = anotherTTrackFormatInfo.trackType;
    trackFormatInfo.id = anotherTTrackFormatInfo.id;
    trackFormatInfo.bitrate = anotherTTrackFormatInfo.bitrate;
    trackFormatInfo.containerFormat = anotherTTrackFormatInfo.containerFormat;
    trackFormatInfo.resolutionWidth = anotherTTrackFormatInfo.resolutionWidth;
    trackFormatInfo.resolutionHeight = anotherTTrackFormatInfo.resolutionHeight;
    trackFormatInfo.language = anotherTTrackFormatInfo.language;
    trackFormatInfo.frameRate = anotherTTrackFormatInfo.frameRate;
    trackFormatInfo.codec = anotherTTrackFormatInfo.codec;
    trackFormatInfo.sampleMineType = anotherTTrackFormatInfo.sampleMineType;
    trackFormatInfo.schemeType = anotherTTrackFormatInfo.schemeType;
    trackFormatInfo.audioSampleRate = anotherTTrackFormatInfo.audioSampleRate;
    trackFormatInfo.channelCount = anotherTTrackFormatInfo.channelCount;
    return trackFormatInfo;
  }

  @Override
  public String toString() {
    // Output depends on trackType. A video track prints resolution and frame rate but leaves out
    // the audio sample rate and channel count.
    if (trackType == TrackType.VIDEO_TYPE) {
      return "TrackFormatInfo{" +
          "trackType=" + trackType +
          "', id=" + id +
          "', bitrate=" + bitrate +
          "', codec='" + codec + '\'' +
          ", containerFormat='" + containerFormat + '\'' +
          ", resolutionWidth=" + resolutionWidth +
          ", resolutionHeight=" + resolutionHeight +
          ", frameRate=" + frameRate +
          ", sampleMineType='" + sampleMineType + '\'' +
          ", schemeType='" + schemeType + '\'' +
          ", language='" + language + '\'' +
          '}';
    } else if (trackType == TrackType.AUDIO_TYPE) {
      // An audio track prints sample rate and channel count and drops resolution and frame rate.
      return "TrackFormatInfo{" +
          "trackType=" + trackType +
          "', id=" + id +
          "', bitrate=" + bitrate +
          "', codec='" + codec + '\'' +
          ", containerFormat='" + containerFormat + '\'' +
          ", sampleMineType='" + sampleMineType + '\'' +
          ", schemeType='" + schemeType + '\'' +
          ", audioSampleRate=" + audioSampleRate +
          ", language='" + language + '\'' +
          ", channel='" + channelCount + '\'' +
          '}';
    } else if (trackType == TrackType.SUBTITLE_TYPE) {
      // A subtitle track prints only trackType, id, bitrate, codec, schemeType and language.
      return "TrackFormatInfo{" +
          "trackType=" + trackType +
          "', id=" + id +
          "', bitrate=" + bitrate +
          "', codec='" + codec + '\'' +
          ", schemeType='" + schemeType + '\'' +
          ", language='" + language + '\'' +
          '}';
    } else {
      // UNKNOWN_TYPE and any other value reach this branch, which prints every field.
      return "TrackFormatInfo{" +
          "trackType=" + trackType +
          "', id=" + id +
          "', bitrate=" + bitrate +
          "', codec='" + codec + '\'' +
          ", containerFormat='" + containerFormat + '\'' +
          ", resolutionWidth=" + resolutionWidth +
          ", resolutionHeight=" + resolutionHeight +
          ", frameRate=" + frameRate +
          ", sampleMineType='" + sampleMineType + '\'' +
          ", schemeType='" + schemeType + '\'' +
          ", audioSampleRate=" + audioSampleRate +
          ", language='" + language + '\'' +
          ", channel='" + channelCount + '\'' +
          '}';
    }
  }
}
