// Stand-in for ExoPlayer v1 (not served here): a manifest's UTCTiming element.
package com.google.android.exoplayer.dash.mpd;

public final class UtcTimingElement {
    public final String schemeIdUri;
    public final String value;

    public UtcTimingElement(String schemeIdUri, String value) {
        this.schemeIdUri = schemeIdUri;
        this.value = value;
    }

    @Override
    public String toString() {
        return schemeIdUri + ", " + value;
    }
}
