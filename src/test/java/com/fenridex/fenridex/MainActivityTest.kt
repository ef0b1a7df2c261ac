/*
 * Drives MainActivity against the test server: browsing, paging on scroll, pull to refresh, the
 * error dialog and its retry, search and its paging, lists kept across recreation, the menu, and
 * opening a video. Browse pages hold 8 videos and search pages 20. A null title stands for the
 * loading row.
 */
package com.fenridex.fenridex

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.support.v4.view.MenuItemCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.widget.TextView
import com.fenridex.TestServer
import com.fenridex.data.VideoParcel
import com.fenridex.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Brings the server back up before each test, since a test may end with it down.
     */
    @Before
    fun server() {
        TestServer.up(true)
    }

    /**
     * True once the list holds exactly count videos and no loading row.
     */
    private fun MainActivity.showsVideos(count: Int) = titles().size == count && null !in titles()

    @Test
    fun browseShowsTitlesAndOwners() {
        val activity = loadedMain()
        assertEquals("Videos", activity.supportActionBar!!.title)
        assertEquals("Harbour walk", activity.list.text(0, R.id.title))
        assertEquals("Mara Lindqvist", activity.list.text(0, R.id.producer))
        assertEquals("Theo Brandt", activity.list.text(1, R.id.producer))
    }

    @Test
    fun scrollingNearTheEndAppendsTheNextPage() {
        val activity = loadedMain()
        // Position 7 is the last of the first 8 rows. Reaching it loads the second page, whose
        // first video lands at row 8.
        activity.list.scrollToPosition(7)
        idleUntil { activity.showsVideos(16) }
        assertEquals("Harbour walk", activity.titles()[0])
        assertEquals("Station walk", activity.titles()[8])
    }

    @Test
    fun pullToRefreshReloadsTheListAndAFailedOneStopsTheSpinner() {
        val activity = loadedMain()
        val swipe = activity.findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        swipe.isRefreshing = true
        activity.onRefresh()
        // The list is emptied at once, before the new load arrives.
        assertEquals(0, activity.titles().size)
        idleUntil { activity.showsVideos(8) }
        assertFalse(swipe.isRefreshing)
        // With the server down, a failed refresh must show the error dialog and also stop the
        // spinner.
        TestServer.up(false)
        swipe.isRefreshing = true
        activity.onRefresh()
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertFalse(swipe.isRefreshing)
        TestServer.up(true)
        // The neutral button retries. Right after it, the list holds only the loading row.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(null), activity.titles())
        idleUntil { activity.showsVideos(8) }
    }

    @Test
    fun aListUpdatedToCompactRowsShowsThemCompact() {
        val activity = loadedMain()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.videoListFragment) as VideoListFragment
        // Feeds the current videos back with compact set. A compact row has a tracks view showing
        // the track name.
        fragment.update((activity.list.adapter as VideoRecyclerViewAdapter).mValues.filterNotNull(), compact = true)
        idleUntil { activity.list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tracks) != null }
        assertEquals("English", activity.list.text(0, R.id.tracks))
    }

    @Test
    fun aFailedLoadShowsTheErrorDialogAndRetryLoads() {
        TestServer.up(false)
        // No wait for the list here, since the load is meant to fail.
        val activity = startMain().get()
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Error", shadowOf(dialog).title)
        assertEquals(0, activity.titles().size)
        TestServer.up(true)
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        idleUntil { activity.showsVideos(8) }
    }

    @Test
    fun searchPagesThroughTheResultsUntilTheLastPage() {
        val activity = loadedMain()
        activity.search("walk")
        idleUntil { activity.showsVideos(20) }
        assertEquals("Harbour walk", activity.titles()[0])
        activity.list.scrollToPosition(19)
        // Scrolling to the last of 20 results loads a second page with one more.
        idleUntil { activity.showsVideos(21) }
        assertEquals("Night rain walk", activity.titles()[20])
        // the third page is empty: the end of the results
        activity.list.scrollToPosition(20)
        idleUntil { ShadowToast.getTextOfLatestToast() == "No more results" }
        assertEquals(21, activity.titles().size)
        // refreshing restarts the search at its first page
        activity.onRefresh()
        idleUntil { activity.showsVideos(20) }
        val swipe = activity.findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        TestServer.up(false)
        swipe.isRefreshing = true
        activity.onRefresh()
        // A failed search refresh shows a toast instead of the error dialog and still stops the
        // spinner.
        idleUntil { ShadowToast.getTextOfLatestToast() == "No videos found" }
        assertFalse(swipe.isRefreshing)
    }

    @Test
    fun aSearchWithoutResultsKeepsTheListAndClosingRestoresBrowsing() {
        val activity = loadedMain()
        val browse = activity.titles()
        activity.search("zzz")
        idleUntil { ShadowToast.getTextOfLatestToast() == "No videos found" }
        // An empty result leaves the browse list in place.
        assertEquals(browse, activity.titles())
        activity.searchView!!.setQuery("forest", true)
        idleUntil { activity.titles() == listOf("Forest walk") }
        MenuItemCompat.collapseActionView(activity.searchItem)
        // The browse list is back without waiting for a load, so it was kept during the search.
        assertEquals(browse, activity.titles())
    }

    @Test
    fun rotationKeepsTheListWithoutANewLoad() {
        val controller = startMain()
        idleUntil { controller.get().showsVideos(8) }
        // a new load would fail now
        TestServer.up(false)
        // The titles are read right after recreate without running the looper. They therefore come
        // from state kept across recreation, not from the server, which is down.
        controller.recreate()
        assertEquals("Harbour walk", controller.get().titles()[0])
        assertEquals(8, controller.get().titles().size)
    }

    @Test
    fun rotationDuringASearchKeepsTheBrowseList() {
        val controller = startMain()
        idleUntil { controller.get().showsVideos(8) }
        val browse = controller.get().titles()
        controller.get().search("forest")
        idleUntil { controller.get().titles() == listOf("Forest walk") }
        controller.recreate()
        val activity = controller.get()
        assertEquals(listOf("Forest walk"), activity.titles())
        idleUntil { activity.searchItem != null }
        // The search view is expanded again on the new instance. Collapsing it brings back the
        // browse list from before the search.
        assertTrue(MenuItemCompat.isActionViewExpanded(activity.searchItem))
        MenuItemCompat.collapseActionView(activity.searchItem)
        assertEquals(browse, activity.titles())
    }

    @Test
    fun menuOpensPrivacyAndBlogInABrowser() {
        val activity = startMain().get()
        shadowOf(activity).clickMenuItem(R.id.disclaimer)
        val privacy = shadowOf(activity).nextStartedActivity
        // Both menu items start an ACTION_VIEW intent with the page's address.
        assertEquals(Intent.ACTION_VIEW, privacy.action)
        assertEquals("https://videoapp.example/privacy", privacy.dataString)
        shadowOf(activity).clickMenuItem(R.id.blog)
        assertEquals("https://videoapp.example/blog", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun tappingAVideoOpensIt() {
        val activity = loadedMain()
        activity.list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val intent: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, intent.component!!.className)
        // The tapped row's video travels as a VideoParcel under "video", the extra VideoActivity
        // reads.
        val video = intent.getParcelableExtra<VideoParcel>("video")!!.data
        assertEquals("v02", video.id)
        assertEquals("Forest walk", video.activeTrack.title)
    }
}
