// Stand-in for ExoPlayer v1 (not served here): chooses a format by bandwidth; it keeps its meter.
package com.google.android.exoplayer.chunk;

import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;

public interface FormatEvaluator {

    final class AdaptiveEvaluator implements FormatEvaluator {
        public final DefaultBandwidthMeter bandwidthMeter;

        public AdaptiveEvaluator(DefaultBandwidthMeter bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
        }
    }
}
