package com.fenridex.fenridex

import android.graphics.SurfaceTexture
import android.support.v4.view.MenuItemCompat
import android.support.v7.widget.RecyclerView
import android.view.TextureView
import android.widget.TextView
import com.fenridex.idleUntil
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** What the tests see of the screens, and how they act on them as a user would. */
fun startMain() = Robolectric.buildActivity(MainActivity::class.java).setup()

/**
 * Eight titles with no loading row means the first page is in.
 */
fun loadedMain(): MainActivity = startMain().get().apply { idleUntil { titles().size == 8 && null !in titles() } }

val MainActivity.list get() = findViewById(R.id.videoListFragment) as RecyclerView

/** The titles of the list's rows; null stands for the loading row. */
fun RecyclerView.titles() = (adapter as VideoRecyclerViewAdapter).mValues.map { it?.activeTrack?.title }

fun MainActivity.titles() = list.titles()

fun RecyclerView.text(position: Int, id: Int) =
        (findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id) as TextView).text.toString()

fun MainActivity.search(query: String) {
    // searchView exists only after the options menu is created.
    idleUntil { searchView != null }
    MenuItemCompat.expandActionView(searchItem)
    searchView!!.setQuery(query, true)
}

/** Finds the video by search, taps it and starts the video screen as MainActivity asks. */
fun openVideo(query: String, title: String, beforeStart: () -> Unit = {}): VideoActivity {
    val main = loadedMain()
    main.search(query)
    idleUntil { main.titles() == listOf(title) }
    main.list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    // Runs after the tap and before VideoActivity starts, for example to take the server down
    // before its first loads.
    beforeStart()
    return main.startVideo()
}

/** Starts the video screen that MainActivity asked for. */
fun MainActivity.startVideo(): VideoActivity {
    // setup() takes the activity through create, start and resume.
    val activity = Robolectric.buildActivity(VideoActivity::class.java, shadowOf(this).nextStartedActivity).setup().get()
    // the device's part: the video view gets its surface
    (activity.findViewById(R.id.videoView) as TextureView).surfaceTextureListener
            .onSurfaceTextureAvailable(SurfaceTexture(false), 320, 200)
    return activity
}
