/*
 * Tests PlayerFactory against a loopback HTTP server that serves small DASH manifests and a UTC
 * time by path, and answers 404 to any other path. Each test points the factory at a manifest,
 * with a handler on the main looper that copies every message into a list. It idles until a
 * message arrives, then builds a player on a fresh Surface. It reads back what the ExoPlayer stubs
 * record: renderer sources, chunk sources, track selectors, clock offsets and the surface message.
 * JUnit makes a new instance for each test, so each test gets its own server on a free port.
 */
package com.fenridex.player

import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Surface
import com.fenridex.MSG_DASH_MANIFEST_ERROR
import com.fenridex.MSG_DASH_MANIFEST_READY
import com.fenridex.idleUntil
import com.google.android.exoplayer.ExoPlayer
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer
import com.google.android.exoplayer.chunk.ChunkSampleSource
import com.google.android.exoplayer.dash.DefaultDashTrackSelector
import com.google.android.exoplayer.dash.mpd.MediaPresentationDescription
import com.google.android.exoplayer.dash.mpd.UtcTimingElement
import com.google.android.exoplayer.extractor.ExtractorSampleSource
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.IOException
import java.net.InetSocketAddress
import java.time.Instant

@RunWith(RobolectricTestRunner::class)
class PlayerFactoryTest {
    /**
     * Port 0 lets the system pick a free port. The server must exist before manifests, whose live
     * entry embeds that port so that its UTCTiming URL points back at /time on this same server.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val manifests = mapOf(
            "/static.mpd" to "<MPD type=\"static\"><Period/></MPD>",
            "/live.mpd" to "<MPD type=\"dynamic\"><UTCTiming schemeIdUri=\"urn:mpeg:dash:utc:http-iso:2014\" value=\"http://127.0.0.1:${server.address.port}/time\"/></MPD>",
            "/time" to "2030-01-01T00:00:00Z",
            "/live-unknown-clock.mpd" to "<MPD type=\"dynamic\"><UTCTiming schemeIdUri=\"urn:example:clock\" value=\"x\"/></MPD>")
    private val messages = mutableListOf<Message>()
    /**
     * The message is copied because the looper recycles each message once this callback returns;
     * returning true marks it handled.
     */
    private val handler = Handler(Looper.getMainLooper()) { messages.add(Message.obtain(it)); true }
    private lateinit var factory: PlayerFactory

    @Before
    fun serveManifests() {
        server.createContext("/") { exchange ->
            val body = manifests[exchange.requestURI.path]?.toByteArray()
            // A length of -1 tells HttpServer there is no body, so an unknown path gets a bare
            // 404, which the data source turns into an IOException.
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            exchange.responseBody.use { out -> body?.let { out.write(it) } }
        }
        server.start()
        factory = PlayerFactory(RuntimeEnvironment.getApplication())
    }

    @After
    fun stop() = server.stop(0)

    private fun load(path: String): Message {
        factory.setManifestUrl("http://127.0.0.1:${server.address.port}$path", handler)
        idleUntil("the manifest") { messages.isNotEmpty() }
        return messages.last()
    }

    private fun player(): ExoPlayer = factory.newInstance(Surface(SurfaceTexture(false)))

    /**
     * The cast throws ClassCastException for a renderer built on an extractor source, so this only
     * suits players made after a DASH manifest has loaded.
     */
    private fun ExoPlayer.chunkSources() = renderers.map { (it.source as ChunkSampleSource).chunkSource }

    @Test
    fun aStaticManifestGivesVideoAndAudioChunkSources() {
        assertEquals(MSG_DASH_MANIFEST_READY, load("/static.mpd").what)
        val player = player()
        // This relies on the video renderer being prepared first and the audio one second.
        val (video, audio) = player.chunkSources()
        assertEquals(DefaultDashTrackSelector.TYPE_VIDEO, video.trackSelector.type)
        assertEquals(DefaultDashTrackSelector.TYPE_AUDIO, audio.trackSelector.type)
        assertSame(factory.manifestFetcher, video.manifestFetcher)
        // The surface reaches the video renderer as a MSG_SET_SURFACE player message, which the
        // stub keeps by type.
        assertTrue(player.messages[MediaCodecVideoTrackRenderer.MSG_SET_SURFACE] is Surface)
    }

    @Test
    fun aLiveManifestIsReadyOnceItsFetchedClockHasBuiltTheSources() {
        load("/live.mpd")
        idleUntil("the clock") { factory.elapsedRealtimeOffset != 0L }
        idleUntil { true }
        // Exactly one message, READY, arrives for the live manifest: no error from the clock step
        // and no second report.
        assertEquals(listOf(MSG_DASH_MANIFEST_READY), messages.map { it.what })
        // Example: /time serves 2030-01-01T00:00:00Z, which is 1893456000000 ms since the epoch.
        // The resolver subtracts the elapsed realtime at which the manifest load completed, so the
        // expected offset is 1893456000000 minus that timestamp.
        val offset = Instant.parse("2030-01-01T00:00:00Z").toEpochMilli() - factory.manifestFetcher!!.manifestLoadCompleteTimestamp
        assertEquals(offset, factory.elapsedRealtimeOffset)
        assertEquals(listOf(offset, offset), player().chunkSources().map { it.elapsedRealtimeOffsetMs })
    }

    @Test
    fun aClockThatCannotBeResolvedStillBuildsTheSources() {
        assertEquals(MSG_DASH_MANIFEST_READY, load("/live-unknown-clock.mpd").what)
        // An unknown scheme makes the resolver report an error at once, yet READY still arrives,
        // and both sources keep offset 0.
        assertEquals(listOf(0L, 0L), player().chunkSources().map { it.elapsedRealtimeOffsetMs })
    }

    @Test
    fun aFailedLoadSendsTheError() {
        val message = load("/missing.mpd")
        assertEquals(MSG_DASH_MANIFEST_ERROR, message.what)
        assertTrue(message.obj is IOException)
    }

    @Test
    fun canceledSilencesEveryCallback() {
        // Canceled is set first, and then each manifest and clock callback is called directly.
        // None of them may post a message or move the offset from 0, even though the resolved
        // callback is handed 5.
        factory.canceled = true
        val timing = UtcTimingElement("urn:mpeg:dash:utc:direct:2014", "2030-01-01T00:00:00Z")
        factory.onSingleManifest(MediaPresentationDescription(false, null))
        factory.onSingleManifestError(IOException())
        factory.onTimestampResolved(timing, 5)
        factory.onTimestampError(timing, IOException())
        idleUntil { true }
        assertEquals(0, messages.size)
        assertEquals(0L, factory.elapsedRealtimeOffset)
    }

    @Test
    fun sourceSettersIgnoreAnEmptyUrlAndShareOneSourceForTheSameUrl() {
        // No manifest is loaded here, so the player uses extractor sources for these URLs. The
        // empty URL leaves audio at the video URL, and equal URLs share one sample source object.
        factory.videoSource = "http://127.0.0.1/video.mp4"
        factory.audioSource = "http://127.0.0.1/video.mp4"
        factory.audioSource = ""
        val shared = player()
        assertSame(shared.renderers[0].source, shared.renderers[1].source)
        factory.audioSource = "http://127.0.0.1/audio.m4a"
        val separate = player()
        assertNotSame(separate.renderers[0].source, separate.renderers[1].source)
        assertEquals("http://127.0.0.1/audio.m4a", (separate.renderers[1].source as ExtractorSampleSource).uri.toString())
    }
}
