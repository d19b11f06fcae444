/*
 * Contract for hosting ad UI: supplies the ad container and overlay infos, and switches between
 * content and ad controls; getOverlays defaults to empty.
 */
package com.zentevia.asiaplayplayerkit.ima;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ui.AdOverlayInfo;
import com.google.common.collect.ImmutableList;

import java.util.List;

public interface AdViewControl {

    ViewGroup getAdViewContainer();

    default List<View> getOverlays() {
        return ImmutableList.of();
    }

    List<AdOverlayInfo> getAdOverlayInfos();

    void switchToContentControl();

    void switchToAdControl();
}
