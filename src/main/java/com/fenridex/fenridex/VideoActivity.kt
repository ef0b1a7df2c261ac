/*
 * Shows one video's active track with its owner, a language spinner and a list of more videos, and
 * plays it with an ExoPlayer from PlayerFactory. onCreate reads the Video from the intent, wires
 * the listeners and calls showVideo, which fills the views and calls play. play resolves the
 * sources in one of two ways: through YoutubeLoader, or through a DASH manifest whose result comes
 * back as a Handler message. Both ways set sourcesReady and call startPlayer, and so does the
 * surface callback. Picking another language reloads the video and runs showVideo again.
 */
package com.fenridex.fenridex

import android.content.Intent
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import com.fenridex.MANIFEST_URL
import com.fenridex.MSG_DASH_MANIFEST_ERROR
import com.fenridex.MSG_DASH_MANIFEST_READY
import com.fenridex.MSG_NO_VIDEO_SRC
import com.fenridex.data.Loader
import com.fenridex.data.Video
import com.fenridex.data.VideoList
import com.fenridex.data.VideoParcel
import com.fenridex.player.PlayerFactory
import com.fenridex.player.QualityLevel
import com.fenridex.player.YoutubeLoader
import com.fenridex.thirdparty.CircleImageTransformation
import com.google.android.exoplayer.ExoPlayer
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.activity_video.*

import nl.komponents.kovenant.Promise
import nl.komponents.kovenant.ui.failUi
import nl.komponents.kovenant.ui.successUi

/**
 * Plays one video with the audio of its active track, and shows its details, its view counts and
 * more videos. The player starts once both its sources and the video view's surface are there.
 */
