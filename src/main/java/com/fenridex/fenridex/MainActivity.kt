/*
 * Shows a paged list of videos loaded through Loader promises, opening a video in VideoActivity
 * when an item is picked, and swaps in paged search results while the search view is open.
 * videoList holds what is on screen; previousList keeps the browse list for as long as a search is
 * open, and searchPage and isLastPage drive paging. Both lists are kept across configuration
 * changes in a fragment found by the tag storeFragment, while only previousList goes into the
 * saved bundle. Kovenant is started in onCreate, before any Loader call, and stopped in onDestroy.
 */
package com.fenridex.fenridex

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.support.v4.view.MenuItemCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.SearchView
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import com.fenridex.data.Loader
import com.fenridex.data.StoreVideoListFragment
import com.fenridex.data.Video
import com.fenridex.data.VideoList
import com.fenridex.data.VideoListParcel
import com.fenridex.data.VideoParcel

import kotlinx.android.synthetic.main.activity_main.*

import nl.komponents.kovenant.android.startKovenant
import nl.komponents.kovenant.android.stopKovenant
import nl.komponents.kovenant.ui.failUi
import nl.komponents.kovenant.ui.successUi

class MainActivity : AppCompatActivity(), VideoListFragment.OnListFragmentInteractionListener,
        SwipeRefreshLayout.OnRefreshListener, VideoListFragment.LoadMoreItemsListener, SearchView.OnQueryTextListener {
    /**
     * The list on screen, or null while a full reload is running, since loadVideoList clears it
     * first; its nextPage drives browse paging.
     */
    var videoList: VideoList? = null
    /**
     * The browse list stashed when a search is submitted; a non-null value means a search is open.
     */
    var previousList: VideoList? = null
    var searchItem: MenuItem? = null
    var searchView: SearchView? = null
    /**
     * Zero means browsing; handleSearchAction raises it before each request, so the first search
     * request asks for page 1.
     */
    var searchPage: Int = 0
    var searchTerm: String = ""
    /**
     * Set by any failed search request and cleared only by resetSearch; it stops loadMoreItems
     * from asking for more search pages.
     */
    var isLastPage: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        startKovenant()

        setSupportActionBar(toolbar)
        supportActionBar?.setTitle(R.string.videos_title)

        swipeRefreshLayout.setOnRefreshListener(this)
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorBackgroundLighter)
        swipeRefreshLayout.setColorSchemeColors(android.graphics.Color.WHITE)

        val fragment = supportFragmentManager.findFragmentById(R.id.videoListFragment) as VideoListFragment
        // The list fragment calls back into loadMoreItems on this activity.
        fragment.loadMoreItemsListener = this

        if (savedInstanceState != null) {
            // Only previousList is restored here; videoList is reloaded in onResume when no state
            // fragment exists.
            val data = savedInstanceState.getParcelable<VideoListParcel>("previousVideoList")
            previousList = data?.data
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.main, menu)

        searchItem = menu?.findItem(R.id.search)
        MenuItemCompat.setOnActionExpandListener(searchItem,
                object : MenuItemCompat.OnActionExpandListener {
                    override fun onMenuItemActionExpand(item: MenuItem?): Boolean {
                        // Pull-to-refresh stays off while the search view is open, until a search
                        // succeeds or the browse list is restored.
                        swipeRefreshLayout.isEnabled = false
                        return true
                    }

                    override fun onMenuItemActionCollapse(item: MenuItem?): Boolean {
                        restorePreviousList()
                        return true
                    }
                })

        searchView = MenuItemCompat.getActionView(searchItem) as SearchView
        searchView?.setOnQueryTextListener(this)
        // A menu built after onResume expands the search view of an open search here.
        if (previousList != null) {
            MenuItemCompat.expandActionView(searchItem)
        }

        return true
    }

    override fun onResume() {
        super.onResume()

        val fragment = supportFragmentManager.findFragmentById(R.id.videoListFragment) as VideoListFragment
        // The state fragment survives configuration changes. If a browse list was stored, a search
        // was open, so the search view is expanded again. After process death there is no state
        // fragment, and the list restored from the bundle in onCreate is kept.
        previousList = getPreviousListFromFragment() ?: previousList
        // searchItem is null when the menu has not been built yet. onCreateOptionsMenu then
        // expands it.
        if (previousList != null && searchItem != null) {
            MenuItemCompat.expandActionView(searchItem)
        }

        // With no stored list, as on first launch or after process death, the list is fetched from
        // the network.
        videoList = getVideoListFromFragment()
        if (videoList != null) {
            fragment.update(videoList!!.videos)
        } else {
            loadVideoList()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        videoList?.apply {
            // Nothing is stored while videoList is null, so a config change during a full reload
            // starts it again.
            saveVideoListsInFragment(this, previousList)
        }

        previousList?.apply {
            // Parceled so an open search can be reopened after process death.
            outState.putParcelable("previousVideoList", VideoListParcel(this))
        }

        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        stopKovenant()
        super.onDestroy()
    }

    override fun onListFragmentInteraction(item: Video) {
        val i = Intent(this, VideoActivity::class.java)
        i.putExtra("video", VideoParcel(item))
        startActivity(i)

        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideKeyboard()
        }
    }

    /**
     * Finds or creates the state fragment; commitAllowingStateLoss is used because this runs from
     * onSaveInstanceState, where a plain commit can throw once state is saved.
     */
    fun saveVideoListsInFragment(currentList: VideoList?, prevList: VideoList?) {
        var fragment: StoreVideoListFragment? = supportFragmentManager
                .findFragmentByTag("storeFragment") as StoreVideoListFragment?
        if (fragment == null) {
            fragment = StoreVideoListFragment()
            supportFragmentManager.beginTransaction().add(fragment, "storeFragment")
                    .commitAllowingStateLoss()
        }
        // The fields are set on the same instance that was just added or found, so they are
        // visible after a configuration change.
        fragment.videoList = currentList
        fragment.previousList = prevList
    }

    fun getVideoListFromFragment(): VideoList? {
        return (supportFragmentManager
                .findFragmentByTag("storeFragment") as StoreVideoListFragment?)?.videoList
    }

    fun getPreviousListFromFragment(): VideoList? {
        return (supportFragmentManager
                .findFragmentByTag("storeFragment") as StoreVideoListFragment?)?.previousList
    }

    /**
     * Clears focus from the search view, then hides the soft keyboard for its window.
     */
    fun hideKeyboard() {
        searchView?.clearFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(searchView?.windowToken, 0)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Both items open an external web page with ACTION_VIEW; super still runs for every item.
        when (item?.itemId) {
            R.id.disclaimer -> {
                val disclaimer = Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://videoapp.example/privacy"))
                startActivity(disclaimer)
            }

            R.id.blog -> {
                val blog = Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://videoapp.example/blog"))
                startActivity(blog)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRefresh() {
        // While browsing the whole list reloads; during a search, resetSearch sets searchPage to 0
        // and handleSearchAction raises it to 1, so the search restarts at its first page.
        if (searchPage < 1) {
            loadVideoList()
        } else {
            resetSearch(false)
            handleSearchAction(searchTerm)
        }
    }

    fun loadVideoList() {
        val fragment = supportFragmentManager
                .findFragmentById(R.id.videoListFragment) as VideoListFragment
        // The argument is false on a pull-to-refresh, whose spinner already shows progress.
        fragment.reset(!swipeRefreshLayout.isRefreshing)

        videoList = null
        // The promise from getVideoList is passed to getVideoListWithTracks and that result to
        // getVideoListWithOwner; successUi and failUi run their blocks on the UI thread.
        Loader.getVideoListWithOwner(Loader.getVideoListWithTracks(Loader.getVideoList()))
                .successUi { newVideoList ->
                    swipeRefreshLayout.isRefreshing = false
                    videoList = newVideoList
                    fragment.update(newVideoList.videos)
                }
                .failUi { error ->
                    // A refresh shows the spinner and no loading row.
                    swipeRefreshLayout.isRefreshing = false
                    if (fragment.loading) fragment.removeLoading()
                    Log.e("videoapp", "loadVideoList failed", error)
                    val dialog = ErrorDialog(this, error)
                    // Retrying reruns the whole load, including the fragment reset.
                    dialog.retryListener = { loadVideoList() }
                    dialog.show()
                }
    }

    /**
     * Resets paging so the next handleSearchAction asks for page 1; the searchView!! call needs
     * the options menu to have been built.
     */
    fun resetSearch(isLoading: Boolean) {
        val fragment = supportFragmentManager
                .findFragmentById(R.id.videoListFragment) as VideoListFragment
        fragment.reset(isLoading)

        searchPage = 0
        isLastPage = false
        searchView!!.clearFocus()
    }

    override fun loadMoreItems() {
        // && binds tighter than ||, so this returns when browsing with no nextPage, or when a
        // search has reached its last page. With searchPage 2 and isLastPage false it goes on even
        // when nextPage is null.
        if (videoList?.nextPage == null && searchPage == 0 || isLastPage) {
            return
        }

        val fragment = supportFragmentManager
                .findFragmentById(R.id.videoListFragment) as VideoListFragment
        fragment.addLoading()

        if (searchPage > 0) {
            handleSearchAction(searchTerm)
        } else {
            // The guard makes videoList and nextPage non-null here, since searchPage is 0 on this
            // branch.
            Loader.getVideoListWithOwner(Loader.getVideoListWithTracks(Loader.getVideoList(videoList!!.nextPage!!)))
                    .successUi { newVideoList ->
                        swipeRefreshLayout.isRefreshing = false
                        // The copy takes nextPage from the new page, so the next call asks for the
                        // page after it; 20 shown plus 20 fetched gives 40 videos.
                        videoList = newVideoList.copy(
                                videos = videoList!!.videos + newVideoList.videos)
                        fragment.addItems(newVideoList.videos)
                    }
                    .failUi { error ->
                        fragment.removeLoading()
                        Log.e("videoapp", "loadMoreItems failed", error)
                        val dialog = ErrorDialog(this, error)
                        dialog.retryListener = { loadMoreItems() }
                        dialog.show()
                    }
        }
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Returning false leaves the text to SearchView; searches run only on submit.
        return false
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        if (query == null) {
            return true
        }

        // The elvis keeps the first browse list, so a second search does not stash the first
        // search's results.
        previousList = previousList ?: videoList
        // True shows a loading row, since there is no refresh spinner on submit.
        resetSearch(true)
        searchTerm = query
        handleSearchAction(query)
        return true
    }

    fun handleSearchAction(query: String) {
        val fragment = supportFragmentManager.findFragmentById(R.id.videoListFragment) as VideoListFragment
        // The counter is raised before the request, so a failed page still counts; isLastPage then
        // stops further requests.
        searchPage++

        Loader.getSearch(query, searchPage)
                .successUi { newVideoList ->
                    if (searchPage <= 1) {
                        fragment.update(newVideoList.videos, true)
                        videoList = newVideoList
                    } else {
                        fragment.addItems(newVideoList.videos)
                        videoList = newVideoList.copy(
                                videos = videoList!!.videos + newVideoList.videos)
                    }
                    swipeRefreshLayout.isRefreshing = false
                    swipeRefreshLayout.isEnabled = true
                }
                .failUi { error ->
                    // A refresh shows the spinner and no loading row.
                    swipeRefreshLayout.isRefreshing = false
                    if (fragment.loading) fragment.removeLoading()
                    // A failure on the first page is shown as no results and the list held in
                    // videoList is redrawn; a failure on a later page is shown as the end of the
                    // results.
                    if (searchPage <= 1) {
                        val toast = Toast.makeText(this@MainActivity,
                                R.string.alert_no_search_results, Toast.LENGTH_LONG)
                        toast.setGravity(Gravity.TOP, 0, 0)
                        toast.show()
                        videoList?.apply {
                            fragment.update(videos)
                        }
                    } else {
                        val toast = Toast.makeText(this@MainActivity,
                                R.string.alert_last_search_page, Toast.LENGTH_LONG)
                        toast.setGravity(Gravity.TOP, 0, 0)
                        toast.show()
                    }
                    Log.e("videoapp", "Search failed", error)
                    isLastPage = true
                }
    }

    /**
     * Acts only when a search is open, putting the browse list back on screen and in videoList;
     * pull-to-refresh is re-enabled and previousList cleared in every case, so the next search
     * stashes the list anew.
     */
    fun restorePreviousList() {
        previousList?.apply {
            resetSearch(false)

            val fragment = supportFragmentManager
                    .findFragmentById(R.id.videoListFragment) as VideoListFragment
            fragment.loading = false
            fragment.update(videos, true)
            videoList = previousList
        }

        swipeRefreshLayout.isEnabled = true
        previousList = null
    }
}
