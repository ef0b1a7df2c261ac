package com.fenridex.fenridex

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.fenridex.TestServer
import com.fenridex.data.VideoParcel
import com.fenridex.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun server() {
        TestServer.up(true)
    }

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup()

    private val MainActivity.list get() = findViewById(R.id.videoListFragment) as RecyclerView

    private fun MainActivity.row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView

    private fun MainActivity.text(position: Int, id: Int) = row(position).findViewById<TextView>(id).text.toString()

    @Test
    fun browseShowsTitlesAndOwners() {
        val activity = start().get()
        idleUntil { activity.list.adapter.itemCount == 8 }
        assertEquals("Videos", activity.supportActionBar!!.title)
        assertEquals("Harbour walk", activity.text(0, R.id.title))
        assertEquals("Mara Lindqvist", activity.text(0, R.id.producer))
        assertEquals("Theo Brandt", activity.text(1, R.id.producer))
    }

    @Test
    fun tappingAVideoOpensIt() {
        val activity = start().get()
        idleUntil { activity.list.adapter.itemCount == 8 }
        activity.row(1).performClick()
        val intent: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, intent.component!!.className)
        val video = intent.getParcelableExtra<VideoParcel>("video")!!.data
        assertEquals("v02", video.id)
        assertEquals("Forest walk", video.activeTrack.title)
    }
}
