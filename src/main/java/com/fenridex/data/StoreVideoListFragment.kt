package com.fenridex.data

import android.os.Bundle
import android.support.v4.app.Fragment

/**
 * A fragment without a view that keeps the activity's lists across configuration changes.
 */
class StoreVideoListFragment : Fragment() {
    var videoList: VideoList? = null
    var previousList: VideoList? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retained across recreation, so the lists it holds survive a rotation while the activity
        // is rebuilt.
        retainInstance = true
    }
}
