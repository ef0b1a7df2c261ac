// Stand-in for ExoPlayer v1 (not served here): loads a manifest from its URL through a data source
// off the calling thread and hands the parsed result back on the given looper.
package com.google.android.exoplayer.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer.upstream.DefaultUriDataSource;

import java.io.IOException;
import java.io.InputStream;

public final class ManifestFetcher<T> {

    public interface Parser<T> {
        T parse(String connectionUrl, InputStream inputStream) throws IOException;
    }

    public interface ManifestCallback<T> {
        void onSingleManifest(T manifest);

        void onSingleManifestError(IOException e);
    }

    public final String manifestUri;
    private final DefaultUriDataSource dataSource;
    private final Parser<T> parser;
    private volatile long manifestLoadCompleteTimestamp;

    public ManifestFetcher(String manifestUri, DefaultUriDataSource dataSource, Parser<T> parser) {
        this.manifestUri = manifestUri;
        this.dataSource = dataSource;
        this.parser = parser;
    }

    /** The elapsed realtime at which the last load completed. */
    public long getManifestLoadCompleteTimestamp() {
        return manifestLoadCompleteTimestamp;
    }

    public void singleLoad(Looper callbackLooper, final ManifestCallback<T> callback) {
        final Handler handler = new Handler(callbackLooper);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = dataSource.open(manifestUri)) {
                    final T manifest = parser.parse(manifestUri, in);
                    // This stub stamps the time on the loading thread and keeps no manifest,
                    // unlike ExoPlayer, whose fetcher records both on the callback looper just
                    // before calling back.
                    manifestLoadCompleteTimestamp = SystemClock.elapsedRealtime();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSingleManifest(manifest);
                        }
                    });
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSingleManifestError(e);
                        }
                    });
                }
            }
        }, "ManifestFetcher").start();
    }
}
