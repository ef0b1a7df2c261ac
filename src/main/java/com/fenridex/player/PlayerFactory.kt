/*
 * Builds ExoPlayer instances from either plain media URLs or a DASH manifest. Setting videoSource
 * or audioSource creates extractor sample sources at once. setManifestUrl instead fetches the
 * manifest on the handler's looper, and the callbacks then build chunk sample sources for video
 * and audio. For live manifests that carry a UtcTiming element, the server clock is resolved
 * first. The callbacks end by posting MSG_DASH_MANIFEST_READY or MSG_DASH_MANIFEST_ERROR to that
 * handler. newInstance wraps whatever the two sample-source fields hold when it is called, so it
 * needs an audio source or a ready message first; setting canceled makes later manifest callbacks
 * do nothing.
 */
package com.fenridex.player

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.view.Surface

import com.fenridex.MSG_DASH_MANIFEST_ERROR
import com.fenridex.MSG_DASH_MANIFEST_READY
import com.fenridex.USER_AGENT
import com.google.android.exoplayer.DefaultLoadControl
import com.google.android.exoplayer.ExoPlayer
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer
import com.google.android.exoplayer.MediaCodecSelector
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer
import com.google.android.exoplayer.SampleSource
import com.google.android.exoplayer.TrackRenderer
import com.google.android.exoplayer.chunk.ChunkSampleSource
import com.google.android.exoplayer.chunk.FormatEvaluator
import com.google.android.exoplayer.dash.DashChunkSource
import com.google.android.exoplayer.dash.DefaultDashTrackSelector
import com.google.android.exoplayer.dash.mpd.MediaPresentationDescription
import com.google.android.exoplayer.dash.mpd.MediaPresentationDescriptionParser
import com.google.android.exoplayer.dash.mpd.UtcTimingElement
import com.google.android.exoplayer.dash.mpd.UtcTimingElementResolver
import com.google.android.exoplayer.extractor.ExtractorSampleSource
import com.google.android.exoplayer.upstream.DefaultAllocator
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer.upstream.DefaultUriDataSource
import com.google.android.exoplayer.util.ManifestFetcher

import java.io.IOException

class PlayerFactory(val context: Context): ManifestFetcher.ManifestCallback<MediaPresentationDescription>, UtcTimingElementResolver.UtcTimingCallback {

    val TAG = "PlayerFactory"
    val TYPE_VIDEO = 0
    val TYPE_AUDIO = 1
    val TYPE_TEXT = 2
    val TYPE_METADATA = 3

    /**
     * Each allocator segment is 64 × 1024 = 65,536 bytes; with BUFFER_SEGMENT_COUNT of 256, the
     * buffer size passed to every sample source comes to 16,777,216 bytes (16 MiB).
     */
    private val BUFFER_SEGMENT_SIZE = 64 * 1024

    private val BUFFER_SEGMENT_COUNT = 256
    /**
     * Passed to each DashChunkSource as its live-edge latency; 30,000 ms is 30 seconds.
     */
    private val LIVE_EDGE_LATENCY_MS = 30000L

    private val allocator = DefaultAllocator(BUFFER_SEGMENT_SIZE)
    val parser = MediaPresentationDescriptionParser()
    /**
     * The load control gets its own allocator, so chunk sources and extractor sources draw from
     * different buffer pools.
     */
    val loadControl = DefaultLoadControl(DefaultAllocator(BUFFER_SEGMENT_SIZE))
    val bandwidthMeter = DefaultBandwidthMeter()

    private var videoSampleSource: SampleSource? = null
    private var audioSampleSource: SampleSource? = null

    /**
     * Clock offset handed to each new DashChunkSource. It stays 0 unless onTimestampResolved
     * stores a resolved value, so chunk sources pick it up only if they are built after that
     * callback.
     */
    var elapsedRealtimeOffset: Long = 0

    var manifestUrl: String? = ""

