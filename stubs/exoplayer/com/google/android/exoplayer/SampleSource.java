// Stand-in for ExoPlayer v1 (not served here): a source of media samples for a renderer.
package com.google.android.exoplayer;

public interface SampleSource {
}
