// Stand-in for ExoPlayer v1 (not served here): the parts of a DASH manifest that the app reads.
package com.google.android.exoplayer.dash.mpd;

public final class MediaPresentationDescription {
    public final boolean dynamic;
    public final UtcTimingElement utcTiming;

    public MediaPresentationDescription(boolean dynamic, UtcTimingElement utcTiming) {
        this.dynamic = dynamic;
        this.utcTiming = utcTiming;
    }
}