    var videoSource = ""
        set(value) {
            // Blank input is ignored, leaving the previous source and URL in place.
            if (value == "") return
            val uri = Uri.parse(value)
            videoSampleSource = createSampleSource(uri)
            field = value
        }

    var audioSource = ""
        set(value) {
            if (value == "") return
            if (value == videoSource) {
                // Same URL as the video: reuse the video sample source for audio.
                videoSource = value
                audioSampleSource = videoSampleSource
                field = videoSource
            } else {
                val uri = Uri.parse(value)
                audioSampleSource = createSampleSource(uri)
                field = value
            }
        }

    var manifestFetcher: ManifestFetcher<MediaPresentationDescription>? = null
    var manifestDataSource =  DefaultUriDataSource(context, USER_AGENT)
    var mainHandler: Handler? = null

    var canceled = false

    /**
     * The handler serves two roles: its looper receives the fetcher's callbacks, and it also
     * receives the ready or error messages those callbacks post. The fetcher field is assigned
     * before the load starts because the callbacks read it.
     */
    fun setManifestUrl(url: String, handler: Handler) {
        manifestUrl = url
        manifestFetcher = ManifestFetcher(manifestUrl, manifestDataSource, parser)
        mainHandler = handler
        manifestFetcher?.singleLoad(handler.looper, this)
    }

    private fun createSampleSource(uri: Uri = Uri.EMPTY): SampleSource {
        val dataSource = DefaultUriDataSource(context, null, "media-player", true)
        // The default Uri.EMPTY is rejected, so callers must always pass a real URI.
        if (uri == Uri.EMPTY) {
            throw IllegalArgumentException("URI for ExtractorSampleSource must not be empty!")
        }
        return ExtractorSampleSource(uri, dataSource, allocator, BUFFER_SEGMENT_COUNT * BUFFER_SEGMENT_SIZE)
    }

    fun newInstance(surface: Surface): ExoPlayer {
        val renderers = mutableListOf<TrackRenderer>()

        // Both renderers read the sample-source fields as they stand now, and audioSampleSource!!
        // throws if nothing has set it yet. Per the library signature, 5000 is the allowed joining
        // time in ms and 50 is the dropped-frame count that triggers a notification.
        val videoRenderer = MediaCodecVideoTrackRenderer(context, videoSampleSource,
                MediaCodecSelector.DEFAULT, MediaCodecVideoTrackRenderer.VIDEO_SCALING_MODE_SCALE_TO_FIT,
                5000, null, true, mainHandler, null, 50)
        val audioRenderer = MediaCodecAudioTrackRenderer(audioSampleSource!!, MediaCodecSelector.DEFAULT)

        renderers.add(videoRenderer)
        renderers.add(audioRenderer)

        // The renderer count, here 2, must match the number of renderers passed to prepare.
        val player = ExoPlayer.Factory.newInstance(renderers.size)
        player.prepare(*renderers.toTypedArray())
        // The surface reaches the video renderer through the player's message queue rather than
        // through its constructor.
        player.sendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, surface)

