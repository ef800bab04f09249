package com.application.tutorial.activity.Utils

import android.content.Context

/**
 * How many times the tutorial is shown. The launch router opens it while this count is above the
 * number of completed tutorials stored in GCMPreferences.remainingTutorialPage.
 */
class TutorialUtils(context: Context) {
    val tutorialCount: Int
        get() = TUTORIAL_COUNT

    companion object {
        private const val TUTORIAL_COUNT = 1
    }
}
