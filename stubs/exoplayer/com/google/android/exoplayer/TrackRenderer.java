// Stand-in for ExoPlayer v1 (not served here): a renderer keeps the source it renders; nothing is
// decoded or drawn.
package com.google.android.exoplayer;

public abstract class TrackRenderer {
    public final SampleSource source;

    protected TrackRenderer(SampleSource source) {
        this.source = source;
    }
}
