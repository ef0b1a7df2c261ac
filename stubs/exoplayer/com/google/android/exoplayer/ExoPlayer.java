// Stand-in for ExoPlayer v1 (not served here): the player is a device here. It keeps the renderers
// it was prepared with, the messages sent to them and whether it should play; nothing is played.
package com.google.android.exoplayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ExoPlayer {
    public final List<TrackRenderer> renderers = new ArrayList<>();
    /** The last message of each type, by message type. */
    public final Map<Integer, Object> messages = new LinkedHashMap<>();
    private boolean playWhenReady;

    private ExoPlayer() {
    }

    public void prepare(TrackRenderer... renderers) {
        this.renderers.addAll(Arrays.asList(renderers));
    }

    /**
     * Only records the message here; ExoPlayer delivers it to the target renderer.
     */
    public void sendMessage(TrackRenderer target, int messageType, Object message) {
        messages.put(messageType, message);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void release() {
        playWhenReady = false;
    }

    public static final class Factory {
        private Factory() {
        }

        public static ExoPlayer newInstance(int rendererCount) {
            return new ExoPlayer();
        }
    }
}
