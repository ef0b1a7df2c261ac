// Stand-in for ExoPlayer v1 (not served here): the chunks of one DASH stream; it keeps what it is
// built from, nothing is loaded.
package com.google.android.exoplayer.dash;

import android.os.Handler;

import com.google.android.exoplayer.chunk.FormatEvaluator;
import com.google.android.exoplayer.dash.mpd.MediaPresentationDescription;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.util.ManifestFetcher;

public final class DashChunkSource {
    public final ManifestFetcher<MediaPresentationDescription> manifestFetcher;
    public final DefaultDashTrackSelector trackSelector;
    public final long elapsedRealtimeOffsetMs;

    public DashChunkSource(ManifestFetcher<MediaPresentationDescription> manifestFetcher,
            DefaultDashTrackSelector trackSelector, DefaultUriDataSource dataSource, FormatEvaluator formatEvaluator,
            long liveEdgeLatencyMs, long elapsedRealtimeOffsetMs, Handler eventHandler, Object eventListener,
            int eventSourceId) {
        // Only three are kept; ExoPlayer also loads through dataSource.
        this.manifestFetcher = manifestFetcher;
        this.trackSelector = trackSelector;
        this.elapsedRealtimeOffsetMs = elapsedRealtimeOffsetMs;
    }
}
