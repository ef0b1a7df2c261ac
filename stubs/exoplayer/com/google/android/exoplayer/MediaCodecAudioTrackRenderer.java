// Stand-in for ExoPlayer v1 (not served here): the audio renderer keeps its source.
package com.google.android.exoplayer;

public class MediaCodecAudioTrackRenderer extends TrackRenderer {
    public MediaCodecAudioTrackRenderer(SampleSource source, MediaCodecSelector mediaCodecSelector) {
        super(source);
    }
}
