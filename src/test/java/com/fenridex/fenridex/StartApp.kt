/*
 * Waits until the list's first row has view type 0, then prints the toolbar title and each row on
 * screen and captures the window. Without a numeric "open" property it stops there. Otherwise it
 * loads pages until row N holds a video, taps it, and waits for a player or an error dialog. It
 * then prints the video screen, the more-videos rows and the player's sources, and captures that
 * screen too.
 */
package com.fenridex.fenridex

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.fenridex.TestServer
import com.fenridex.idleUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/**
 * The app's start here (see README): launches MainActivity against the stand-in API server, prints
 * what the screen shows and writes target/screen-main.png. With -Dopen=N it then taps row N and
 * does the same for the video screen (target/screen-video.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        println("API server (stubs/server) on 127.0.0.1:${TestServer.server.port}")
        val main = startMain().get()
        val list = main.list
        idleUntil { list.adapter.itemCount > 0 && list.adapter.getItemViewType(0) == 0 }
        println("Toolbar: ${main.supportActionBar?.title}")
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            println("Row ${list.getChildAdapterPosition(row)}: ${row.text(R.id.title)} | ${row.text(R.id.producer)}")
        }
        screenshot(main, "screen-main")

        val open = System.getProperty("open")?.toIntOrNull() ?: return
        // scrolls on, loading more pages, until row N is there
        idleUntil("row $open") {
            // Until row N holds a video, the right side of || scrolls to the last row, which asks
            // for the next page, and yields false, so every poll scrolls once more.
            list.titles().size > open && list.titles()[open] != null || false.also { list.scrollToPosition(list.adapter.itemCount - 1) }
        }
        list.scrollToPosition(open)
        idleUntil { list.findViewHolderForAdapterPosition(open) != null }
        list.findViewHolderForAdapterPosition(open)!!.itemView.performClick()
        val video = main.startVideo()
        // An error dialog also ends the wait, so a video without sources still gets printed and
        // captured.
        idleUntil("the player or an error") { video.player != null || ShadowAlertDialog.getLatestAlertDialog() != null }
        val root = video.window.decorView
        println("Video: ${root.text(R.id.trackTitle)} | ${root.text(R.id.description)} | ${root.text(R.id.producer)}")
        println("Languages: " + video.video.tracks.joinToString { it.name })
        val more = video.supportFragmentManager.findFragmentById(R.id.moreVideos).view as RecyclerView
        idleUntil("more videos") { more.childCount > 0 }
        for (i in 0 until more.childCount) println("More: ${more.getChildAt(i).text(R.id.title)} | ${more.getChildAt(i).text(R.id.producer)}")
        video.player?.let { player ->
            println("Player prepared with: " + player.renderers.joinToString { it.source.describe() } +
                    "; playing: ${player.playWhenReady}")
        }
        ShadowAlertDialog.getLatestAlertDialog()?.let { println("Dialog: " + shadowOf(it).message) }
        screenshot(video, "screen-video")
    }

    /**
     * A missing view yields null, which prints as "null" instead of failing.
     */
    private fun View.text(id: Int) = (findViewById(id) as TextView?)?.text

    /**
     * A DASH source is shown by its manifest URI, a plain extractor source by its URI.
     */
    private fun Any.describe(): String = when (this) {
        is com.google.android.exoplayer.chunk.ChunkSampleSource -> "DASH ${chunkSource.manifestFetcher.manifestUri}"
        is com.google.android.exoplayer.extractor.ExtractorSampleSource -> uri.toString()
        else -> toString()
    }

    private fun screenshot(activity: Activity, name: String) {
        // lets the images arrive
        val end = System.currentTimeMillis() + 2000
        // Runs the main looper for two seconds of wall time so Picasso can deliver the images
        // before the capture.
        idleUntil("images") { System.currentTimeMillis() > end }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // Draws the whole window, decor included, into an ARGB bitmap. PNG is lossless, so the
        // quality of 100 has no effect.
        root.draw(Canvas(bitmap))
        val file = File("target/$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
