// Stand-in for ExoPlayer v1 (not served here): picks the adaptation sets of one kind.
package com.google.android.exoplayer.dash;

import android.content.Context;

public final class DefaultDashTrackSelector {
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_AUDIO = 1;

    public final int type;

    private DefaultDashTrackSelector(int type) {
        this.type = type;
    }

    /**
     * Both flags are ignored here, unlike ExoPlayer.
     */
    public static DefaultDashTrackSelector newVideoInstance(Context context, boolean filterVideoRepresentations,
            boolean filterProtectedHdContent) {
        return new DefaultDashTrackSelector(TYPE_VIDEO);
    }

    public static DefaultDashTrackSelector newAudioInstance() {
        return new DefaultDashTrackSelector(TYPE_AUDIO);
    }
}
