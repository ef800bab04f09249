package com.application.tutorial.activity.anim

import android.app.Activity
import android.content.Context
import com.application.tutorial.R

/**
 * Slide transitions between the tutorial pages; called right after startActivity.
 */
object Animatoo {
    /** The new page comes in from the right and the old one leaves to the left. */
    fun animateSlideLeft(context: Context) {
        (context as Activity).overridePendingTransition(
            R.anim.animate_slide_left_enter,
            R.anim.animate_slide_left_exit
        )
    }

    /** The new page comes in from the left and the old one leaves to the right. */
    fun animateSlideRight(context: Context) {
        (context as Activity).overridePendingTransition(
            R.anim.animate_slide_in_left,
            R.anim.animate_slide_out_right
        )
    }
}
