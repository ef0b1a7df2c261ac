// Stand-in for ExoPlayer v1 (not served here): measures the bandwidth of transfers.
package com.google.android.exoplayer.upstream;

public final class DefaultBandwidthMeter {
}
