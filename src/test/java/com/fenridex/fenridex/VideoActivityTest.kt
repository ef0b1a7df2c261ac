/*
 * Opens the video screen through a search in MainActivity and checks what it plays and shows. The
 * tests cover a DASH manifest with the track's audio, a YouTube quality map, the error when no
 * video source exists, and a failed manifest with retry. They also cover switching language, the
 * view-count dialog and its sorting, and the related and owner's video lists.
 */
package com.fenridex.fenridex

import android.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.widget.Spinner
import android.widget.TextView
import com.fenridex.MSG_NO_VIDEO_SRC
import com.fenridex.TestServer
import com.fenridex.data.LanguageWithView
import com.fenridex.data.Loader
import com.fenridex.data.VideoParcel
import com.fenridex.data.ViewCountList
import com.fenridex.idleUntil
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer
import com.google.android.exoplayer.chunk.ChunkSampleSource
import com.google.android.exoplayer.extractor.ExtractorSampleSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class VideoActivityTest {
    /**
     * Restores the server, which a test may leave down.
     */
    @Before
    fun server() {
        TestServer.up(true)
    }

    /**
     * Reads one language's view count straight from the server, through the same https mapping the
     * app uses.
     */
    private fun views(videoId: String, langCode: String) =
            Loader.gson.fromJson(TestServer.get("/v1/videos/$videoId/views/"), ViewCountList::class.java)
                    .views.first { it.langCode == langCode }.views

    /**
     * Renderer index 1 holds the audio, played from a plain URI.
     */
    private fun VideoActivity.audio() = (player!!.renderers[1].source as ExtractorSampleSource).uri.toString()

    private fun VideoActivity.text(id: Int) = (findViewById(id) as TextView).text.toString()

    @Test
    fun playsItsManifestWithTheTracksAudioAndCountsTheView() {
        val before = views("v01", "eng")
        val activity = openVideo("harbour", "Harbour walk")
        idleUntil { activity.player != null }
        val player = activity.player!!
        // The video renderer plays a DASH source, and the audio renderer plays the active track's
        // own file.
        val video = player.renderers[0].source as ChunkSampleSource
        assertEquals("https://fenridex.com/v1/videos/v01/dash.mpd", video.chunkSource.manifestFetcher.manifestUri)
        assertEquals("https://fenridex.com/v1/tracks/v01-eng/audio.m4a", activity.audio())
        assertTrue(player.playWhenReady)
        // The surface given by startVideo reached the video renderer.
        assertTrue(player.messages[MediaCodecVideoTrackRenderer.MSG_SET_SURFACE] != null)
        assertEquals("Harbour walk", activity.text(R.id.trackTitle))
        assertEquals("Mara Lindqvist", activity.text(R.id.producer))
        // Starting the player posts one view, so the count grows by exactly one.
        idleUntil("the view to be counted") { views("v01", "eng") == before + 1 }
    }

    @Test
    fun playsAYoutubeVideoFromItsQualityMap() {
        val activity = openVideo("coastal", "Coastal walk")
        idleUntil { activity.player != null }
        val video = activity.player!!.renderers[0].source as ExtractorSampleSource
        // The chosen video URL is the map's highest-quality entry that is not audio.
        assertEquals("https://www.youtube.com/videoplayback?id=yt-coastal&itag=136", video.uri.toString())
        // Audio still comes from the track, which takes precedence over the map's Audio entry.
        assertEquals("https://fenridex.com/v1/tracks/v20-eng/audio.m4a", activity.audio())
    }

    @Test
    fun aVideoWithoutPlayableSourceShowsAnError() {
        val activity = openVideo("studio", "Studio session")
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        // No non-audio source exists, so the dialog carries MSG_NO_VIDEO_SRC and no player is
        // built.
        assertEquals(MSG_NO_VIDEO_SRC, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertNull(activity.player)
    }

    @Test
    fun aFailedManifestLoadShowsAnErrorAndRetryPlays() {
        // The server goes down after the tap but before the video screen starts, so the screen's
        // own requests fail.
        val activity = openVideo("harbour", "Harbour walk") { TestServer.up(false) }
        // There are two dialogs: one from the manifest and one from loading related videos. Both
        // retries are clicked once the server is back.
        idleUntil { ShadowDialog.getShownDialogs().size == 2 }
        assertNull(activity.player)
        TestServer.up(true)
        ShadowDialog.getShownDialogs().forEach { (it as AlertDialog).getButton(AlertDialog.BUTTON_NEUTRAL).performClick() }
        idleUntil { activity.player != null }
    }

    @Test
    fun choosingAnotherLanguageShowsAndPlaysThatTrack() {
        val activity = openVideo("harbour", "Harbour walk")
        idleUntil { activity.player != null }
        (activity.findViewById(R.id.languages) as Spinner).setSelection(1)
        // Waiting on the title as well ensures the player is the new track's, not the old one that
        // stays set until the reload succeeds.
        idleUntil { activity.player != null && activity.text(R.id.trackTitle) == "Spaziergang: Hafen" }
        assertEquals("https://fenridex.com/v1/tracks/v01-deu/audio.m4a", activity.audio())
    }

    /** Opens the forest walk and taps its views button. */
    private fun viewCounts(): ViewCountFragment {
        val activity = openVideo("forest", "Forest walk")
        activity.findViewById(R.id.viewsButton).performClick()
        // The dialog's view is created only after show, so the test waits for it.
        idleUntil { (activity.supportFragmentManager.findFragmentByTag("viewCount") as ViewCountFragment?)?.view != null }
        return activity.supportFragmentManager.findFragmentByTag("viewCount") as ViewCountFragment
    }

    @Test
    fun viewCountsAreListedFormattedAndSortedByTheTappedHeader() {
        val dialog = viewCounts().view!!
        val rows = dialog.findViewById(R.id.rv) as RecyclerView
        fun column(id: Int): List<String> {
            idleUntil { rows.childCount == 3 }
            return (0 until 3).map { rows.text(it, id) }
        }
        assertEquals(listOf("ENG", "DEU", "FRA"), column(R.id.text_lang_code))
        // Counts are grouped with a comma. The regex leaves room for the views posted each time a
        // test opens this video.
        assertTrue(column(R.id.text_num_views)[0].matches(Regex("1,3\\d\\d")))
        dialog.findViewById<TextView>(R.id.header_numViews).performClick()
        assertEquals(listOf("FRA", "DEU", "ENG"), column(R.id.text_lang_code))
        dialog.findViewById<TextView>(R.id.header_langCode).performClick()
        assertEquals(listOf("DEU", "ENG", "FRA"), column(R.id.text_lang_code))
        // A second tap on the same header reverses the order.
        dialog.findViewById<TextView>(R.id.header_langCode).performClick()
        assertEquals(listOf("FRA", "ENG", "DEU"), column(R.id.text_lang_code))
        dialog.findViewById<TextView>(R.id.header_langName).performClick()
        assertEquals(listOf("Deutsch", "English", "Français"), column(R.id.text_lang_name))
    }

    @Test
    fun viewCountsThatArriveAfterTheDialogShowsAreListed() {
        val fragment = viewCounts()
        // Setting the list after the view exists refreshes the rows. Codes are shown in upper
        // case, in the order ELL, ZH-HANT, although they were given the other way round.
        fragment.viewList = listOf(LanguageWithView("zh-Hant", "中文", 7), LanguageWithView("ell", "Ελληνικά", 12))
        val rows = fragment.view!!.findViewById(R.id.rv) as RecyclerView
        idleUntil { rows.childCount == 2 }
        assertEquals(listOf("ELL", "ZH-HANT"), (0 until 2).map { rows.text(it, R.id.text_lang_code) })
    }

    @Test
    fun relatedAndOwnersVideosAreListedAndOpen() {
        val activity = openVideo("harbour", "Harbour walk")
        val more = activity.supportFragmentManager.findFragmentById(R.id.moreVideos).view as RecyclerView
        // The harbour walk has 10 related videos. Tapping the producer replaces them with the
        // owner's 8 videos.
        idleUntil { more.titles().size == 10 }
        assertEquals("Forest walk", more.titles()[0])
        activity.findViewById(R.id.producer).performClick()
        idleUntil { more.titles().size == 8 }
        assertEquals(listOf("Harbour walk", "River walk"), more.titles().take(2))
        more.scrollToPosition(1)
        idleUntil { more.findViewHolderForAdapterPosition(1) != null }
        assertEquals("Mara Lindqvist", more.text(1, R.id.producer))
        // Tapping a row here opens a new VideoActivity for that video, v04.
        more.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, next.component!!.className)
        assertEquals("v04", next.getParcelableExtra<VideoParcel>("video")!!.data.id)
    }
}
