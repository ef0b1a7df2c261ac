// Stand-in for ExoPlayer v1 (not served here): the buffering policy keeps its allocator.
package com.google.android.exoplayer;

import com.google.android.exoplayer.upstream.DefaultAllocator;

public final class DefaultLoadControl {
    public final DefaultAllocator allocator;

    public DefaultLoadControl(DefaultAllocator allocator) {
        this.allocator = allocator;
    }
}
