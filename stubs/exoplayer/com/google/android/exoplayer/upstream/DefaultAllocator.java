// Stand-in for ExoPlayer v1 (not served here): hands out buffer segments of one size.
package com.google.android.exoplayer.upstream;

public final class DefaultAllocator {
    public DefaultAllocator(int individualAllocationSize) {
    }
}
