/*
 * Declares callbacks for taps and long presses on a list item at a position.
 */
package com.q4u.apprecovery.listerner

import android.view.View

interface RecyclerViewClickListener {
    fun onViewClicked(v: View, position: Int)
    fun onViewLongClicked(v: View, position: Int): Boolean
}
