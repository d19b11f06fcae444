/*
 * Creates a CPExoPlayer and initializes it at once with the given context, player view and
 * session-token flag. It passes null as the third initialize argument and returns the initialized
 * instance.
 */
package com.zentevia.asiaplayplayerkit.base;

import android.content.Context;

import com.zentevia.asiaplayplayerkit.exoplayer.CPExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

public final class PlayerFactory {
    public static CPExoPlayer newSimpleInstance(Context context, PlayerView playerView, boolean createSessionToken) {
        final CPExoPlayer player = new CPExoPlayer();
        player.initialize(context,playerView,null,createSessionToken);
        return player;
    }
}
