package com.gardatro.comm_lib.base

import androidx.fragment.app.Fragment

/**
 * Calls onVisible each time the fragment comes into view: on resume while not hidden, and when a
 * show() (a tab switch) un-hides it while resumed.
 */
open class VisibilityFragment : Fragment() {

    open fun onVisible() {}

    override fun onResume() {
        super.onResume()
        // Skipped while hidden; onHiddenChanged fires onVisible later, when show() un-hides the
        // fragment.
        if (!isHidden) onVisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // isResumed keeps this from firing before onResume. Without it, an un-hide before resume
        // would call onVisible twice.
        if (!hidden && isResumed) onVisible()
    }
}
