// Stand-in for ExoPlayer v1 (not served here): parses the MPD element's type and its UTCTiming.
package com.google.android.exoplayer.dash.mpd;

import com.google.android.exoplayer.util.ManifestFetcher;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public final class MediaPresentationDescriptionParser implements ManifestFetcher.Parser<MediaPresentationDescription> {

    @Override
    public MediaPresentationDescription parse(String connectionUrl, InputStream inputStream) throws IOException {
        Element mpd;
        try {
            mpd = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream).getDocumentElement();
        } catch (Exception e) {
            throw new IOException("Cannot parse the manifest at " + connectionUrl, e);
        }
        if (!"MPD".equals(mpd.getTagName())) {
            throw new IOException("No MPD element at " + connectionUrl);
        }
        UtcTimingElement utcTiming = null;
        NodeList timings = mpd.getElementsByTagName("UTCTiming");
        if (timings.getLength() > 0) {
            Element timing = (Element) timings.item(0);
            utcTiming = new UtcTimingElement(timing.getAttribute("schemeIdUri"), timing.getAttribute("value"));
        }
        // Only the type and the first UTCTiming are kept; ExoPlayer's parser also builds periods,
        // adaptation sets and representations.
        return new MediaPresentationDescription("dynamic".equals(mpd.getAttribute("type")), utcTiming);
    }
}
