// Stand-in for ExoPlayer v1 (not served here): opens a URI over HTTP with its user agent.
package com.google.android.exoplayer.upstream;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DefaultUriDataSource {
    public final String userAgent;

    public DefaultUriDataSource(Context context, String userAgent) {
        this(context, null, userAgent);
    }

    public DefaultUriDataSource(Context context, DefaultBandwidthMeter listener, String userAgent) {
        this(context, listener, userAgent, false);
    }

    public DefaultUriDataSource(Context context, DefaultBandwidthMeter listener, String userAgent,
            boolean allowCrossProtocolRedirects) {
        this.userAgent = userAgent;
    }

    /** Opens the URI; a status other than 2xx is an IOException. */
    public InputStream open(String uri) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
        connection.setRequestProperty("User-Agent", userAgent);
        int status = connection.getResponseCode();
        if (status / 100 != 2) {
            connection.disconnect();
            throw new IOException("HTTP " + status + " for " + uri);
        }
        return connection.getInputStream();
    }
}
