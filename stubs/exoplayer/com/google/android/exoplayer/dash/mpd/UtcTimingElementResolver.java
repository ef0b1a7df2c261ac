// Stand-in for ExoPlayer v1 (not served here): turns a UTCTiming element into the offset between
// the server's clock and elapsed realtime, fetching the time off the calling thread where needed.
package com.google.android.exoplayer.dash.mpd;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.upstream.DefaultUriDataSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Instant;
import java.time.format.DateTimeParseException;

public final class UtcTimingElementResolver {

    public interface UtcTimingCallback {
        void onTimestampResolved(UtcTimingElement utcTiming, long elapsedRealtimeOffset);

        void onTimestampError(UtcTimingElement utcTiming, IOException e);
    }

    private UtcTimingElementResolver() {
    }

    /** timingElementElapsedRealtime is the elapsed realtime at which the element was read. */
    public static void resolveTimingElement(final DefaultUriDataSource dataSource, final UtcTimingElement timingElement,
            final long timingElementElapsedRealtime, final UtcTimingCallback callback) {
        switch (timingElement.schemeIdUri) {
            case "urn:mpeg:dash:utc:direct:2014":
                try {
                    callback.onTimestampResolved(timingElement,
                            parseUtc(timingElement.value) - timingElementElapsedRealtime);
                } catch (IOException e) {
                    callback.onTimestampError(timingElement, e);
                }
                break;
            case "urn:mpeg:dash:utc:http-iso:2014":
                Looper looper = Looper.myLooper();
                final Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        long offset;
                        IOException error = null;
                        try (InputStream in = dataSource.open(timingElement.value)) {
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            byte[] buffer = new byte[256];
                            for (int n; (n = in.read(buffer)) != -1; ) {
                                out.write(buffer, 0, n);
                            }
                            offset = parseUtc(out.toString("UTF-8")) - timingElementElapsedRealtime;
                        } catch (IOException e) {
                            offset = 0;
                            error = e;
                        }
                        final long resolved = offset;
                        final IOException failure = error;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (failure == null) {
                                    callback.onTimestampResolved(timingElement, resolved);
                                } else {
                                    callback.onTimestampError(timingElement, failure);
                                }
                            }
                        });
                    }
                }, "UtcTimingElementResolver").start();
                break;
            // The http-xsdate schemes land here as errors in this stub, unlike ExoPlayer, whose
            // resolver fetches them and parses them as xs:dateTime.
            default:
                callback.onTimestampError(timingElement,
                        new IOException("Unsupported UTCTiming scheme " + timingElement.schemeIdUri));
        }
    }

    private static long parseUtc(String value) throws IOException {
        try {
            return Instant.parse(value.trim()).toEpochMilli();
        } catch (DateTimeParseException e) {
            throw new IOException("Not an ISO 8601 time: " + value, e);
        }
    }
}
