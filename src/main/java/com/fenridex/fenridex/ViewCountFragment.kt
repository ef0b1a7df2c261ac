/*
 * Shows a dialog that lists languages with their view counts, sorted by tapping one of three
 * column headers. Assigning viewList sorts the list by the last chosen column and formats each
 * count for display. Once the adapter exists, it also pushes the sorted list into that adapter.
 * onCreate builds the adapter from whatever sorted list is held at that moment, and onResume
 * attaches it to the rv list. Each header tap re-sorts sortedViewList, flips the direction for the
 * next tap on that header and swaps in a fresh adapter.
 */
package com.fenridex.fenridex

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenridex.data.LanguageWithView
import kotlinx.android.synthetic.main.fragment_view_count.view.*
import java.text.NumberFormat

class ViewCountFragment : DialogFragment() {

    /**
     * Every assignment, including null, goes through updateViewCountList; null leaves the list
     * that is shown unchanged.
     */
    var viewList: List<LanguageWithView>? = null
        set(value) {
            field = value
            updateViewCountList(value)
        }
    /**
     * Working copy that every sort reads and replaces; the adapter shows this list, not viewList.
     */
    private var sortedViewList: List<LanguageWithView> = mutableListOf()
    /**
     * Direction for the next tap on the header named by lastClicked. It starts true, so the first
     * tap on the view-count header turns the default most-views-first order into fewest first.
     */
    private var isReversed: Boolean = true
    /**
     * Column of the latest sort; a newly assigned viewList is also sorted by this column.
     */
    private var lastClicked = Predicate.VIEW_COUNT
    private lateinit var mAdapter: ViewRecyclerViewAdapter

    enum class Predicate {
        CODE, NAME, VIEW_COUNT
    }

    /*
     * Lifecycle events
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Init adapter
        mAdapter = ViewRecyclerViewAdapter(sortedViewList)
        // Set the dialog style
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_view_count, container, false)
        rootView?.header_numViews?.setOnClickListener {
            // A tap on a different header from last time always starts with reversed false, and
            // repeated taps on the same header alternate. For example, two taps on the name header
            // from the start give A to Z, then Z to A.
            isReversed = if (lastClicked == Predicate.VIEW_COUNT) {
                isReversed
            } else {
                false
            }
            sortedViewList = sortViewCountList(
                    sortedViewList, Predicate.VIEW_COUNT, isReversed
            )
            // Stored inverted so the next tap on this same header sorts the other way.
            isReversed = !isReversed
            lastClicked = Predicate.VIEW_COUNT

            // Update the recyclerview
            mAdapter = ViewRecyclerViewAdapter(sortedViewList)
            // view is the root returned by onCreateView, which is in place once that method has
            // returned and taps can arrive.
            val rvLayout: RecyclerView? = view!!.rv
            // Passing false lets RecyclerView reuse the existing item views with the new adapter
            // instead of removing them first.
            rvLayout?.swapAdapter(mAdapter, false)
        }
        rootView?.header_langName?.setOnClickListener {
            isReversed = if (lastClicked == Predicate.NAME) {
                isReversed
            } else {
                false
            }
            sortedViewList = sortViewCountList(sortedViewList, Predicate.NAME, isReversed)
            isReversed = !isReversed
            lastClicked = Predicate.NAME

            // Update the recyclerview
            mAdapter = ViewRecyclerViewAdapter(sortedViewList)
            val rvLayout: RecyclerView? = view!!.rv
            rvLayout?.swapAdapter(mAdapter, false)
        }
        rootView?.header_langCode?.setOnClickListener {
            isReversed = if (lastClicked == Predicate.CODE) {
                isReversed
            } else {
                false
            }
            sortedViewList = sortViewCountList(sortedViewList, Predicate.CODE, isReversed)
            isReversed = !isReversed
            lastClicked = Predicate.CODE

            // Update the recyclerview
            mAdapter = ViewRecyclerViewAdapter(sortedViewList)
            val rvLayout: RecyclerView? = view!!.rv
            rvLayout?.swapAdapter(mAdapter, false)
        }
        return rootView
    }

    override fun onResume() {
        // Update the layout manager
        val rvLayout: RecyclerView? = view!!.rv
        // The layout manager and adapter are set again on every resume, so rows are redrawn from
        // mAdapter's current list.
        rvLayout?.layoutManager = LinearLayoutManager(context)
        // Update the adapter
        rvLayout?.adapter = mAdapter
        rvLayout?.adapter?.notifyDataSetChanged()
        super.onResume()
    }


    /*
     * Private Methods
     */

    private fun updateViewCountList(viewList: List<LanguageWithView>?) {
        viewList ?: return
        // Sorts with reversed false, which means most views first for the view-count column and
        // ascending for code or name.
        sortedViewList = sortViewCountList(viewList, lastClicked, false)
        for (it in viewList) {
            // Uses the default locale, so 12345 may become 12,345; the sorted list holds these
            // same objects and sees the new strings.
            it.viewString = NumberFormat.getInstance().format(it.views)
        }
        // A list assigned after onCreate is handed to the adapter that is already shown.
        if (::mAdapter.isInitialized) {
            mAdapter.mValues = sortedViewList
            mAdapter.notifyDataSetChanged()
        }
    }

    /***
     * Sorts the given view list with the given predicate. By default it sorts the view list
     * by the number of views.
     */
    private fun sortViewCountList(
            list: List<LanguageWithView>,
            predicate: Predicate = Predicate.VIEW_COUNT,
            reversed: Boolean = false
    ): MutableList<LanguageWithView> {
        // The view-count branch runs opposite to code and name: reversed false gives descending
        // views. Each sort is stable and returns a new list, leaving the input untouched.
        return when (predicate) {
            Predicate.VIEW_COUNT -> when (reversed) {
                true -> {
                    list.sortedBy { it.views }
                }
                else -> {
                    list.sortedByDescending { it.views }
                }
            }
            Predicate.CODE -> when (reversed) {
                false -> {
                    list.sortedBy { it.langCode }
                }
                else -> {
                    list.sortedByDescending { it.langCode }
                }
            }
            Predicate.NAME -> when (reversed) {
                false -> {
                    list.sortedBy { it.name }
                }
                else -> {
                    list.sortedByDescending { it.name }
                }
            }
        }.toMutableList()
    }
}