class VideoActivity : AppCompatActivity(), VideoListFragment.OnListFragmentInteractionListener,
        TextureView.SurfaceTextureListener, AdapterView.OnItemSelectedListener {
    lateinit var video: Video
    lateinit var playerFactory: PlayerFactory
    var player: ExoPlayer? = null
    var surface: Surface? = null
    /**
     * Set only once playerFactory holds this video's sources. play clears it first, so a surface
     * that arrives during a reload cannot build a player on the previous sources.
     */
    var sourcesReady = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)
        video = intent.getParcelableExtra<VideoParcel>("video")!!.data
        playerFactory = PlayerFactory(this)

        videoView.surfaceTextureListener = this
        languages.onItemSelectedListener = this
        viewsButton.setOnClickListener { showViews() }
        producer.setOnClickListener { loadMoreVideos { Loader.getVideosByUser(video.ownerId) } }

        // On recreation the fragment manager restores the list fragment itself, so it is added
        // only on a first start. commitNow makes it findable at once for loadMoreVideos below.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.moreVideos, VideoListFragment.newInstance(true)).commitNow()
        }
        showVideo()
        loadMoreVideos { Loader.getRelatedVideos(video.id) }
    }

    override fun onDestroy() {
        playerFactory.canceled = true
        player?.release()
        super.onDestroy()
    }

    fun showVideo() {
        trackTitle.text = video.activeTrack.title
        description.text = video.activeTrack.description
        producer.text = video.owner?.name
        val avatarUrl = video.owner?.avatar
        val request = if (avatarUrl != null) Picasso.with(this).load(avatarUrl)
                else Picasso.with(this).load(R.drawable.placeholder_avatar)
        request.fit().transform(CircleImageTransformation()).into(avatar)

        languages.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item,
                video.tracks.map { it.name })
        // Preselects the active track's language. indexOfFirst gives -1 if no track has that code.
        languages.setSelection(video.tracks.indexOfFirst { it.langCode == video.activeTrack.langCode })
        play()
    }

    fun play() {
        player?.release()
        player = null
        sourcesReady = false
        if (video.platform.equals("youtube", true)) {
            // The video URL is the entry with the highest raw quality among all keys except Audio.
            // A map holding only an Audio entry leaves it null, which ends in a dialog without
            // retry.
            YoutubeLoader.getYoutubeVideoData(video.platformId)
                    .successUi { sources ->
                        val videoUrl = sources.filterKeys { it != QualityLevel.Audio }
                                .maxByOrNull { it.key.raw }?.value
                        if (videoUrl == null) {
                            val dialog = ErrorDialog(this, Exception(MSG_NO_VIDEO_SRC))
                            dialog.message = MSG_NO_VIDEO_SRC
                            dialog.show()
                            return@successUi
                        }
                        playerFactory.videoSource = videoUrl
                        // Audio falls back in order: the active track's own source, then the map's
                        // Audio entry, then the video URL itself.
                        playerFactory.audioSource = video.activeTrack.getSource()
                                ?: sources[QualityLevel.Audio] ?: videoUrl
                        sourcesReady = true
                        startPlayer()
                    }
                    .failUi { error -> showError(error) { play() } }
        } else {
            // Runs on the main looper so the manifest result is handled on the UI thread.
            // Returning true marks each message handled.
            val handler = Handler(Looper.getMainLooper()) { message ->
                when (message.what) {
                    MSG_DASH_MANIFEST_READY -> {
                        // If the track has no source of its own, the audioSource already in
                        // playerFactory is left as it was.
                        video.activeTrack.getSource()?.let { playerFactory.audioSource = it }
                        sourcesReady = true
                        startPlayer()
                    }
                    MSG_DASH_MANIFEST_ERROR -> showError(message.obj as Exception) { play() }
                }
                true
            }
            playerFactory.setManifestUrl(if (video.manifest.isEmpty()) MANIFEST_URL.format(video.id) else video.manifest, handler)
        }
    }

    fun startPlayer() {
        // Reached after the sources, after the surface, and after a surface comes back. It builds
        // a player only when both are present and none exists yet, so a repeated call never makes
        // a second player.
        if (!sourcesReady || surface == null || player != null) return
        player = playerFactory.newInstance(surface!!).apply { playWhenReady = true }
        // Each built player posts one view for the active track, including a rebuild after the
        // surface was destroyed. A failed post is only logged.
        Loader.postView(video.activeTrack.id)
                .failUi { error -> Log.e("videoapp", "postView failed", error) }
    }

    fun showError(error: Exception, retry: () -> Unit) {
        Log.e("videoapp", "VideoActivity failed", error)
        val dialog = ErrorDialog(this, error)
        dialog.retryListener = retry
        dialog.show()
    }

    fun showViews() {
        Loader.getViews(video.id)
                .successUi { viewCounts ->
                    val fragment = ViewCountFragment()
                    fragment.viewList = viewCounts.views
                    fragment.show(supportFragmentManager, "viewCount")
                }
                .failUi { error -> showError(error) { showViews() } }
    }

    /**
     * Takes a function rather than a promise, so a retry calls load again and sends a fresh
     * request. Each list gets its tracks and then its owners before the fragment shows it.
     */
    fun loadMoreVideos(load: () -> Promise<VideoList, Exception>) {
        val fragment = supportFragmentManager.findFragmentById(R.id.moreVideos) as VideoListFragment
        Loader.getVideoListWithOwner(Loader.getVideoListWithTracks(load()))
                .successUi { videoList -> fragment.update(videoList.videos, true, compact = true) }
                .failUi { error -> showError(error) { loadMoreVideos(load) } }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val langCode = video.tracks[position].langCode
        // Returns when the language is already active, which covers the selection that showVideo
        // sets itself.
        if (langCode == video.activeTrack.langCode) return
        // Fetches the video again by id with the chosen language as the active track, then adds
        // the owner. showVideo then replaces the old player through play.
        Loader.getVideoWithOwner(Loader.getVideoWithTracks(Loader.getVideo(video.id), langCode))
                .successUi { newVideo ->
                    video = newVideo
                    showVideo()
                }
                .failUi { error -> showError(error) { onItemSelected(parent, view, position, id) } }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    override fun onListFragmentInteraction(item: Video) {
        val i = Intent(this, VideoActivity::class.java)
        i.putExtra("video", VideoParcel(item))
        startActivity(i)
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        surface = Surface(texture)
        startPlayer()
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
    }

    /**
     * Drops the player together with the surface. sourcesReady stays set, so the next
     * onSurfaceTextureAvailable builds a new player at once. Returning true lets the TextureView
     * release the SurfaceTexture.
     */
    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        player?.release()
        player = null
        surface = null
        return true
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {
    }
}
