/*
 * Shows a list of videos in a RecyclerView grid, with an optional loading row at the end, and asks
 * for more items when the user scrolls near the end. The host creates it through newInstance,
 * which stores the compact flag that onCreate reads and that picks the span count from resources.
 * The host then drives the list through update, addItems, reset, addLoading and removeLoading,
 * which replace or edit the adapter's mValues and notify the RecyclerView. A null entry at the end
 * of mValues is the loading row, and while loading is set the scroll listener requests no further
 * page.
 */
package com.fenridex.fenridex

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.fenridex.data.Video
import com.fenridex.thirdparty.EndlessRecyclerOnScrollListener

/**
 * A fragment representing a list of Items.
 *
 *
 * Activities containing this fragment MUST implement the [OnListFragmentInteractionListener]
 * interface.
 */
class VideoListFragment : Fragment() {

    private var mColumnCount = 1

    /**
     * Read from the arguments in onCreate; it picks the small or normal span count for the grid.
     */
    private var isCompact = false

    private var mListener: OnListFragmentInteractionListener? = null
    /**
     * Set by the host and called from the scroll listener to request the next page.
     */
    var loadMoreItemsListener: LoadMoreItemsListener? = null
    /**
     * True from addLoading or reset(true) until the next update, removeLoading or reset(false).
     */
    var loading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isCompact = it.getBoolean(ARG_IS_COMPACT)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Span counts are read again because integer resource values can depend on the
        // configuration.
        updateSpanCount(isCompact, view!!)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_video_list, container, false)

        // Set the adapter
        if (view is RecyclerView) {
            with(view) {
                // The list starts empty, and the host fills it through update or addItems.
                adapter = VideoRecyclerViewAdapter(ArrayList(), mListener)
                // This cast and the GridLayoutManager cast in updateSpanCount both apply to the
                // manager from the layout file, so that manager has to be a GridLayoutManager.
                val manager = layoutManager as LinearLayoutManager
                addOnScrollListener(object : EndlessRecyclerOnScrollListener(manager) {
                    override fun onLoadMore(currentPage: Int) {
                        // The scroll listener can fire repeatedly while a page is in flight;
                        // loading suppresses duplicate requests until update, removeLoading or
                        // reset clears it. An empty list, as a refresh leaves it, has no page to
                        // follow.
                        if (!loading && adapter.itemCount > 0) {
                            loadMoreItemsListener?.loadMoreItems()
                        }
                    }
                })
            }
        }
        updateSpanCount(isCompact, view)
        return view
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host activity must implement the click interface, and any other context makes
        // attaching fail with a RuntimeException.
        if (context is OnListFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException(context!!.toString() + " must implement OnListFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
        // With loadMoreItemsListener cleared, later scrolls request nothing until the host sets it
        // again.
        loadMoreItemsListener = null
    }

    /**
     * Replaces the whole list with a copy of videos and redraws every row, which also drops any
     * loading row. The compact flag is set before the redraw, so new holders use the matching
     * layout.
     */
    fun update(videos: List<Video>, scrollToTop:Boolean = false, compact: Boolean = false) {
        loading = false
        val adapter = recyclerView?.adapter as VideoRecyclerViewAdapter?
        adapter?.compact = compact
        adapter?.mValues = videos.toMutableList<Video?>()
        adapter?.notifyDataSetChanged()
        if (scrollToTop) {
            (recyclerView?.layoutManager as LinearLayoutManager?)?.scrollToPosition(0)
        }
    }

    /**
     * Null until the view exists; before that, update and reset leave the list unchanged.
     */
    val recyclerView: RecyclerView?
        get() = view as RecyclerView?

    fun updateSpanCount(isCompact: Boolean, view: View) {
        if (view is RecyclerView) {
            val id = if (isCompact) R.integer.video_span_count_sm else R.integer.video_span_count
            (view.layoutManager as GridLayoutManager).spanCount =
                    resources.getInteger(id)
        }
    }

    /**
     * Appends a page after the existing rows. If the last entry is the null loading row, it is
     * removed first and lastRow steps back onto its slot. With 10 videos plus the loading row
     * (size 11) and 5 new videos, rows 10 through 14 are reported as inserted.
     */
    fun addItems(videos: List<Video>) {
        val adapter = recyclerView?.adapter as VideoRecyclerViewAdapter?
        var lastRow = adapter?.mValues?.size
        if (lastRow != null && lastRow > 0 && adapter?.mValues?.last() == null) {
            lastRow--
            removeLoading()
        }
        adapter?.mValues?.addAll(videos)
        adapter?.notifyItemRangeInserted(lastRow!!, videos.size)
    }

    /**
     * Empties the list. With loading true it then shows only the loading row, so the screen shows
     * progress instead of stale videos.
     */
    fun reset(loading: Boolean = false) {
        this.loading = loading
        val adapter = recyclerView?.adapter as VideoRecyclerViewAdapter?
        adapter?.mValues = ArrayList()
        adapter?.notifyDataSetChanged()
        if (loading) {
            addLoading()
        }
    }

    /**
     * Appends a null entry, which the adapter draws as a progress row.
     */
    fun addLoading() {
        loading = true
        val adapter = recyclerView?.adapter as VideoRecyclerViewAdapter?
        val index = adapter?.mValues?.size
        adapter?.mValues?.add(null)
        adapter?.notifyItemInserted(index!!)
    }

    /**
     * Removes the last entry without checking that it is null, so it relies on the loading row
     * being last, which addItems checks before calling it.
     */
    fun removeLoading() {
        loading = false
        val adapter = recyclerView?.adapter as VideoRecyclerViewAdapter?
        val lastRow = adapter?.mValues?.lastIndex
        adapter?.mValues?.removeAt(lastRow!!)
        adapter?.notifyItemRemoved(lastRow!!)
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to pass item clicks in the list to the activity.
     */
    interface OnListFragmentInteractionListener {
        fun onListFragmentInteraction(item: Video)
    }

    interface LoadMoreItemsListener {
        fun loadMoreItems()
    }

    companion object {
        private val ARG_IS_COMPACT = "is-compact"

        /**
         * The compact flag goes into the arguments, so it survives when the system recreates the
         * fragment.
         */
        fun newInstance(isCompact: Boolean = false) =
                VideoListFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean(ARG_IS_COMPACT, isCompact)
                    }
                }
    }
}
