// Stand-in for ExoPlayer v1 (not served here): the video renderer keeps its source; the surface
// reaches it as a player message.
package com.google.android.exoplayer;

import android.content.Context;
import android.os.Handler;

public class MediaCodecVideoTrackRenderer extends TrackRenderer {
    public static final int MSG_SET_SURFACE = 1;
    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT = 1;

    public MediaCodecVideoTrackRenderer(Context context, SampleSource source, MediaCodecSelector mediaCodecSelector,
            int videoScalingMode, long allowedJoiningTimeMs, Object drmSessionManager,
            boolean playClearSamplesWithoutKeys, Handler eventHandler, Object eventListener,
            int maxDroppedFrameCountToNotify) {
        super(source);
    }
}
