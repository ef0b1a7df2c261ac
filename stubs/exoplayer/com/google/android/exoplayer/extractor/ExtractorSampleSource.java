// Stand-in for ExoPlayer v1 (not served here): a sample source read from a media file; it keeps
// its uri.
package com.google.android.exoplayer.extractor;

import android.net.Uri;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

public final class ExtractorSampleSource implements SampleSource {
    public final Uri uri;

    public ExtractorSampleSource(Uri uri, DefaultUriDataSource dataSource, DefaultAllocator allocator,
            int requestedBufferSize) {
        this.uri = uri;
    }
}
