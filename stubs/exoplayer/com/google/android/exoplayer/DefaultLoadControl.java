// Stand-in for ExoPlayer v1 (not served here): the buffering policy.
package com.google.android.exoplayer;

import com.google.android.exoplayer.upstream.DefaultAllocator;

public final class DefaultLoadControl {
    public DefaultLoadControl(DefaultAllocator allocator) {
    }
}