        return player
    }

    override fun onSingleManifest(manifest: MediaPresentationDescription) {
        if (canceled) return

        // A live manifest with a UtcTiming element needs the server clock first. The resolver then
        // calls onTimestampResolved or onTimestampError, which build the sources and post the
        // ready message, so this path returns without posting.
        if (manifest.dynamic && manifest.utcTiming != null) {
            UtcTimingElementResolver.resolveTimingElement(manifestDataSource,
                    manifest.utcTiming, manifestFetcher!!.manifestLoadCompleteTimestamp, this)
            return
        } else {
            videoSampleSource = createChunkSampleSource(TYPE_VIDEO, manifestFetcher!!)
            audioSampleSource = createChunkSampleSource(TYPE_AUDIO, manifestFetcher!!)
        }

        // Static manifests, and live ones without UtcTiming, reach this point with the current
        // elapsedRealtimeOffset.
        val message = mainHandler?.obtainMessage()
        message?.what = MSG_DASH_MANIFEST_READY
        mainHandler?.sendMessage(message)
    }

    override fun onSingleManifestError(e: IOException) {
        if (canceled) return

        val message = mainHandler?.obtainMessage()
        message?.what = MSG_DASH_MANIFEST_ERROR
        // The IOException travels as the message object, so the handler can inspect it.
        message?.obj = e
        mainHandler?.sendMessage(message)
    }

    override fun onTimestampResolved(utcTiming: UtcTimingElement, elapsedRealtimeOffset: Long) {
        if (canceled) return

        // Stored before building the sources because createChunkSampleSource reads this field into
        // each DashChunkSource.
        this.elapsedRealtimeOffset = elapsedRealtimeOffset
        videoSampleSource = createChunkSampleSource(TYPE_VIDEO, manifestFetcher!!)
        audioSampleSource = createChunkSampleSource(TYPE_AUDIO, manifestFetcher!!)

        val message = mainHandler?.obtainMessage()
        message?.what = MSG_DASH_MANIFEST_READY
        mainHandler?.sendMessage(message)
    }

    override fun onTimestampError(utcTiming: UtcTimingElement, e: IOException) {
        if (canceled) return

        Log.e(TAG, "Failed to resolve UtcTiming element [" + utcTiming + "]", e)
        // Continue with the current clock offset.
        videoSampleSource = createChunkSampleSource(TYPE_VIDEO, manifestFetcher!!)
        audioSampleSource = createChunkSampleSource(TYPE_AUDIO, manifestFetcher!!)

        val message = mainHandler?.obtainMessage()
        message?.what = MSG_DASH_MANIFEST_READY
        mainHandler?.sendMessage(message)
    }

    /**
     * Only TYPE_VIDEO and TYPE_AUDIO are accepted; TYPE_TEXT (2), TYPE_METADATA (3) or any other
     * value throws. Video adapts its format to measured bandwidth through AdaptiveEvaluator, while
     * audio passes a null evaluator. Both share loadControl and bandwidthMeter, and each call
     * opens a new data source.
     */
    fun createChunkSampleSource(type: Int, manifestFetcher: ManifestFetcher<MediaPresentationDescription>): SampleSource {
        when(type) {
            TYPE_VIDEO -> {
                Log.v(TAG, "Trying to create ChunkSampleSource with ManifestFetcher " + manifestFetcher.toString())
                val dataSource = DefaultUriDataSource(context, bandwidthMeter, USER_AGENT)

                val videoChunkSource = DashChunkSource(manifestFetcher, DefaultDashTrackSelector.newVideoInstance(context, true, false),
                        dataSource, FormatEvaluator.AdaptiveEvaluator(bandwidthMeter), LIVE_EDGE_LATENCY_MS, elapsedRealtimeOffset, null, null, TYPE_VIDEO)
                return ChunkSampleSource(videoChunkSource, loadControl, BUFFER_SEGMENT_COUNT * BUFFER_SEGMENT_SIZE)
            }
            TYPE_AUDIO -> {
                val dataSource = DefaultUriDataSource(context, bandwidthMeter, USER_AGENT)
                val audioChunkSource = DashChunkSource(manifestFetcher, DefaultDashTrackSelector.newAudioInstance(),
                        dataSource, null, LIVE_EDGE_LATENCY_MS, elapsedRealtimeOffset, null, null, TYPE_AUDIO)
                // Unlike the video source, audio passes TYPE_AUDIO as the final argument, with a
                // null handler and listener.
                return ChunkSampleSource(audioChunkSource, loadControl, BUFFER_SEGMENT_COUNT * BUFFER_SEGMENT_SIZE, null, null, TYPE_AUDIO)
            }
            else -> throw RuntimeException("$type is an invalid media type! Must be either TYPE_VIDEO or TYPE_AUDIO")
        }
    }

}
