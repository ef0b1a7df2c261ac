// Stand-in for ExoPlayer v1 (not served here): a sample source fed in chunks; it keeps its chunk
// source.
package com.google.android.exoplayer.chunk;

import android.os.Handler;

import com.google.android.exoplayer.DefaultLoadControl;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.dash.DashChunkSource;

public final class ChunkSampleSource implements SampleSource {
    public final DashChunkSource chunkSource;

    public ChunkSampleSource(DashChunkSource chunkSource, DefaultLoadControl loadControl, int bufferSizeContribution) {
        this(chunkSource, loadControl, bufferSizeContribution, null, null, 0);
    }

    public ChunkSampleSource(DashChunkSource chunkSource, DefaultLoadControl loadControl, int bufferSizeContribution,
            Handler eventHandler, Object eventListener, int eventSourceId) {
        // Keeps only chunkSource, unlike ExoPlayer, which uses all.
        this.chunkSource = chunkSource;
    }
}
