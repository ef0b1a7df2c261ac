// Stand-in for ExoPlayer v1 (not served here): chooses a format by bandwidth; here none is chosen.
package com.google.android.exoplayer.chunk;

import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;

public interface FormatEvaluator {

    final class AdaptiveEvaluator implements FormatEvaluator {
        public AdaptiveEvaluator(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
