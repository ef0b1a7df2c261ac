// Stand-in for ExoPlayer v1 (not served here): the choice of decoder, of which there is none here.
package com.google.android.exoplayer;

public final class MediaCodecSelector {
    public static final MediaCodecSelector DEFAULT = new MediaCodecSelector();

    private MediaCodecSelector() {
    }
}
